/*
 * Pairs the inventory dialog's presenter with its view: the presenter starts a check-state reset
 * or a server-time request, and the view receives a success or failure callback for each.
 */
package com.meltevel.parkingmanagement.ui.setting.inventory.dialog;

import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.base.BaseView;

public interface DialogContact{

	interface Presenter extends BasePresenter{

        void updateCheckState();
        void getCurrentTime();
	}

	interface View extends BaseView<Presenter> {
        void updateCheckStateSuccess();

        void updateCheckStateFailure(String retMsg);

        void getCurrentTimeSuccess(long time);
        void getCurrentTimeFailure(String tip);
    }

}
