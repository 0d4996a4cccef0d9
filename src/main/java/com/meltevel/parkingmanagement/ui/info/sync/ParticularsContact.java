/*
 * Defines the contract between the record-details screen and its presenter: delete and upload
 * requests for entry and exit records, each answered by a success or failure callback carrying a
 * message.
 */
package com.meltevel.parkingmanagement.ui.info.sync;

import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.base.BaseView;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;

public class ParticularsContact {
    /**
     * Every callback takes a display message, and the activity shows it as a toast.
     */
    interface View extends BaseView<ParticularsContact.Presenter> {
        void deleteSuccess(String str);

        void deleteFailure(String str);

        void uploadingSuccess(String str);

        void uploadingFailure(String str);

    }

    interface Presenter extends BasePresenter {
        void deleteEnter(EnterInfoRequest enterInfoRequest);

        void deleteExit(ExitInfoRequest exitInfoRequest);

        void uploadingEnter(EnterInfoRequest enterInfoRequest);

        void uploadingExit(ExitInfoRequest exitInfoRequest);

    }
}
