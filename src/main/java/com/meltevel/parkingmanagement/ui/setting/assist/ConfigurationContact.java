/*
 * Defines the contract between the configuration screen and its presenter. The presenter loads the
 * configuration either locally or over HTTP, and each source reports back to the view through its
 * own success or failure callback.
 */
package com.meltevel.parkingmanagement.ui.setting.assist;

import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.base.BaseView;

public interface ConfigurationContact{
    interface View extends BaseView<Presenter>{
        /**
         * Success passes seven display strings in a fixed order; an implementation that swaps two
         * arguments puts the wrong text in the wrong view.
         */
        void getConfigurationLocalSuccess(String strPicUpload, String strVisitor, String strClick, String strCentralCharge, String strGarage, String strFree, String strCanRepeatIn);
        void getConfigurationLocalFailure(String tip);
        void getConfigurationHttpSuccess(String strPicUpload, String strVisitor, String strClick, String strCentralCharge, String strGarage, String strFree, String strCanRepeatIn);
        void getConfigurationHttpFailure(String tip);
    }
    interface Presenter extends BasePresenter{
        void getConfigurationLocal();
        /**
         * Reports through getConfigurationHttpSuccess or getConfigurationHttpFailure.
         * ConfigurationActivity relies on one of them to re-enable its refresh icon.
         */
        void getConfigurationHttp();
    }
}
