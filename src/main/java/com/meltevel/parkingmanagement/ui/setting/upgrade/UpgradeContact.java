/*
 * Defines the contract between the upgrade dialog and its presenter: the presenter downloads and
 * installs the new APK and can cancel the request, while the view receives start, percent
 * progress, success and failure callbacks.
 */
package com.meltevel.parkingmanagement.ui.setting.upgrade;

import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.base.BaseView;

/**
 * 描述：APP升级
 */
public interface UpgradeContact {
    /**
     * Each callback may be invoked from a background download thread.
     */
    interface View extends BaseView<Presenter> {
        //开始更新APK
        void startUpgradeAPK();
        //正在更新APK
        void upgradeAPKing(float percent);
        //更新APK完成
        void upgradeAPKSuccess();
        //更新APK失败
        void upgradeAPKFailure(String err);
    }

    interface Presenter extends BasePresenter {
        /**
         * 下载APK
         * @param apkName APK名字
         * @param upgradeUrl 升级地址
         */
        void upgradeAPK(String apkName,String upgradeUrl);
        //安装APK
        void installAPK();
        //取消下载请求
        void closeHttp();
    }
}
