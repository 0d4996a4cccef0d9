package com.meltevel.parkingmanagement.dialogs;

import android.app.Dialog;
import android.content.Context;

/**
 * 生成Dialog目标的工厂接口
 * Description：DialogNewFactory
 */
public interface DialogNewFactory {

    /**
     * 创建Dialog的工厂方法
     */
    Dialog createDialog(Context context, boolean netCard);
}
