package com.meltevel.parkingmanagement.ui.roadside.entrance;

import android.app.Dialog;
import android.content.Context;

/**
 * Builds a repeat-entry prompt tied to the entrance presenter and a shared loading dialog.
 */
public interface PromptEntranceFactory {
    /**
     * 创建对话框
     *
     * @param context 上下文
     * @param presenter 入场 Presenter
     * @return 返回对象
     */
    Dialog createDialog(Context context, EntrancePresenter presenter, Dialog loadingDialog);
}
