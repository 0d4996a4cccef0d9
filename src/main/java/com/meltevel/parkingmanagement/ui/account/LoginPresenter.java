/*
 * Implements the login contract. login gathers device details, builds the request body with
 * UrlsPost and posts it through HttpManager; the async reply is parsed with fastjson into
 * BaseBean<User> and mapped to view callbacks. On success loginInfo saves the account to the login
 * history and the user record to UserManager, then reports. getUser reads the saved login history
 * and hands it to the view synchronously.
 */
package com.meltevel.parkingmanagement.ui.account;

import android.app.Activity;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.bean.UserLogin;
import com.meltevel.parkingmanagement.db.manager.UserLoginManager;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.network.UrlsPost;
import com.meltevel.parkingmanagement.network.callback.StringHttpResultCallback;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.Logger;

import java.util.List;

import okhttp3.Request;

public class LoginPresenter implements LoginContact.Presenter {

    private Activity mActivity;
    private LoginContact.View mView;

    public LoginPresenter(Activity activity, LoginContact.View view) {
        mActivity = activity;
        mView = view;
    }

    @Override
    public void login(final String users, String pwd) {
        // Falls back to the MAC address when the device id is null or empty.
        String sn = Commons.getDeviceId();
        String mobileVersion = Commons.getAppVersion(mActivity);
        String ename = Build.MANUFACTURER;
        String devices = Build.MODEL;
        if (sn == null || sn.isEmpty()) {
            sn = Commons.getMac(mActivity);
        }

        // The version string becomes the app version followed by "-OS" and the Android release
        // string.
        mobileVersion += "-OS" + Build.VERSION.RELEASE;

        String data = UrlsPost.login(
                users,
                pwd,
                ename,
                devices,
                sn,
                mobileVersion);
        // The same data string is passed to getURL and sent as the request body.
        HttpManager.getInstance().postAsync(UrlsPost.getURL("login", data, ""),
                data, null, new StringHttpResultCallback() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        // Transport failures and, below, parse exceptions both reach the view as
                        // the same network_errors message.
                        mView.loginFailure(mActivity.getResources().getString(R.string.network_errors));
                    }

                    @Override
                    public void onResponse(String response) {
                        Logger.e("result", response);
                        try {
                            BaseBean<User> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<User>>() {
                            });
                            User info = baseBean.getData();
                            // Server code 0 with data goes to loginInfo; code 9 reports
                            // loginSuccess(9), which LoginActivity shows as the activation dialog;
                            // any other code, or code 0 without data, reports the server's msg as
                            // a failure.
                            if (baseBean.getEcode() == 0 && info != null) {  /** 成功 */
                                loginInfo(info, users);
                            } else if (baseBean.getEcode() == 9) {
                                mView.loginSuccess(baseBean.getEcode());
                            } else {
                                mView.loginFailure(baseBean.getMsg());
                            }
                        } catch (Exception e) {
                            mView.loginFailure(mActivity.getResources().getString(R.string.network_errors));
                        }
                    }
                });
    }

    /**
     * 登录信息
     *
     * @param info
     */
    private void loginInfo(User info, String users) {
        UserLogin userLogin = new UserLogin();
        userLogin.setUser(users);
        userLogin.setLogintime(System.currentTimeMillis());
        // The demo account is never added to the login history, so it never appears in the
        // saved-account picker; its user record is still stored below.
        if (!users.equals("demo@demo.example")) {          // 账号过滤掉体验账号
            UserLoginManager.getInstance(mActivity).insertUserLogin(userLogin);
        }
        UserManager.getInstance(mActivity).insertUser(info);
        // The user's isSelectGarage value becomes the state that LoginActivity uses to choose the
        // next screen.
        mView.loginSuccess(info.getIsSelectGarage());
    }

    @Override
    public void getUser() {
        List<UserLogin> data = UserLoginManager.getInstance(mActivity).queryUserLoginList();
        mView.getUserSuccess(data);
        // Cleared only after the view has taken what it needs; LoginActivity copies the entries
        // with addAll before this line runs.
        data.clear();
    }

    @Override
    public void destroy() {

    }
}
