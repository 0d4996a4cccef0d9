/*
 * Defines how the entrance-record screen and its presenter talk to each other. The presenter runs
 * a paged search, and the view receives either a list of records or a failure message. isRefresh
 * is given back unchanged in both callbacks.
 */
package com.meltevel.parkingmanagement.ui.info.entrance;

import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.base.BaseView;
import com.meltevel.parkingmanagement.beans.ScreenBean;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;

import java.util.List;

public class EntranceRecordContact {
    /**
     * The search itself does not use isRefresh. It only passes it back to the view, which uses it
     * to replace or append rows.
     */
    interface Presenter extends BasePresenter {

        /**
         * 加载根据车牌号号入场记录
         * @param carPlate 车牌号
         * @param page  页数
         * @param screenBean  筛选条件
         */
        void findInfo(String carPlate, int page, ScreenBean screenBean, boolean isRefresh);
    }

    interface View extends BaseView<Presenter> {
        void findInfoSuccess(List<EnterInfoRequest>  list, boolean isRefresh);

        void findInfoFailure(String message, boolean isRefresh);
    }
}
