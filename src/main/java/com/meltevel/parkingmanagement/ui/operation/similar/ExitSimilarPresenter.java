/*
 * Performs the screen's three server calls and reports each result back through
 * ExitSimilarContact.View. Every call reloads the stored user list and returns without sending
 * anything if the list is empty. Otherwise it builds a request body with UrlsPost, builds the
 * endpoint URL from the operation name, the body and the first user's commKey, and posts
 * asynchronously. The response is parsed with fastjson into a BaseBean, where ecode 0 is treated
 * as success. verifyExit also merges the server record with user and scan data in initData before
 * handing it to the view.
 */
package com.meltevel.parkingmanagement.ui.operation.similar;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.network.UrlsPost;
import com.meltevel.parkingmanagement.network.callback.StringHttpResultCallback;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class ExitSimilarPresenter implements ExitSimilarContact.Presenter{
    private static final String TAG = "ExitSimilarPresenter";
    /**
     * Reloaded from UserManager at the start of every request. The callbacks and initData read
     * index 0, so they see the list loaded by the most recent request.
     */
    private List<User> users = new ArrayList<>();
    private Context mContext;
    private ExitSimilarContact.View mView;

    public ExitSimilarPresenter(Activity activity, ExitSimilarContact.View view) {
        mContext = activity;
        mView = view;
    }

    /**
     * 查询相似车牌
     */
    @Override
    public void findLikePlateList(String plate, String cardNo) {
        // With no stored user nothing is sent, and neither the success nor the failure callback is
        // called.
        users = UserManager.getInstance(mContext).queryUserList();
        if (users == null || users.size() == 0)
            return;
        // The timestamp passed here is in seconds.
        String url = UrlsPost.findLikePlateList(plate, cardNo, System.currentTimeMillis() / 1000);
        String fincURL = UrlsPost.getURL("findLikePlateList", url, users.get(0).getCommKey());
        HttpManager.getInstance().postAsync(fincURL, url, new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                // 网络请求失败
                mView.findLikePlateListFailure(mContext.getResources().getString(R.string.network_errors));
            }

            @Override
            public void onResponse(String response) {
                Logger.e(TAG, "response==" + response);
                // Any exception thrown inside this try, from parsing or from the view callback, is
                // reported as network_errors. A nonzero ecode passes the server's msg through
                // instead.
                try {
                    BaseBean<List<ExitInfoRequest>> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<List<ExitInfoRequest>>>(){});
                    // Pre-selects the first result so the fragment's selectedInt of 0 and the
                    // check mark agree before any tap. An empty list is passed on as it is.
                    if (baseBean.getEcode() == 0) {
                        // 查询成功，默认选中第一条
                        if (baseBean.getData() != null && baseBean.getData().size() > 0)
                            baseBean.getData().get(0).setIsEditPlate(true);
                        mView.findLikePlateListSuccess(baseBean.getData());
                    } else {
                        mView.findLikePlateListFailure(baseBean.getMsg());
                    }
                } catch (Exception e) {
                    // 数据解析错误
                    mView.findLikePlateListFailure(mContext.getResources().getString(R.string.network_errors));
                }
            }
        });
    }

    /**
     * 核实离场信息
     */
    @Override
    public void verifyExit(final ExitInfoRequest exitInfoRequest, final String channelId) {
        users = UserManager.getInstance(mContext).queryUserList();
        if (users == null || users.size() == 0)
            return;
        // The lookup sends only the candidate's plate, an empty card number and 0 as the time,
        // plus the first user's device id and auid.
        String url = UrlsPost.findParkingCarInfo(exitInfoRequest.getPlateNum(), "", 0L, users.get(0).getDeviceId(), users.get(0).getAuid());
        String fincURL = UrlsPost.getURL("findParkingCarInfo", url, users.get(0).getCommKey());
        HttpManager.getInstance().postAsync(fincURL, url, new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                // 网络请求失败
                mView.verifyExitFailure(mContext.getResources().getString(R.string.network_errors));
            }

            @Override
            public void onResponse(String response) {
                Logger.e(TAG, "response==" + response);
                try {
                    BaseBean<ExitInfoRequest> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<ExitInfoRequest>>(){});
                    if (baseBean.getEcode() == 0) {
                        // channelId is written onto the caller's object, which the fragment passes
                        // as the list item itself, before the merge.
                        exitInfoRequest.setChannelId(channelId);
                        initData(baseBean.getData(), users.get(0), exitInfoRequest);
                    } else {
                        mView.verifyExitFailure(baseBean.getMsg());
                    }
                } catch (Exception e) {
                    // 数据解析错误
                    mView.verifyExitFailure(mContext.getResources().getString(R.string.network_errors));
                }
            }
        });
    }

    /**
     * 是否修改车牌
     */
    @Override
    public void changeExit(String channelId, String plateNum, String newPlateNum, String pcid, final int type) {
        users = UserManager.getInstance(mContext).queryUserList();
        if (users == null || users.size() == 0)
            return;
        // type is sent as a string and handed back unchanged to changeExitSuccess, which uses it
        // to decide whether the candidate takes the scanned plate.
        String url = UrlsPost.updataPlateNum(channelId, plateNum, newPlateNum, pcid, type + "");
        String fincURL = UrlsPost.getURL("update4GPlateNum", url, users.get(0).getCommKey());
        HttpManager.getInstance().postAsync(fincURL, url, new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                // 网络请求失败
                mView.changeExitFailure(mContext.getResources().getString(R.string.network_errors));
            }

            @Override
            public void onResponse(String response) {
                Logger.e(TAG, "response==" + response);
                try {
                    BaseBean<ExitInfoRequest> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<ExitInfoRequest>>(){});
                    // The response data is parsed but not read; only ecode decides the outcome.
                    if (baseBean.getEcode() == 0) {
                        mView.changeExitSuccess(type);
                    } else {
                        mView.changeExitFailure(baseBean.getMsg());
                    }
                } catch (Exception e) {
                    // 数据解析错误
                    mView.changeExitFailure(mContext.getResources().getString(R.string.network_errors));
                }
            }
        });
    }

    /**
     * Starts from the server's parking record and overwrites it: device, unit, auid and real name
     * come from user (users.get(0) at the call site), and plate, pictures, channel, message type
     * and log id come from the caller's object.
     */
    private void initData(ExitInfoRequest data, User user, ExitInfoRequest exitInfoRequest1) {
        Logger.e(TAG, exitInfoRequest1.toString());

        if(users.get(0).getSystemType() == 10) {
            data.setIsEscape(-1);
        }else{
            data.setIsEscape(0);
        }
        // data is the parsed response's payload. If ecode is 0 but data is null, these setters
        // throw, and onResponse's catch reports that as network_errors.
        data.setControlId(user.getDeviceId());
        data.setPlateNum(exitInfoRequest1.getPlateNum());
        data.setPicPlateNum(exitInfoRequest1.getPicPlateNum());
        data.setPunitId(user.getPunitId());
        data.setAuid(user.getAuid());
        data.setRealName(user.getRealName());
        data.setChannelId(exitInfoRequest1.getChannelId());
        data.setPlateNumPic(exitInfoRequest1.getPlateNumPic());
        data.setMsgtype(exitInfoRequest1.getMsgtype());
        data.setLogId(exitInfoRequest1.getLogId());
        mView.verifyExitSuccess(data);
    }

    /**
     * Releases nothing, so requests already posted still deliver to mView.
     */
    @Override
    public void destroy() {

    }
}
