package com.meltevel.parkingmanagement.ui.roadside.carport.find;

import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.base.BaseView;
import com.meltevel.parkingmanagement.beans.CarportBean;

import java.util.List;

/**
 * 描述  查找车位的接口
 * <p>
 */

public class FindCarportContact {

    /**
     * isRefresh is echoed back so the view knows whether to replace or append rows.
     */
    interface View extends BaseView<Presenter> {

        /**
         * @param list      获取的数据
         * @param isRefresh 方法操作
         */
        void getRoadParkingListSuccess(List<CarportBean> list, boolean isRefresh);

        void getRoadParkingListFailure(String desc, boolean isRefresh);

    }

    /**
     * page starts at 1. isRefresh is passed through unchanged to the view callbacks.
     */
    interface Presenter extends BasePresenter {

        /**
         * @param s         车位号
         * @param page      当前请求的页数
         * @param isRefresh 操作方法
         */
        void getRoadParkingList(String s, int page, boolean isRefresh);

    }

}
