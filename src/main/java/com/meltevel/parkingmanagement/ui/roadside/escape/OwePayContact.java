/*
 * Pairs the view callbacks for loading the unpaid bill list with the presenter call that triggers
 * them; a result reaches the view through either the success or the failure method.
 */
package com.meltevel.parkingmanagement.ui.roadside.escape;

import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.base.BaseView;
import com.meltevel.parkingmanagement.beans.EscapeInfo;
import com.meltevel.parkingmanagement.beans.FiltrateBean;

import java.util.List;

public class OwePayContact {

    interface View extends BaseView<Presenter> {
        void getRPEscapeListSuccess(List<EscapeInfo> list);

        void getRPEscapeListFailure(String message);
    }

    interface Presenter extends BasePresenter {
        void getRPEscapeList(FiltrateBean filtrateBean);
    }
}
