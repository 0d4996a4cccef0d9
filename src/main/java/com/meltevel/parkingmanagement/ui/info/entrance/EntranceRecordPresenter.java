/*
 * Runs entry-record searches for an EntranceRecordContact.View, either on the server or in the
 * local database. It reads the first stored user. If the device is offline and that user is
 * stand-alone, it queries EnterInfoManager. Otherwise it posts a findParkCardInLog request built
 * from the page, the plate, the value 20, the filter and the user. Both paths end in the view's
 * success or failure callback with the caller's isRefresh.
 */
package com.meltevel.parkingmanagement.ui.info.entrance;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.beans.ScreenBean;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.EnterInfoManager;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.network.UrlsPost;
import com.meltevel.parkingmanagement.network.callback.StringHttpResultCallback;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.Logger;

import java.util.List;

import okhttp3.Request;

public class EntranceRecordPresenter implements EntranceRecordContact.Presenter {

    private Context mContext;
    private EntranceRecordContact.View mView;

    public EntranceRecordPresenter(Activity context,
                                   EntranceRecordContact.View view) {
        this.mContext = context;
        this.mView = view;
    }


    @Override
    public void findInfo(final String carPlate, final int page, final ScreenBean screenBean, final boolean isRefresh) {
        // With no stored user, findInfo returns without calling the view at all.
        List<User> list = UserManager.getInstance(mContext).queryUserList();
        if (list == null || list.size() == 0) return;
        // The local path needs both conditions. When the device is offline but the user is not
        // stand-alone, the request still goes to the network and ends in onFailure.
        if (!Commons.isNetworkConnected(mContext) && list.get(0).getIsStandAlone() == 1) {
            localSearch(carPlate, page, isRefresh);
        } else {
            String data = UrlsPost.findParkCardInLog(page, carPlate, 20, screenBean, list.get(0));
            // The URL is built from the method name, the request body and the user's commKey. The
            // same data string is then sent as the body.
            final String url = UrlsPost.getURL("findParkCardInLog", data, list.get(0).getCommKey());
            HttpManager.getInstance().postAsync(url, data, null, new StringHttpResultCallback() {
                @Override
                public void onFailure(Request request, Exception e) {
                    // Any transport failure is shown as the network_errors string, not as the
                    // exception's message.
                    mView.findInfoFailure(mContext.getResources().getString(R.string.network_errors), isRefresh);
                }

                @Override
                public void onResponse(String response) {
                    Logger.e(page + "result", response);
                    // A reply that can't be read is reported as a network error.
                    try {
                        BaseBean<List<EnterInfoRequest>> result = JSON.parseObject(response, new TypeReference<BaseBean<List<EnterInfoRequest>>>() {
                        });
                        // ecode 0 counts as success. Success with null or empty data is reported
                        // as no_data, so findInfoSuccess always receives at least one row. Any
                        // other ecode passes the server's msg on.
                        if (result.getEcode() == 0) {
                            if (result.getData() == null || result.getData().size() == 0) {
                                mView.findInfoFailure(mContext.getResources().getString(R.string.no_data), isRefresh);
                            } else {
                                mView.findInfoSuccess(result.getData(), isRefresh);
                            }
                        } else {
                            mView.findInfoFailure(result.getMsg(), isRefresh);
                        }
                    } catch (Exception e) {
                        mView.findInfoFailure(mContext.getResources().getString(R.string.network_errors), isRefresh);
                    }
                }
            });
        }
    }

    @Override
    public void destroy() {

    }

    /**
     * 离线查询数据
     */
    private void localSearch(final String carNo, final int page, final boolean isRefresh) {
        // The query runs at once on the calling thread. Only the plate and the page are used here;
        // screenBean has no effect offline.
        final List<EnterInfoRequest> collectionBeanList = EnterInfoManager.getInstance(mContext).findEnterInfoList(carNo, page);
        // new Handler() is tied to the calling thread's looper, so the result is delivered on that
        // thread 800 milliseconds later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (collectionBeanList != null && collectionBeanList.size() > 0) {
                    mView.findInfoSuccess(collectionBeanList, isRefresh);
                } else {
                    mView.findInfoFailure(mContext.getResources().getString(R.string.no_data), isRefresh);
                }
            }
        }, 800);
    }


}
