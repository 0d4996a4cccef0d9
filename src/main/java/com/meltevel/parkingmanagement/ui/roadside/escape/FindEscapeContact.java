/*
 * Pairs the list screen's two callbacks with the presenter's single paged query. Each callback
 * echoes the isRefresh flag given to getRPEscapeList, so the view can tell a replace from an
 * append.
 */
package com.meltevel.parkingmanagement.ui.roadside.escape;

import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.base.BaseView;
import com.meltevel.parkingmanagement.beans.EscapeInfo;
import com.meltevel.parkingmanagement.beans.FiltrateBean;

import java.util.List;

/**
 * desc:  查找车场合约
 */

public class FindEscapeContact {

    interface View extends BaseView <Presenter>{

        void getRPEscapeListSuccess(List<EscapeInfo> data, boolean isRefreshh);

        void getRPEscapeListFailure(String result, boolean isRefresh);
    }

    interface Presenter extends BasePresenter{

        /**
         * pageIndex is one-based. isElect and isSameEscape carry the screen's mode into the
         * request.
         */
        void getRPEscapeList(FiltrateBean filtrateBean, int pageIndex, boolean isRefresh, boolean isElect, boolean isSameEscape );
    }

}
