/*
 * Declares the view and presenter interfaces that link the record details screen to its data
 * loading. The presenter fetches a charge or exit record by id and reports back through one of the
 * two view callbacks.
 */
package com.meltevel.parkingmanagement.ui.info;

import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.base.BaseView;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;

public class ChargeDetailsContact {
    interface View extends BaseView<Presenter> {
        void findInfoSuccess(ExitInfoRequest data);

        void findInfoFailure(String tip);

    }

    interface Presenter extends BasePresenter {
        void findParkCardChargeLogById(long id,ExitInfoRequest data);
        void findParkCardOutLogById(long id,ExitInfoRequest data);
    }
}
