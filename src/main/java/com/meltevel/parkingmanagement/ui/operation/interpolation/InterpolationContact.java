/*
 * Declares the two-sided contract for recording a vehicle's entry by hand: the presenter uploads
 * an entry record and then verifies it, and it reports the outcome of each step through the view's
 * success and failure callbacks.
 */
package com.meltevel.parkingmanagement.ui.operation.interpolation;

import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.base.BaseView;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;

public interface InterpolationContact {

  interface View extends BaseView<Presenter> {

    void uploadingSuccess(ExitInfoRequest exitInfoRequest);

    void uploadingFailure(String str);

    void verifyOperationSuccess(ExitInfoRequest exitInfoRequest);

    void verifyOperationFailure(String str);

  }

  interface Presenter extends BasePresenter {

    void verifyOperation(ExitInfoRequest exitInfoRequest);

    void uploading(ExitInfoRequest exitInfoRequest);
  }
}
