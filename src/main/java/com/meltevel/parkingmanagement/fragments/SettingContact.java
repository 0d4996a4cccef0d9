/*
 * Pairs the settings screen with its presenter: the presenter runs upgrade checks, sharing, cache
 * clearing and DS, and reports results back to the view.
 */
package com.meltevel.parkingmanagement.fragments;

import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.base.BaseView;
import com.meltevel.parkingmanagement.beans.UpgradeInfo;

public interface SettingContact {

    interface View extends BaseView<Presenter> {

        void operatingEnd(String msg);

        /**
         * isAuto tells the view which way to show the result, either as a dialog and toast or only
         * as a version label.
         */
        void upgradeAPPSuccess(UpgradeInfo upgradeInfo, boolean isAuto);

        void upgradeAPPFailure(String msg, boolean isAuto);
    }


    interface Presenter extends BasePresenter {

        void upgradeAPP(boolean hasDialog);

        void shardFriend();
        void clearCache();
        void DS();
    }
}
