/*
 * Fetches one charge or exit record for the details screen and reports it to the view. Both
 * lookups follow the same path. They read the stored user list and answer from the passed-in
 * record when the device is offline in stand-alone mode. Otherwise they post a signed request with
 * HttpManager and parse the JSON reply into a BaseBean<ExitInfoRequest>. Every outcome ends in
 * findInfoSuccess or findInfoFailure, except when no user is stored.
 */
package com.meltevel.parkingmanagement.ui.info;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.network.UrlsPost;
import com.meltevel.parkingmanagement.network.callback.StringHttpResultCallback;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.Logger;

import java.util.List;

import okhttp3.Request;

public class ChargeDetailsPresenter implements ChargeDetailsContact.Presenter {
    /**
     * Holds the Activity passed to the constructor, used for the user database, the connectivity
     * check and the error string.
     */
    private Context mContext;
    private ChargeDetailsContact.View mView;

    public ChargeDetailsPresenter(Activity context, ChargeDetailsContact.View view) {
        mContext = context;
        mView = view;
    }


    @Override
    public void destroy() {

    }

    @Override
    public void findParkCardChargeLogById(long id, ExitInfoRequest data) {
        List<User> queryUserList = UserManager.getInstance(mContext).queryUserList();
        // With no stored user the method returns without calling the view, so the caller's loading
        // dialog stays open.
        if (queryUserList == null || queryUserList.size() == 0)
            return;
        // Only the combination of offline and stand-alone flag 1 uses the local record. Offline
        // without that flag still tries the network, whose failure becomes the network error
        // message.
        if (!Commons.isNetworkConnected(mContext) && queryUserList.get(0).getIsStandAlone() == 1) {
            mView.findInfoSuccess(data);
        } else {
            String request = UrlsPost.findParkCardChargeLogById(id);
            // The first stored user's commKey goes into the URL together with the method name and
            // the request body.
            String url = UrlsPost.getURL("findParkCardChargeLogById", request, queryUserList.get(0).getCommKey());
            HttpManager.getInstance().postAsync(url, request, null, new StringHttpResultCallback() {
                @Override
                public void onFailure(Request request, Exception e) {
                    mView.findInfoFailure(mContext.getResources().getString(R.string.network_errors));
                }

                @Override
                public void onResponse(String response) {
                    Logger.e("response", response);
                    try {
                        // ecode 0 passes the reply's data on; any other code passes the server's
                        // msg. A reply that fails to parse lands in the catch and shows the
                        // generic network error.
                        BaseBean<ExitInfoRequest> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<ExitInfoRequest>>() {
                        });
                        if (baseBean.getEcode() == 0) {
                            mView.findInfoSuccess(baseBean.getData());
                        } else {
                            mView.findInfoFailure(baseBean.getMsg());
                        }
                    } catch (Exception e) {
                        mView.findInfoFailure(mContext.getResources().getString(R.string.network_errors));
                    }

                }
            });
        }

    }

    @Override
    public void findParkCardOutLogById(long id, ExitInfoRequest data) {
        // Same flow as findParkCardChargeLogById, but with the out-log request builder and method
        // name.
        List<User> queryUserList = UserManager.getInstance(mContext).queryUserList();
        if (queryUserList == null || queryUserList.size() == 0)
            return;
        if (!Commons.isNetworkConnected(mContext) && queryUserList.get(0).getIsStandAlone() == 1) {
            mView.findInfoSuccess(data);
        } else {
            String request = UrlsPost.findParkCardOutLogById(id);
            String url = UrlsPost.getURL("findParkCardOutLogById", request, queryUserList.get(0).getCommKey());
            HttpManager.getInstance().postAsync(url, request, null, new StringHttpResultCallback() {
                @Override
                public void onFailure(Request request, Exception e) {
                    mView.findInfoFailure(mContext.getResources().getString(R.string.network_errors));
                }

                @Override
                public void onResponse(String response) {
                    Logger.e("response", response);
                    try {
                        BaseBean<ExitInfoRequest> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<ExitInfoRequest>>() {
                        });
                        if (baseBean.getEcode() == 0) {
                            mView.findInfoSuccess(baseBean.getData());
                        } else {
                            mView.findInfoFailure(baseBean.getMsg());
                        }
                    } catch (Exception e) {
                        mView.findInfoFailure(mContext.getResources().getString(R.string.network_errors));
                    }

                }
            });
        }

    }
}
