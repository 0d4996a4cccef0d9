/*
 * Pairs the presenter and view roles of the fee-settlement screen: the view asks the presenter to
 * settle a list of records, and the presenter reports back through the success or failure
 * callback.
 */
package com.meltevel.parkingmanagement.ui.roadside.escape;

import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.beans.EscapeInfo;

import java.util.List;

public class EscapeInfoContact
{

    interface Presenter extends BasePresenter
    {
        /**
         * 更新欠费记录结算情况
         *
         * @param ids 欠费记录，已选中的记录参与结算
         **/
        void updateRPEscapePayState(List<EscapeInfo> ids);
    }

    interface View
    {
        /**
         * 更新欠费记录结算情况成功
         *
         **/
        void updateRPEscapePayStateSuccess();

        /**
         * 更新欠费记录结算情况失败
         *
         * @param message 失败提示
         **/
        void updateRPEscapePayStateFailure(String message);

    }
}
