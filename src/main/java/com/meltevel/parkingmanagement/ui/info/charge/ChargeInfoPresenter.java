/*
 * Loads charge records and totals for the first stored user and reports each outcome to the view.
 * findInfo searches the local database when the device is offline and that user's standalone flag
 * is 1, and otherwise POSTs a page request of 20 rows; the totals query always goes over the
 * network. Both network paths parse the reply with fastjson into a BaseBean and treat ecode 0 as
 * success. When no user is stored neither method sends a request or reports anything to the view.
 */
package com.meltevel.parkingmanagement.ui.info.charge;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.beans.ParkCarEmpty;
import com.meltevel.parkingmanagement.beans.ScreenBean;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.ExitInfoManager;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.network.UrlsPost;
import com.meltevel.parkingmanagement.network.callback.StringHttpResultCallback;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.Logger;

import java.util.List;

import okhttp3.Request;

public class ChargeInfoPresenter implements ChargeInfoContact.Presenter {

    private static final String TAG = "ChargeInfoPresenter";
    private Context mContext;
    private ChargeInfoContact.View mView;


    public ChargeInfoPresenter(Activity context, ChargeInfoContact.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void findInfo(String plateNum, final int page, ScreenBean screenBean, final boolean isRefresh) {
        List<User> list = UserManager.getInstance(mContext).queryUserList();
        // Without a stored user no request is made and no callback reaches the view.
        if (list == null || list.size() == 0) return;
        // The local path needs both conditions; a standalone user with a network connection still
        // queries the server.
        if (!Commons.isNetworkConnected(mContext) && list.get(0).getIsStandAlone() == 1) {
            localSearch(plateNum, page, isRefresh);
            return;
        }
        //停车卡访问
        String params = UrlsPost.findParkCardChargeLog(page, plateNum, 20, -1, list.get(0).getAuid(), list.get(0).getDeviceId(), screenBean);
        // The URL is built from the method name, the parameters and the user's communication key.
        final String url = UrlsPost.getURL("findParkCardChargeLog", params, list.get(0).getCommKey());
        HttpManager.getInstance().postAsync(url, params, null, new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                mView.findInfoFailure(mContext.getResources().getString(R.string.network_errors), isRefresh);
            }

            @Override
            public void onResponse(String resultStr) {
                Logger.e(page + "result", resultStr);
                try {
                    BaseBean<List<ExitInfoRequest>> list = JSON.parseObject(resultStr,
                            new TypeReference<BaseBean<List<ExitInfoRequest>>>() {
                            });
                    // ecode 0 with null or empty data is reported as a failure with the no-data
                    // message, so findInfoSuccess never gets an empty list.
                    if (list.getEcode() == 0) {
                        if (list.getData() == null || list.getData().size() == 0) {
                            mView.findInfoFailure(mContext.getResources().getString(R.string.no_data), isRefresh);
                        } else {
                            mView.findInfoSuccess(list.getData(), isRefresh);
                        }
                    } else {
                        // A non-zero ecode passes the server's message straight to the view.
                        mView.findInfoFailure(list.getMsg(), isRefresh);
                    }
                } catch (Exception e) {
                    // A reply that cannot be parsed is reported the same way as a network error.
                    mView.findInfoFailure(mContext.getResources().getString(R.string.network_errors), isRefresh);
                }
            }
        });
    }

    @Override
    public void findParkCardChargeLogTotle(ScreenBean screenBean) {
        List<User> list = UserManager.getInstance(mContext).queryUserList();
        if (list == null || list.size() == 0) return;

        //停车卡访问
        String params = UrlsPost.findParkCardChargeLogTotle(screenBean, list.get(0).getAuid());
        final String url = UrlsPost.getURL("findParkCardChargeLogTotle", params, list.get(0).getCommKey());
        HttpManager.getInstance().postAsync(url, params, null, new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                Logger.e(TAG, "网络异常");
                // Failures pass an empty message; the activity ignores totals failures.
                mView.findParkCardChargeLogFailure("");
            }

            @Override
            public void onResponse(String resultStr) {
                Logger.e(TAG, resultStr);
                try {
                    BaseBean<ParkCarEmpty> list = JSON.parseObject(resultStr,
                            new TypeReference<BaseBean<ParkCarEmpty>>() {
                            });
                    if (list.getEcode() == 0) {
                        mView.findParkCardChargeLogSuccess(list.getData());
                    } else {
                        mView.findParkCardChargeLogFailure(list.getMsg());
                    }
                } catch (Exception e) {
                    mView.findParkCardChargeLogFailure("");
                    Logger.e(TAG, "数据异常");
                }
            }
        });
    }

    private void localSearch(String plateNum, int page, final boolean isRefresh) {
        // The database query runs at once on the calling thread; only the result delivery is
        // delayed.
        final List<ExitInfoRequest> data = ExitInfoManager.getInstance(mContext).findEnterInfoList(plateNum, page);

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (data != null && data.size() > 0) {
                    mView.findInfoSuccess(data, isRefresh);
                } else {
                    mView.findInfoFailure(mContext.getResources().getString(R.string.no_data), isRefresh);
                }
            }
        };
        // The Handler is tied to the calling thread's looper, so the result arrives on that thread
        // 800 ms later, after the activity has attached its adapter.
        Handler handler = new Handler();
        handler.postDelayed(runnable, 800L);
    }

    @Override
    public void destroy() {

    }

}
