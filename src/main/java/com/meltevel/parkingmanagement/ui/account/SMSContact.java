/*
 * Contract that pairs each presenter request, getting a code or validating one, with success and
 * failure callbacks on the view. The failure callbacks carry a message to show the user.
 */
package com.meltevel.parkingmanagement.ui.account;

import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.base.BaseView;

public interface SMSContact {

    interface Presenter extends BasePresenter {

        void getMobVerifyCode(String telTv);

        void valMobVerifyCode(String telTv, String code);

    }


    interface View extends BaseView<Presenter> {

        void getMobVerifyCodeSuccess();

        void getMobVerifyCodeFailure(String msg);

        void valMobVerifyCodeSuccess();

        void valMobVerifyCodeFailure(String msg);

    }
}
