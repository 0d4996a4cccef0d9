/*
 * Pairs the owner-lookup screen's callbacks with the presenter call that drives them: findOwners
 * ends in a success overload or in findOwnersFailure with a message to show.
 */
package com.meltevel.parkingmanagement.ui.info.owner;

import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.base.BaseView;
import com.meltevel.parkingmanagement.beans.OwnerInfo;

import java.util.List;

public class OwnerInfoContact {
    interface View extends BaseView<Presenter>{
        void findOwnersSuccess(List<OwnerInfo> data,boolean isRefresh);
        void findOwnersSuccess(OwnerInfo data);
        void findOwnersFailure(String tip);
    }

    interface Presenter extends BasePresenter{
        void findOwners(String plate,int page,boolean isRefresh);
    }

}
