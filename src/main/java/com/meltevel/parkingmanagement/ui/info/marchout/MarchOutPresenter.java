/*
 * Loads one page of exit records, either from the local database or from the server, and reports
 * the result to the view. It reads the first stored user, which decides the source and supplies
 * the request parameters and key. Offline stand-alone devices search locally; every other case
 * posts a JSON request of 20 rows and parses the reply. A successful reply with no rows is
 * reported as a failure using the no_data text, and each callback carries the caller's isRefresh
 * flag back unchanged.
 */
package com.meltevel.parkingmanagement.ui.info.marchout;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.BaseBean;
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

public class MarchOutPresenter implements MarchOutContact.Presenter {
    private MarchOutContact.View mView;
    private Context mContext;

    public MarchOutPresenter(Activity context, MarchOutContact.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void findInfo(final String plate, final int page, ScreenBean screenBean, final boolean isRefresh) {
        List<User> user = UserManager.getInstance(mContext).queryUserList();
        // With no stored user nothing is requested and neither view callback runs.
        if (user == null || user.size() == 0) return;
        // The local path is taken only when the device is offline and the user is marked
        // stand-alone; an online or non-stand-alone device always posts to the server.
        if (!Commons.isNetworkConnected(mContext) && user.get(0).getIsStandAlone() == 1)
            localSearch(plate, page, isRefresh);
        else {
            String json = UrlsPost.findParkCardOutLog(page, plate, 20, screenBean, user.get(0));
            HttpManager.getInstance().postAsync(UrlsPost.getURL("findParkCardOutLog", json, user.get(0).getCommKey()), json, null, new StringHttpResultCallback() {
                @Override
                public void onFailure(Request request, Exception e) {
                    // Transport failures reach the view as the generic network_errors text.
                    mView.findInfoFailure(mContext.getResources().getString(R.string.network_errors), isRefresh);
                }

                @Override
                public void onResponse(String result) {
                    Logger.e(page + "result", result);
                    try {
                        BaseBean<List<ExitInfoRequest>> baseBean = JSON.parseObject(result, new TypeReference<BaseBean<List<ExitInfoRequest>>>() {
                        });
                        // An ecode of 0 means success; any other code passes the server's msg on
                        // as the tip.
                        if (baseBean.getEcode() == 0) {
                            // An empty or missing page is a failure, so a load-more past the end
                            // rolls back its page in the view.
                            if (baseBean.getData() == null || baseBean.getData().size() == 0) {
                                mView.findInfoFailure(mContext.getResources().getString(R.string.no_data), isRefresh);
                                return;
                            }
                            mView.findInfoSuccess(baseBean.getData(), isRefresh);
                        } else {
                            mView.findInfoFailure(baseBean.getMsg(), isRefresh);
                        }
                    } catch (Exception e) {
                        // Parse errors are also shown as network errors.
                        mView.findInfoFailure(mContext.getResources().getString(R.string.network_errors), isRefresh);
                    }

                }
            });
        }
    }

    /*本地查询*/
    private void localSearch(String plate, int page, final boolean isRefresh) {
        // Only plate and page filter the local query; screenBean criteria are not applied.
        final List<ExitInfoRequest> data = ExitInfoManager.getInstance(mContext).findEnterInfoList(plate, page);
        // The Handler posts to the calling thread's looper, and the view hears back 800 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (data == null || data.size() <= 0) {
                    mView.findInfoFailure(mContext.getResources().getString(R.string.no_data), isRefresh);
                    return;
                }
                mView.findInfoSuccess(data, isRefresh);
            }
        }, 800);
    }

    @Override
    public void destroy() {

    }
}
