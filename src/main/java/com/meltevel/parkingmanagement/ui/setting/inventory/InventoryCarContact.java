/*
 * Declares the inventory screen's contract: the view is told whether saving a record succeeded,
 * and the presenter saves one InventoryInfo per call.
 */
package com.meltevel.parkingmanagement.ui.setting.inventory;

import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.base.BaseView;
import com.meltevel.parkingmanagement.db.bean.InventoryInfo;

public interface InventoryCarContact {

    interface View extends BaseView<Presenter> {

        void saveDataSuccess();

        /**
         * msg is shown to the operator as it is.
         */
        void saveDataFailure(String msg);
    }

    interface Presenter extends BasePresenter {

        void saveData(InventoryInfo inventoryInfo);
    }
}
