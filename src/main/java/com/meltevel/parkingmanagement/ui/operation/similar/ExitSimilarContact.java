/*
 * Defines the contract between the similar-vehicle screen and its presenter. The presenter runs
 * three network requests: find similar plates, verify the exit and change the plate. It reports
 * each outcome through one success and one failure callback on the View, and every failure carries
 * a message string ready to show.
 */
package com.meltevel.parkingmanagement.ui.operation.similar;

import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.base.BaseView;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;

import java.util.List;

public interface ExitSimilarContact {
    interface View extends BaseView<Presenter> {

        /**
         * 查询相似车牌成功
         */
        void findLikePlateListSuccess(List<ExitInfoRequest> list);
        void findLikePlateListFailure(String error);

        /**
         * 核实离场信息成功
         */
        void verifyExitSuccess(ExitInfoRequest exitInfoRequest);
        void verifyExitFailure(String error);

        /**
         * 修改车牌
         */
        void changeExitSuccess(int type);
        void changeExitFailure(String error);
    }

    interface Presenter extends BasePresenter {
        /**
         * 查询相似车牌
         */
        void findLikePlateList(String plate, String cardNo);

        /**
         * 核实离场信息
         */
        void verifyExit(ExitInfoRequest exitInfoRequest, String channelId);

        /**
         * 是否修改车牌
         */
        void changeExit(String channelId, String plateNum, String newPlateNum, String pcid, int type);
    }
}
