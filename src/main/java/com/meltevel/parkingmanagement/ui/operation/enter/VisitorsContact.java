/*
 * Contract between the visitor registration presenter and its view: the presenter takes a filled
 * EnterInfoRequest and reports the result through the view's success or failure callback.
 */
package com.meltevel.parkingmanagement.ui.operation.enter;

import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.base.BaseView;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;

public interface VisitorsContact {

	interface Presenter extends BasePresenter{

		/**
		 * 到访人员车辆登记并入场
		 */
		void getVisitorsInfo(EnterInfoRequest requestEnter);
	}

	interface View extends BaseView<Presenter> {


		/**
		 * 到访人员车辆登记成功
		 */
		void getVisitorsInfoSuccess();

		/**
		 * 到访人员车辆登记失败
		 */
		void getVisitorsInfoFailure(String msg);
	}
}
