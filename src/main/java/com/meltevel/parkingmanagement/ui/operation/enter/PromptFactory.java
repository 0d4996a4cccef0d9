package com.meltevel.parkingmanagement.ui.operation.enter;

import android.app.Dialog;
import android.content.Context;

/**
 * 出入场弹窗接口
 */

public interface PromptFactory {

	/**
	 * 创建弹窗
	 */
	Dialog createDialog(Context context, EnterOperationPresenter presenter, Dialog loadingDialog);
}
