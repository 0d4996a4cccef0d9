/*
 * Pairs the remark screen's view callbacks with its presenter calls: the presenter loads, reorders
 * and uploads remarks, and reports each result through one of the four view methods.
 */
package com.meltevel.parkingmanagement.ui.setting.remark;

import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.base.BaseView;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.bean.Remark;

import java.util.List;

public interface RemarkInfoContact {
    interface View extends BaseView<Presenter> {
        void getRemarListSuccess(List<Remark> data);

        void uploadingSuccess();

        void uploadingFailure(String tip);

        /**
         * Called when the upload is refused with a reason; the activity shows it in a dialog
         * rather than a toast.
         */
        void uploadingPrompt(String tip);
    }

    interface Presenter extends BasePresenter {
        void getRemarList();

        void RemarListSort(List<Remark> data);

        void uploading(ExitInfoRequest info);
    }

}
