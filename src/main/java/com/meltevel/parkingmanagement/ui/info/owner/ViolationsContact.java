/*
 * Pairs the violations view and presenter: the presenter's findViolations takes a plate and
 * reports its outcome through the view's success or failure callback.
 */
package com.meltevel.parkingmanagement.ui.info.owner;

import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.base.BaseView;
import com.meltevel.parkingmanagement.beans.ViolationsInfo;

import java.util.List;

/**
 * 车主 - 违章信息
 */

public class ViolationsContact {

    interface View extends BaseView<Presenter> {

        void findViolationsSuccess(List<ViolationsInfo> list);

        void findViolationsFailure(String msg);

    }

    interface Presenter extends BasePresenter {

        void findViolations(String plate);

    }

}
