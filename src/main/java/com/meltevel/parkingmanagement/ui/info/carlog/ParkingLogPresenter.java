/*
 * Fetches parking records from the server for the parking-log screen. It signs the request with
 * the stored user's communication key, parses the JSON reply and passes either the record list or
 * an error message to the view. The refresh flag travels through every path so the view handles
 * each result the same way.
 */
package com.meltevel.parkingmanagement.ui.info.carlog;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.beans.CarportBean;
import com.meltevel.parkingmanagement.beans.ScreenBean;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.network.UrlsPost;
import com.meltevel.parkingmanagement.network.callback.StringHttpResultCallback;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class ParkingLogPresenter implements ParkingLogContact.Presenter {

    private static final String TAG = "ParkingLogPresenter";
    private Context mContext;
    private ParkingLogContact.View mView;
    /**
     * Cached list of local users; only the first user's key is used to sign requests.
     */
    private List<User> users = new ArrayList<>();

    public ParkingLogPresenter(Activity mContext, ParkingLogContact.View view) {
        this.mContext = mContext;
        this.mView = view;
        //数据库获取用户信息
        users = UserManager.getInstance().queryUserList();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void findRpCardLog(int page, ScreenBean bean, final boolean isRefresh) {
        // A second database read covers the case where the constructor found no user yet, for
        // example before login finished.
        if (users == null || users.size() == 0) {
            users = UserManager.getInstance().queryUserList();
        }
        if (users == null || users.size() == 0) {
            // With no stored user there is no key to sign with, so the request is never sent.
            mView.findRpCardLogFailure(mContext.getResources().getString(R.string.no_errors), isRefresh);
            return;
        }
        // The same post body is used both to build the signed URL and as the request body, so the
        // two stay consistent.
        String post = UrlsPost.findRpCardLog(bean, page);
        String url = UrlsPost.getURLRg("findRpCardLog", post, users.get(0).getCommKey());
        HttpManager.getInstance().postAsync(url, post, null, new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                mView.findRpCardLogFailure(mContext.getResources().getString(R.string.network_errors), isRefresh);
            }

            @Override
            public void onResponse(String response) {
                Logger.e(TAG, "得到车位停车记录response:" + response);
                try {
                    BaseBean<List<CarportBean>> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<List<CarportBean>>>() {
                    });
                    // An ecode of 0 means success. Any other code sends the server's own message
                    // to the view.
                    if (baseBean.getEcode() == 0) {
                        mView.findRpCardLogSuccess(baseBean.getData(), isRefresh);
                    } else {
                        mView.findRpCardLogFailure(baseBean.getMsg(), isRefresh);
                    }
                } catch (Exception e) {
                    // A malformed or unexpected reply lands here and is reported as a generic
                    // parse error rather than crashing.
                    mView.findRpCardLogFailure(mContext.getResources().getString(R.string.no_down_errors1), isRefresh);
                }
            }
        });
    }
}
