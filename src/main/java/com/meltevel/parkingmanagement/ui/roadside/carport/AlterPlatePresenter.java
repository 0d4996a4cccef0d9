/*
 * Sends a plate correction for a parking spot to the server and reports the outcome to
 * AlterPlateContact.View. It takes the request key from the first stored User, builds the
 * parameters with UrlsPost and posts them asynchronously. Each network failure or response ends in
 * one success or failure callback.
 */
package com.meltevel.parkingmanagement.ui.roadside.carport;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.network.UrlsPost;
import com.meltevel.parkingmanagement.network.callback.StringHttpResultCallback;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.utils.Logger;

import java.util.List;

import okhttp3.Request;

public class AlterPlatePresenter implements AlterPlateContact.Presenter {
    private static final String TAG = "CarportPresenter";
    private Context mContext;
    private Activity mActivity;
    private AlterPlateContact.View mView;

    public AlterPlatePresenter(Activity activity, AlterPlateContact.View view) {
        mActivity = activity;
        mContext = activity;
        mView = view;
    }

    @Override
    public void updateRPPlateNum(String parkNo, String plateNum, String oldPlateNum) {
        List<User> users = UserManager.getInstance(mContext).queryUserList();
        // Without a stored user, the request is not sent and the view is not called.
        if (users == null || users.size() == 0) {
            return;
        }
        // UrlsPost.updateRPPlateNum takes the old plate before the new one, the reverse of this
        // method's parameter order. The same param is passed both to getURL and as the post body.
        String param = UrlsPost.updateRPPlateNum(parkNo, oldPlateNum, plateNum);
        String url = UrlsPost.getURL("updateRPPlateNum", param, users.get(0).getCommKey());
        HttpManager.getInstance().postAsync(url, param, null, new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                mView.updateRPPlateNumFailure(mContext.getResources().getString(R.string.network_errors));
            }

            @Override
            public void onResponse(String result) {
                Logger.e(TAG, "result" + result);
                // Only ecode 0 counts as success, and other codes pass the server message on.
                // Unparsable JSON maps to the no_down_errors1 string, while network failures map
                // to network_errors.
                try {
                    BaseBean<String> baseBean = JSON.parseObject(result, new TypeReference<BaseBean<String>>(){});
                    if (baseBean.getEcode() == 0) {
                        mView.updateRPPlateNumSuccess();
                    } else {
                        mView.updateRPPlateNumFailure(baseBean.getMsg());
                    }
                } catch (Exception e) {
                    mView.updateRPPlateNumFailure(mContext.getResources().getString(R.string.no_down_errors1));
                }
            }
        });
    }

    @Override
    public void destroy() {

    }
}
