/*
 * Looks up violation records for a plate and reports the result to the view. It reads the locally
 * stored users and takes the first one's unit id and key. From these it builds the request data
 * and signed URL, then posts asynchronously. The JSON reply is parsed into a BaseBean holding a
 * list of ViolationsInfo. Every path ends in a view callback: a missing user, a network failure, a
 * nonzero ecode and a parse exception each lead to findViolationsFailure.
 */
package com.meltevel.parkingmanagement.ui.info.owner;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.beans.ViolationsInfo;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.network.UrlsPost;
import com.meltevel.parkingmanagement.network.callback.StringHttpResultCallback;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.utils.Logger;

import java.util.List;

import okhttp3.Request;

/**
 * 车主 - 违章信息
 */

public class ViolationsPresenter implements ViolationsContact.Presenter {

    private static final String TAG = "ViolationsPresenter";

    private Context context;
    private ViolationsContact.View mView;

    public ViolationsPresenter(Context context, ViolationsContact.View mView) {
        this.context = context;
        this.mView = mView;
    }

    @Override
    public void findViolations(String plate) {
        // Only the first stored user matters. With none, the failure is reported at once and no
        // request is sent.
        List<User> userList = UserManager.getInstance(context).queryUserList();

        if (userList == null || userList.size() == 0) {
            mView.findViolationsFailure(context.getResources().getString(R.string.no_errors));
            return;
        }

        // The same data string is used to build the signed URL with the user's commKey and is also
        // sent as the body.
        String data = UrlsPost.findParkMisdeedsLog(plate, userList.get(0).getPunitId());
        HttpManager.getInstance().postAsync(UrlsPost.getURL("findParkMisdeedsLog", data, userList.get(0).getCommKey()), data,
                new StringHttpResultCallback() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        mView.findViolationsFailure(context.getResources().getString(R.string.network_errors));
                    }

                    @Override
                    public void onResponse(String response) {
                        Logger.e(TAG, response);
                        try {
                            // The anonymous TypeReference subclass keeps the nested generic type,
                            // so the list elements parse as ViolationsInfo and not as plain maps.
                            BaseBean<List<ViolationsInfo>> b = JSON.parseObject(response, new TypeReference<BaseBean<List<ViolationsInfo>>>() {
                            });
                            // An ecode of 0 means success. Any other code passes the server's own
                            // message to the view.
                            if (b.getEcode() == 0) {
                                mView.findViolationsSuccess(b.getData());
                            } else {
                                mView.findViolationsFailure(b.getMsg());
                            }
                        } catch (Exception e) {
                            mView.findViolationsFailure(context.getResources().getString(R.string.network_errors));
                        }
                    }

                });
    }

    @Override
    public void destroy() {

    }

}
