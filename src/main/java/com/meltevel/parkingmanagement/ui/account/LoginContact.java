/*
 * Pairs the login screen with its presenter: the presenter's login and getUser report their
 * results through the view's matching success and failure callbacks.
 */
package com.meltevel.parkingmanagement.ui.account;

import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.base.BaseView;
import com.meltevel.parkingmanagement.db.bean.UserLogin;

import java.util.List;

public interface LoginContact {

    interface View extends BaseView<Presenter> {

        void loginSuccess(int state);

        void loginFailure(String tip);

        void getUserSuccess(List<UserLogin> data);

        void getUserFailure(String tip);

    }

    interface Presenter extends BasePresenter {

        void login(String users, String pwd);

        void getUser();

    }
}
