/*
 * Runs the arrears-list query for FindEscapeContact.View. getRPEscapeList takes the first locally
 * stored user and writes its id into the caller's filter. In selection mode it also forces isPay
 * to 0. It then builds a page-of-20 parameter string and posts it asynchronously to a URL keyed
 * with the user's commKey. Each network error or response ends in one success or failure callback
 * carrying the caller's isRefresh flag, and only a non-empty list counts as success.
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

public class FindEscapePresenter implements FindEscapeContact.Presenter {
    private static final String TAG = "CarportPresenter";

    private Activity mActivity;
    private FindEscapeContact.View mView;
    private Context mContext;

    public FindEscapePresenter(Activity activity, FindEscapeContact.View  view) {
        this.mActivity = activity;
        this.mContext = activity;
        this.mView = view;
    }

    @Override
    public void getRPEscapeList(FiltrateBean filtrateBean, int pageIndex, boolean isRefresh, boolean isElect, boolean isSameEscape) {
        List<User> data = UserManager.getInstance(mContext).queryUserList();
        // With no stored user the method returns without any callback, so the view gets no result
        // for this request.
        if (data == null || data.size() == 0) {
            return;
        }

        // The filter object belongs to the caller, so the auid and isPay written here stay set for
        // its later requests.
        filtrateBean.setAuid(data.get(0).getAuid());

        if(isElect){
            // Selection mode always asks for unpaid bills only, overriding any tab value.
            filtrateBean.setIsPay(0);
        }

        // Page size 20 matches the threshold the activity passes to openLoadMore.
        String param = UrlsPost.getRPEscapeList(filtrateBean, pageIndex, 20, isSameEscape);
        HttpManager.getInstance().postAsync(UrlsPost.getURL("getRPEscapeList", param, data.get(0).getCommKey()), param, null, new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                // A transport failure is reported with the network-error string resource.
                mView.getRPEscapeListFailure(mContext.getResources().getString(R.string.network_errors), isRefresh);
            }

            @Override
            public void onResponse(String response) {
                Logger.e(TAG, pageIndex + "result" + response);
                try {
                    BaseBean<List<EscapeInfo>> result = JSON.parseObject(response, new TypeReference<BaseBean<List<EscapeInfo>>>() {
                    });
                    // ecode 0 is the only success code. Any other code passes the server's msg to
                    // the view.
                    if (result.getEcode() == 0) {
                        // A missing or empty list is reported as a failure with the no-data
                        // message, so a success always brings at least one row.
                        if (result.getData() != null && result.getData().size() != 0) {
                            mView.getRPEscapeListSuccess(result.getData(), isRefresh);
                        } else {
                            mView.getRPEscapeListFailure(mContext.getResources().getString(R.string.no_data), isRefresh);
                        }
                    } else {
                        mView.getRPEscapeListFailure(result.getMsg(), isRefresh);
                    }
                } catch (Exception e) {
                    // Any exception while parsing or reading the result, including a null parse
                    // result, becomes the generic error message.
                    mView.getRPEscapeListFailure(mContext.getResources().getString(R.string.no_down_errors1), isRefresh);
                }

            }
        });
    }

    @Override
    public void destroy() {

    }
}
