package com.meltevel.parkingmanagement.fragments;

import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.base.BaseView;
import com.meltevel.parkingmanagement.beans.ParkCarEmpty;
import com.meltevel.parkingmanagement.db.bean.Channel;

/**
 * Contract between the charge home screen and its presenter. The boolean flags travel from view to
 * presenter and back, so the view can alternate what each tap shows.
 */
public class ChargeContact {
    /**
     * Each query takes the view's current flag, and the reply carries the flag the view stores for
     * its next tap.
     */
    interface Presenter extends BasePresenter {

        /**
         * 入场
         */
        void entrance();

        /**
         * 出场
         */
        void exit();

        /**
         * 获取车位
         */
        void getFindParkCarEmpty(boolean isstall);

        /**
         * 获取 收费 和 收逃费总额
         */
        void totalAmount(boolean istotal);
    }

    /**
     * Lane-specific callbacks receive the Channel picked when there is more than one lane of that
     * kind.
     */
    public interface View extends BaseView<Presenter> {
        /**
         * 单入口入场
         */
        void singleEntrance();

        /**
         * 多入
         * @param channel 入场车道
         */
        void moreEntrance(Channel channel);

        /**
         * 单出口出场
         */
        void singleExit();

        /**
         * 多出
         * @param channel 出场车道
         */
        void moreExit(Channel channel);

        /**
         * 路侧停车入场
         */
        void roadsideIn();

        /**
         * 获取剩余车位
         * @param parkCarEmpty
         */
        void getFindParkCarEmptySuccess(ParkCarEmpty parkCarEmpty,boolean isstall);

        /**
         * 获取剩余车位失败
         * @param error
         */
        void getFindParkCarEmptyFailure (String error);

        /**
         * 获取收费或逃费总额 成功
         * @param moneu 金额
         * @param title 标题
         */
        void totalAmountSuccess(String moneu,String title,boolean istotal);

        /**
         * 获取收费或逃费总额 错误
         * @param error
         */
        void findParkCardChargeLogTotleFailure(String error);

        /**
         * 获取收费或逃费总额 成功
         */
        void findParkCardChargeLogTotleSuccess();
    }
}
