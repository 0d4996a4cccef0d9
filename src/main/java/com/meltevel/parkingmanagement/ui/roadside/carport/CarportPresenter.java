/*
 * Presenter for the berth screen. Each network request reads the first locally stored User for
 * group id, communication key and device data. It builds the body with UrlsPost, posts it through
 * HttpManager and parses the reply with fastjson into a BaseBean, where ecode 0 means success.
 * When no user is stored, a request returns without any view callback. Tab lists are built
 * locally, and the exit operation looks up car info before merging local user and berth data into
 * it for the view.
 */
package com.meltevel.parkingmanagement.ui.roadside.carport;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.beans.CarportBean;
import com.meltevel.parkingmanagement.beans.FiltrateBean;
import com.meltevel.parkingmanagement.beans.ListStr;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.network.UrlsPost;
import com.meltevel.parkingmanagement.network.callback.StringHttpResultCallback;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Request;

public class CarportPresenter implements CarportContact.Presenter {

    private static final String TAG = "CarportPresenter";
    private CarportContact.View mView;
    private Activity mActivity;
    private Context mContext;

    public CarportPresenter(Activity activity, CarportContact.View view) {
        mActivity = activity;
        mContext = activity;
        mView = view;
    }

    @Override
    public void getRoadParkingList(FiltrateBean filtrateBean, final int pageIndex, final boolean refresh) {
        // No stored user means an early return with no success or failure callback.
        List<User> userList = UserManager.getInstance(mContext).queryUserList();
        if (userList == null || userList.size() == 0) {
            return;
        }
        // The caller's filter is modified in place with the first user's group id.
        filtrateBean.setPgId(userList.get(0).getPgId());
        // Page size is fixed at 20; pageIndex is passed through unchanged.
        final String content = UrlsPost.getRoadParkingList(filtrateBean,pageIndex,20);
        // The URL is derived from the method name, the body and the user's commKey, and the same
        // body is posted.
        HttpManager.getInstance().postAsync(UrlsPost.getURL("getRoadParkingList", content, userList.get(0).getCommKey()),
                content, null, new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                mView.getRoadParkingListFailure(mContext.getResources().getString(R.string.network_errors), refresh);
            }

            @Override
            public void onResponse(String response) {
                Logger.e(TAG, pageIndex + "result" + response);
                try {
                    BaseBean<List<CarportBean>> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<List<CarportBean>>>() {
                    });
                    // Reply handling: ecode 0 with a non-empty list is sorted and delivered, ecode
                    // 0 with a null or empty list reports no_data, any other ecode reports the
                    // server message, and any exception while parsing reports no_down_errors1.
                    if (baseBean.getEcode() == 0) {
                        if (baseBean.getData() != null && baseBean.getData().size() != 0) {
                            // Sorts in place using CarportBean's natural ordering, so the view
                            // receives the sorted list.
                            Collections.sort(baseBean.getData());
                            mView.getRoadParkingListSuccess(baseBean.getData(), refresh);
                        } else {
                            mView.getRoadParkingListFailure(mContext.getResources().getString(R.string.no_data), refresh);
                        }
                    } else {
                        mView.getRoadParkingListFailure(baseBean.getMsg(), refresh);
                    }
                } catch (Exception e) {
                    mView.getRoadParkingListFailure(mContext.getResources().getString(R.string.no_down_errors1), refresh);
                }
            }
        });
    }


    @Override
    public void getRoadsideType(int type) {
        List<ListStr> listStrList = new ArrayList<>();
        // Type 0 builds tabs whose type equals the index. Otherwise the type is shifted by one, so
        // three labels give types -1, 0 and 1. In both branches only the first tab starts checked.
        if (type==0){
            for (int i = 0; i < CarportActivity.TAB_CARPORT_TEXT.length; i++) {
                ListStr listStr = new ListStr();
                if (i == 0) {
                    listStr.setChecked(true);
                }
                listStr.setStr(CarportActivity.TAB_CARPORT_TEXT[i]);
                listStr.setType(i);
                listStrList.add(listStr);
            }
        }else {
            for (int i = 0; i < CarportActivity.TAB_On_LINE_TEXT.length; i++) {
                ListStr listStr = new ListStr();
                if (i == 0) {
                    listStr.setChecked(true);
                }
                listStr.setStr(CarportActivity.TAB_On_LINE_TEXT[i]);
                listStr.setType(i - 1);
                listStrList.add(listStr);
            }
        }

        // The requested type is echoed back as position.
        mView.getRoadsideTypeSuccess(listStrList, type);
    }

    @Override
    public void updateRoadParkingInfo(long rId, int type) {
        List<User> userList = UserManager.getInstance(mContext).queryUserList();
        if (userList == null || userList.size() == 0) {
            return;
        }
        final String content = UrlsPost.updateRoadParkingInfo(rId, type);
        HttpManager.getInstance().postAsync(UrlsPost.getURL("updateRoadParkingInfo", content, userList.get(0).getCommKey()),
                content, null, new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                // Both outcomes go through updateRoadParkingInfoSuccess, and the boolean alone
                // separates success from failure.
                mView.updateRoadParkingInfoSuccess(mContext.getResources().getString(R.string.network_errors), false);
            }

            @Override
            public void onResponse(String response) {
                Logger.e(TAG, response);
                try {
                    BaseBean<String> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<String>>() {
                    });
                    if (baseBean.getEcode() == 0) {
                        // On success a fixed message is shown instead of the server's msg.
                        mView.updateRoadParkingInfoSuccess("更正完成", true);
                    } else {
                        mView.updateRoadParkingInfoSuccess(baseBean.getMsg(), false);
                    }
                } catch (Exception e) {
                    mView.updateRoadParkingInfoSuccess(mContext.getResources().getString(R.string.no_down_errors1), false);
                }
            }
        });
    }

    @Override
    public void destroy() {

    }

    /**
     * Neither the back end's calls nor the berth sensor's commands include a lock switch, so the
     * view is told the lock cannot be switched from here.
     */
    @Override
    public void setLockState(long rpId, boolean isClose) {
        mView.onSetLockStateFailure(isClose, "该车位锁暂不支持远程操作");
    }

    @Override
    public void exitOperation(final CarportBean carportBean,final int isEscape) {
        // Declared final because the response callback later passes the first user to
        // saveExitInfoRequest.
        final List<User> userList = UserManager.getInstance(mContext).queryUserList();
        if (userList == null || userList.size() == 0) {
            return;
        }
        // The lookup is keyed by the bean's plate and the user's device id and auid, with an empty
        // string and 0L as the other arguments.
        final String content = UrlsPost.findParkingCarInfo(carportBean.getPlateNum(),"",0L,
                userList.get(0).getDeviceId(),userList.get(0).getAuid());
        // Unlike the other requests, this postAsync overload takes no third null argument.
        HttpManager.getInstance().postAsync(UrlsPost.getURL("findParkingCarInfo",
                content,userList.get(0).getCommKey()),content,new StringHttpResultCallback(){
            @Override
            public void onFailure(Request request, Exception e) {
                mView.exitOperationFailure(mContext.getResources().getString(R.string.network_errors));
            }

            @Override
            public void onResponse(String response) {
                Logger.e(TAG,"response=="+response);
                try{
                    BaseBean<ExitInfoRequest> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<ExitInfoRequest>>() {
                    });
                    if (baseBean.getEcode() == 0) {
                        // A null data field makes the first setter in saveExitInfoRequest throw,
                        // and the catch below reports that as a network error.
                        saveExitInfoRequest(baseBean.getData(),userList.get(0),carportBean,isEscape);
                    } else {
                        mView.exitOperationFailure(baseBean.getMsg());
                    }
                }catch (Exception e){
                    // Parse failures reuse the same network_errors text as connection failures, so
                    // the view cannot tell them apart.
                    mView.exitOperationFailure(mContext.getResources().getString(R.string.network_errors));
                }
            }
        });
    }

    /**
     * Overwrites the server record's operator, device, plate, picture and escape fields with local
     * values, then hands it to the view. The berth's outTime replaces the server's only when it is
     * nonzero, so 0 keeps the looked-up value.
     */
    private void saveExitInfoRequest(ExitInfoRequest exitInfoRequest, User user,CarportBean carportBean,int isEscape) {
        exitInfoRequest.setPunitId(user.getPunitId());
        exitInfoRequest.setControlId(user.getDeviceId());
        exitInfoRequest.setPlateNum(carportBean.getPlateNum());
        exitInfoRequest.setAuid(user.getAuid());
        exitInfoRequest.setRealName(user.getRealName());
        exitInfoRequest.setPicPlateNum(carportBean.getPic());
        if (carportBean.getOutTime()!=0){
            exitInfoRequest.setOutTime(carportBean.getOutTime());
        }
        exitInfoRequest.setIsEscape(isEscape);
        Logger.e(TAG,exitInfoRequest.toString());
        mView.exitOperationSuccess(exitInfoRequest);
    }

}
