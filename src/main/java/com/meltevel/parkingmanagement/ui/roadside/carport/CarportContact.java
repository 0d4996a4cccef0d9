/*
 * MVP contract for the roadside berth screen. The Presenter issues list, tab, correction, exit and
 * lock requests, and the View receives each outcome through a matching callback.
 */
package com.meltevel.parkingmanagement.ui.roadside.carport;

import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.base.BaseView;
import com.meltevel.parkingmanagement.beans.CarportBean;
import com.meltevel.parkingmanagement.beans.FiltrateBean;
import com.meltevel.parkingmanagement.beans.ListStr;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;

import java.util.List;

public class CarportContact {

    public interface View extends BaseView<Presenter> {
        /**
         * refresh is echoed from getRoadParkingList so the view can tell a reload from a next-page
         * load.
         */
        void getRoadParkingListSuccess(List<CarportBean> carportBeans, boolean refresh);

        void getRoadParkingListFailure(String msg, boolean refresh);

        /**
         * position carries the type passed to getRoadsideType: 0 for berth-state tabs, anything
         * else for online-state tabs.
         */
        void getRoadsideTypeSuccess(List<ListStr> listStrs, int position);

        /**
         * CarportPresenter also calls this on failure, with update set to false.
         */
        void updateRoadParkingInfoSuccess(String msg, boolean update);

        /**
         * Receives the looked-up exit record after the presenter has filled in user and berth
         * fields.
         */
        void exitOperationSuccess(ExitInfoRequest exitInfoRequest);

        void exitOperationFailure(String msg);

        /**
         * The lock members serve RoadsideFragment's berth dialog; a screen without it keeps these
         * empty defaults.
         */
        default void http(CarportBean carportBean) {
        }

        default void onSetLockStateSuccess(boolean isClose, String msg) {
        }

        default void onSetLockStateFailure(boolean isClose, String msg) {
        }

        default void showSetLockProgress() {
        }

        default void hideSetLockProgress() {
        }
    }

    public interface Presenter extends BasePresenter {
        void getRoadParkingList(FiltrateBean filtrateBean, int pageIndex, boolean refresh);

        void getRoadsideType(int type);

        void updateRoadParkingInfo(long rpId, int phoneType);

        void exitOperation(CarportBean carportBean,int isEscape);

        /**
         * CarportPresenter answers this only through onSetLockStateFailure.
         */
        void setLockState(long rpId, boolean isClose);
    }
}
