/*
 * Sends the SMS code requests to the server and reports each outcome to the view. Each method
 * builds a JSON body with UrlsPost, posts it asynchronously to the URL built for the matching
 * service name, and parses the reply into a BaseBean. Transport errors and unparseable replies
 * both report the shared network-error string. An ecode of 0 means success, and any other ecode
 * passes the server's message to the failure callback.
 */
package com.meltevel.parkingmanagement.ui.account;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.network.UrlsPost;
import com.meltevel.parkingmanagement.network.callback.StringHttpResultCallback;
import com.meltevel.parkingmanagement.network.http.HttpManager;

import okhttp3.Request;

public class SMSPresenter implements SMSContact.Presenter {

    /**
     * Used only to read the network-error string resource.
     */
    private Activity mActivity;
    private SMSContact.View mView;


    public SMSPresenter(Activity activity, SMSContact.View view) {
        this.mActivity = activity;
        this.mView = view;
    }

    /**
     * 获取短信验证码
     */
    @Override
    public void getMobVerifyCode(String phone) {

        String json = UrlsPost.getMobVerifyCode(phone);

        HttpManager.getInstance().postAsync(UrlsPost.getURL("getMobVerifyCode", json, ""), json, null, new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                mView.getMobVerifyCodeFailure(mActivity.getResources().getString(R.string.network_errors));
            }

            @Override
            public void onResponse(String response) {
                BaseBean<String> baseBean;
                // A malformed body makes fastjson throw; catching the exception here turns it into
                // the null case handled below instead of letting it escape the HTTP callback.
                try {
                    baseBean = JSON.parseObject(response, new TypeReference<BaseBean<String>>() {
                    });
                } catch (RuntimeException e) {
                    baseBean = null;
                }
                if (baseBean == null) {
                    mView.getMobVerifyCodeFailure(mActivity.getResources().getString(R.string.network_errors));
                    return;
                }
                // Any non-zero ecode, such as 1, shows the msg text sent by the server rather than
                // the generic network error.
                if (baseBean.getEcode() == 0) {
                    mView.getMobVerifyCodeSuccess();
                } else {
                    mView.getMobVerifyCodeFailure(baseBean.getMsg());
                }
            }
        });

    }

    /**
     * 确认手机授权
     */
    @Override
    public void valMobVerifyCode(String phone, String code) {

        // Same request-and-parse flow as getMobVerifyCode, but the body includes the code and the
        // results go through the val* callbacks.
        String json = UrlsPost.valMobVerifyCode(phone, code);

        HttpManager.getInstance().postAsync(UrlsPost.getURL("valMobVerifyCode", json, ""), json, null, new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                // This reports through valMobVerifyCodeFailure.
                mView.valMobVerifyCodeFailure(mActivity.getResources().getString(R.string.network_errors));
            }

            @Override
            public void onResponse(String response) {
                BaseBean<String> baseBean;
                try {
                    baseBean = JSON.parseObject(response, new TypeReference<BaseBean<String>>() {
                    });
                } catch (RuntimeException e) {
                    baseBean = null;
                }
                if (baseBean == null) {
                    mView.valMobVerifyCodeFailure(mActivity.getResources().getString(R.string.network_errors));
                    return;
                }
                // On success the view shows a toast and finishes the activity.
                if (baseBean.getEcode() == 0) {
                    mView.valMobVerifyCodeSuccess();
                } else {
                    mView.valMobVerifyCodeFailure(baseBean.getMsg());
                }
            }
        });

    }

    @Override
    public void destroy() {
    }

}
