/*
 * Fetches one page of roadside parking spaces from the server and reports the outcome to the view.
 * getRoadParkingList reads the locally stored user for a key, builds a request filtered by space
 * number and posts it asynchronously. It then calls the view's success or failure method, passing
 * isRefresh back so the view knows whether to replace or append.
 */
package com.meltevel.parkingmanagement.ui.roadside.carport.find;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.beans.CarportBean;
import com.meltevel.parkingmanagement.beans.FiltrateBean;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.network.UrlsPost;
import com.meltevel.parkingmanagement.network.callback.StringHttpResultCallback;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.utils.Logger;

import java.util.List;

import okhttp3.Request;

/**
 * 描述  查找车位
 * <p>
 */

public class FindCarportPresenter implements FindCarportContact.Presenter {

    private static final String TAG = "CarportPresenter";

    private Context mContext;
    private FindCarportContact.View mView;

    public FindCarportPresenter(Activity context, FindCarportContact.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void destroy() {
    }

    /**
     * 获取车位列表
     *
     * @param s         车位号
     * @param page      当前获取的页数
     * @param isRefresh 操作
     */
    @Override
    public void getRoadParkingList(final String s, final int page, final boolean isRefresh) {
        // With no stored user there is no commKey for the URL, so the method returns without
        // contacting the server or calling the view back.
        List<User> query = UserManager.getInstance(mContext).queryUserList();
        if (query == null || query.size() == 0)
            return;

        FiltrateBean filtrateBean = new FiltrateBean();
        filtrateBean.setParkNo(s);
        // Pages hold 20 items, matching the page size the activity passes to openLoadMore.
        final String json = UrlsPost.getRoadParkingList(filtrateBean, page, 20);

        String url = UrlsPost.getURL("getRoadParkingList", json, query.get(0).getCommKey());
        HttpManager.getInstance().postAsync(url, json, null, new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                mView.getRoadParkingListFailure(mContext.getResources().getString(R.string.network_errors), isRefresh);
            }

            @Override
            public void onResponse(String result) {
                Logger.e(TAG, page + "result" + result);
                try {
                    BaseBean<List<CarportBean>> but = JSON.parseObject(result, new TypeReference<BaseBean<List<CarportBean>>>() {
                    });
                    // An ecode of 0 with a null or empty list counts as a failure with the no_data
                    // text. A nonzero ecode passes the server's msg on instead.
                    if (but.getEcode() == 0) {
                        if (but.getData() == null || but.getData().size() == 0) {
                            mView.getRoadParkingListFailure(mContext.getResources().getString(R.string.no_data), isRefresh);
                        } else {
                            mView.getRoadParkingListSuccess(but.getData(), isRefresh);
                        }
                    } else {
                        mView.getRoadParkingListFailure(but.getMsg(), isRefresh);
                    }
                } catch (Exception e) {
                    mView.getRoadParkingListFailure(mContext.getResources().getString(R.string.no_down_errors1), isRefresh);
                }
            }
        });
    }

}
