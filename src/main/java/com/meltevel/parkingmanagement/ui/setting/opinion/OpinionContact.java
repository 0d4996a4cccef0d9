/*
 * Pairs the feedback view with its presenter: saveFeedback sends the text, and the view learns the
 * outcome through the success or failure callback.
 */
package com.meltevel.parkingmanagement.ui.setting.opinion;

import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.base.BaseView;

public interface OpinionContact {
    interface View extends BaseView<Presenter> {
        void saveFeedbackSuccess();
        void saveFeedbackFailure(String tip);
    }

    interface Presenter extends BasePresenter {
        void saveFeedback(String info);
    }
}
