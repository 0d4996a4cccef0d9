/*
 * Loads the unpaid bills matching the filter's plate. It signs the request with the first locally
 * stored user's auid and commKey. The request is posted asynchronously, and the response is parsed
 * into a BaseBean wrapping a list of EscapeInfo. The outcome is reported to the view as a list or
 * as a message.
 */
package com.meltevel.parkingmanagement.ui.roadside.escape;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.beans.EscapeInfo;
import com.meltevel.parkingmanagement.beans.FiltrateBean;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.network.UrlsPost;
import com.meltevel.parkingmanagement.network.callback.StringHttpResultCallback;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.utils.Logger;

import java.util.List;

import okhttp3.Request;

public class OwePayPresenter implements OwePayContact.Presenter {
    private int size;
    private Activity mActivity;
    private Context mContext;
    private OwePayContact.View mView;
    private final static String TAG = "CarportPresenter";

    public OwePayPresenter(Activity activity, OwePayContact.View view) {
        this.mActivity = activity;
        this.mContext = activity;
        this.mView = view;
    }

    @Override
    public void getRPEscapeList(FiltrateBean filtrateBean) {
        size = 20;
        List<User> userList = UserManager.getInstance().queryUserList();
        // With no stored user the method returns without calling the view, so the activity's
        // refresh spinner is never turned off.
        if (userList == null || userList.size() == 0) {
            return;
        }
        // The caller's filter object is modified here, so the activity's filtrateBean ends up
        // holding this auid and isPay.
        filtrateBean.setAuid(userList.get(0).getAuid());
        filtrateBean.setIsPay(0);
        String json = UrlsPost.getRPEscapeList(filtrateBean, 0, 100, false);
        // The URL is built from the same JSON body and the user's commKey, so the body must be
        // ready before the URL.
        String url = UrlsPost.getURLRg("getRpEscapeLogs", json, userList.get(0).getCommKey());
        HttpManager.getInstance().postAsync(url, json, null, new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                // Any network failure is reported with the generic network error string, not the
                // exception text.
                mView.getRPEscapeListFailure(mContext.getResources().getString(R.string.network_errors));
            }

            @Override
            public void onResponse(String json) {
                Logger.e(TAG, "逃费列表response:" + json);
                try {
                    BaseBean<List<EscapeInfo>> baseBean = JSON.parseObject(json, new TypeReference<BaseBean<List<EscapeInfo>>>() {
                    });
                    // An ecode of 0 with data gives success; an ecode of 0 with null or empty data
                    // gives the no_data message; any other ecode passes the server's msg through.
                    if (baseBean.getEcode() == 0) {
                        if (baseBean.getData() == null || baseBean.getData().size() == 0) {
                            mView.getRPEscapeListFailure(mContext.getResources().getString(R.string.no_data));
                        } else {
                            mView.getRPEscapeListSuccess(baseBean.getData());
                        }
                    } else {
                        mView.getRPEscapeListFailure(baseBean.getMsg());
                    }
                } catch (Exception e) {
                    mView.getRPEscapeListFailure(mContext.getResources().getString(R.string.no_down_errors1));
                }
            }
        });
    }

    @Override
    public void destroy() {

    }
}
