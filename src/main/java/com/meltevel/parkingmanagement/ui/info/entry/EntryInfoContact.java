/*
 * Defines the contract between the entry-info screen and its presenter. The presenter exposes
 * search, plate update, exit and Bluetooth scan operations, and the view receives a success or
 * failure callback for each of them. Update requests carry a list position that comes back
 * unchanged in their callbacks, and so does the exit success callback, so the view can act on the
 * same row.
 */
package com.meltevel.parkingmanagement.ui.info.entry;

import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.base.BaseView;
import com.meltevel.parkingmanagement.beans.ScreenBean;
import com.meltevel.parkingmanagement.db.bean.CarInfo;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;

import java.util.List;

public class EntryInfoContact {
    interface Presenter extends BasePresenter {


        /**
         * isRefresh is handed back unchanged in findInfoSuccess or findInfoFailure, so the view
         * can tell a refresh from a further page.
         */
        void findInfo(String plate, int page,int payState,ScreenBean carType,boolean isRefresh);

        void updateParkCarInfoById(long enterInfoId, CarInfo carInfo, int position);

        void exitOperation(CarInfo carInfo, int position, int type);


        void scanningBle();

    }

    interface View extends BaseView<Presenter> {
        void findInfoSuccess(List<CarInfo> carInfoList,boolean isRefresh);

        void findInfoFailure(String msg,boolean isRefresh);

        void updateParkCarInfoByIdSuccess(int position);

        void updateParkCarInfoByIdFailure(String msg, int position);

        void exitOperationSuccess(ExitInfoRequest exitInfoRequest, int position);

        void exitOperationFailure(String msg);

    }

}
