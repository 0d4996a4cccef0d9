/*
 * Sends charge record queries and account requests to the server and reports each outcome to the
 * view. Both requests read the first locally stored user for credentials and the URL key. Each
 * builds a JSON parameter string with UrlsPost and posts it asynchronously through HttpManager.
 * Responses are parsed with fastjson into BaseBean. ecode 0 counts as success; any other code is
 * reported through the failure callback with the server's message.
 */
package com.meltevel.parkingmanagement.ui.exitapp;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.beans.ScreenBean;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.network.UrlsPost;
import com.meltevel.parkingmanagement.network.callback.StringHttpResultCallback;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.utils.Logger;

import java.util.List;

import okhttp3.Request;

public class AccountCheckPresenter implements AccountCheckContact.Presenter {
    private Context mContext;
    private AccountCheckContact.View mView;
    public AccountCheckPresenter(Activity context, AccountCheckContact.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void findInfo(String plateNum, final int page, int type, final boolean isRefresh) {//请求收费记录数据
        // Without a stored user nothing is sent and no view callback runs, so the view gets no
        // answer for this call.
        List<User> list = UserManager.getInstance(mContext).queryUserList();
        if (null == list || list.size() == 0) {
            return;
        }
        ScreenBean bean = new ScreenBean();
        // The first user's auid and deviceId go into the parameters, together with a page size of
        // 20 and an empty ScreenBean. That user's commKey is used only to build the URL.
        final String paramJson = UrlsPost.findParkCardChargeLog(page, plateNum, 20, type, list.get(0).getAuid(), list.get(0).getDeviceId(), bean);
        String url = UrlsPost.getURL("findParkCardChargeLog", paramJson, list.get(0).getCommKey());
        HttpManager.getInstance().postAsync(url, paramJson, null, new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                // Transport failures pass isRefresh back so the view can undo a load-more page
                // step.
                mView.findInfoFailure(mContext.getResources().getString(R.string.network_errors), isRefresh);

            }

            @Override
            public void onResponse(String result) {
                Logger.e(page + "result", result);
                BaseBean<List<ExitInfoRequest>> entityBaseBean;
                // The view calls sit inside this try. So an exception from findInfoSuccess, or a
                // null parse result, also ends up as the network-error failure.
                try {
                    entityBaseBean = JSON.parseObject(result, new TypeReference<BaseBean<List<ExitInfoRequest>>>() {
                    });
                    int code = entityBaseBean.getEcode();
                    if (code == 0) {
                        // ecode 0 with a null or empty list is reported as a no_data failure, not
                        // as an empty success, so the view never receives an empty list here.
                        if (null != entityBaseBean.getData() && entityBaseBean.getData().size() != 0) {
                            mView.findInfoSuccess(entityBaseBean.getData(), isRefresh);

                        } else {
                            mView.findInfoFailure(mContext.getResources().getString(R.string.no_data), isRefresh);

                        }
                    } else {
                        mView.findInfoFailure(entityBaseBean.getMsg(), isRefresh);

                    }
                } catch (Exception e) {
                    mView.findInfoFailure(mContext.getResources().getString(R.string.network_errors), isRefresh);
                }
            }
        });
    }

   /***
     *
     *设置关账
     * @param chargeid
    **/

   @Override
    public void findParkCardChargeAccount(long chargeid, String chargeUser, final long position) {
        List<User> list = UserManager.getInstance(mContext).queryUserList();
        if (null == list || list.size() == 0) {
            return;
        }
        // Only chargeid and chargeUser form the parameters; the stored user supplies just the
        // commKey for the URL.
        final String paramJson = UrlsPost.findParkCardChargeAccount(chargeid, chargeUser);

        String url = UrlsPost.getURL("findParkCardChargeAccount", paramJson, list.get(0).getCommKey());

        HttpManager.getInstance().postAsync(url,  paramJson, new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                mView.findParkCardChargeAccountFailure(mContext.getResources().getString(R.string.network_errors));

            }

            @Override
            public void onResponse(String result) {
                BaseBean<List<String>> entityBaseBean;
                try {
                    entityBaseBean = JSON.parseObject(result, new TypeReference<BaseBean<List<String>>>() {
                    });
                } catch (Exception e) {
                    // A parse error is turned into null, so it shares the network-error path below
                    // with a null parse result.
                    entityBaseBean = null;
                }
                if (null == entityBaseBean) {
                    mView.findParkCardChargeAccountFailure(mContext.getResources().getString(R.string.network_errors));
                    return;
                }
                if (entityBaseBean.getEcode() == 0) {
                    // position is not sent to the server; it is handed back so the view knows
                    // which row succeeded.
                    mView.findParkCardChargeAccountSuccess(position);
                } else {
                    mView.findParkCardChargeAccountFailure(entityBaseBean.getMsg());
                }
            }
        });
    }

    @Override
    public void destroy() {

    }

}
