/*
 * Implements the entry-info contract by sending each request either to the server or to the local
 * database. Every operation reads the stored user list and works with its first user. When the
 * device is offline and that user is in standalone mode, the local path is taken. Otherwise, a
 * request body built by UrlsPost is turned into a URL with the user's comm key and posted
 * asynchronously. Replies are parsed with fastjson into a BaseBean, where ecode 0 means success.
 * Local results reach the view 800 ms later through a Handler made on the calling thread.
 */
package com.meltevel.parkingmanagement.ui.info.entry;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.beans.BleEvent;
import com.meltevel.parkingmanagement.beans.BleEventType;
import com.meltevel.parkingmanagement.beans.ScreenBean;
import com.meltevel.parkingmanagement.db.bean.CarInfo;
import com.meltevel.parkingmanagement.db.bean.Channel;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.CarInfoManager;
import com.meltevel.parkingmanagement.db.manager.ChannelManager;
import com.meltevel.parkingmanagement.db.manager.EnterInfoManager;
import com.meltevel.parkingmanagement.db.manager.ExitInfoManager;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.network.UrlsPost;
import com.meltevel.parkingmanagement.network.callback.StringHttpResultCallback;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.utils.AppConfigManager;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.parkingmanagement.utils.TimeConversion;

import de.greenrobot.event.EventBus;

import java.util.List;

import okhttp3.Request;

public class EntryInfoPresenter implements EntryInfoContact.Presenter {

    private static final String TAG = "EntryInfoPresenter";
    private EntryInfoContact.View mView;
    private Context mContext;

    public EntryInfoPresenter(Activity context, EntryInfoContact.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void findInfo(String plate, final int page,int payState,ScreenBean carType,final boolean isRefresh) {
        final List<User> users = UserManager.getInstance(mContext).queryUserList();
        // With no stored user, the call returns without any callback, so the view is never told
        // the search ended.
        if (users == null || users.size() == 0) {
            return;
        }
        // The local search uses only the plate and page; the pay-state and car-type filters apply
        // only to the server request.
        if (!Commons.isNetworkConnected(mContext) && users.get(0).getIsStandAlone() == 1) {
            localSearch(plate, page,isRefresh);
            return;
        }
        // The page size is fixed at 20 for server requests.
        String data = UrlsPost.findParkingCarInfoList(page, plate, 20, carType,users.get(0),payState);
        Logger.e(TAG, "data" + "---page=" + page + ",plate=" + plate + ",size=" + 20);
        String url = UrlsPost.getURL("findParkingCarInfoList", data, users.get(0).getCommKey());
        HttpManager.getInstance().postAsync(url, data, null, new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                mView.findInfoFailure(mContext.getResources().getString(R.string.network_errors),isRefresh);
            }

            @Override
            public void onResponse(String result) {
                Logger.e(TAG, page + "result" + result);
                try {
                    BaseBean<List<CarInfo>> baseBean = JSON.parseObject(result, new TypeReference<BaseBean<List<CarInfo>>>() {
                    });
                    if (baseBean.getEcode() == 0) {
                        // An empty or missing list is reported as a failure with the no-data
                        // message rather than as an empty success.
                        if (baseBean.getData() != null && baseBean.getData().size() != 0) {
                            mView.findInfoSuccess(baseBean.getData(),isRefresh);
                        } else {
                            mView.findInfoFailure(mContext.getResources().getString(R.string.no_data),isRefresh);
                        }
                    } else {
                        mView.findInfoFailure(baseBean.getMsg(),isRefresh);
                    }
                } catch (Exception e) {
                    // A parse error is logged and reported to the view as a network error.
                    Logger.e(TAG, e.toString());
                    mView.findInfoFailure(mContext.getResources().getString(R.string.network_errors),isRefresh);
                }
            }
        });
    }

    /**
     * The database query runs at once on the calling thread; only the delivery of its result is
     * delayed.
     */
    private void localSearch(String plate, final int page,final boolean isRefresh) {
        // 在主线程里处理数据
        final List<CarInfo> data = CarInfoManager.getInstance(mContext).findCarInfoList(plate, page);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (data != null && data.size() > 0) {
                    mView.findInfoSuccess(data,isRefresh);
                } else {
                    mView.findInfoFailure(mContext.getResources().getString(R.string.no_data),isRefresh);
                }
            }
        }, 800);
    }

    @Override
    public void updateParkCarInfoById(long enterInfoId, final CarInfo carInfo, final int position) {
        final List<User> users = UserManager.getInstance(mContext).queryUserList();
        // Unlike findInfo and exitOperation, a missing user here is reported to the view as a
        // failure.
        if (users == null || users.size() == 0) {
            mView.updateParkCarInfoByIdFailure(mContext.getResources().getString(R.string.no_errors), position);
            return;
        }
        if (!Commons.isNetworkConnected(mContext) && users.get(0).getIsStandAlone() == 1) {
            localUpdatePlate(carInfo, position);
            return;
        }
        String data = UrlsPost.updateParkCarInfoById(enterInfoId, carInfo.getPlate(), carInfo.getCardNo(), carInfo.getCarTypeId(), 0);

        String url = UrlsPost.getURL("updateParkCarInfoById", data, users.get(0).getCommKey());
        HttpManager.getInstance().postAsync(url, data, new StringHttpResultCallback() {


            @Override
            public void onFailure(Request request, Exception e) {
                mView.updateParkCarInfoByIdFailure(mContext.getResources().getString(R.string.network_errors), position);
            }

            @Override
            public void onResponse(String result) {

                try {
                    BaseBean<String> baseBean = JSON.parseObject(result, new TypeReference<BaseBean<String>>() {
                    });
                    if (baseBean.getEcode() == 0) {
                        // After the server accepts the change, a standalone user also mirrors it
                        // locally. The stored record is found by plateNum and entry time, given
                        // the new plate, and passed through localUpdatePlate, which can still
                        // reject it as a duplicate. If no stored record matches, success is
                        // reported at once.
                        if (users.get(0).getIsStandAlone() == 1) {
                            CarInfo carInfo1 = CarInfoManager.getInstance(mContext).findEnterCarInfo(carInfo.getPlateNum(), carInfo.getInTime());
                            if (carInfo1 != null) {
                                carInfo1.setPlateNum(carInfo.getPlateNum());
                                carInfo1.setPlate(carInfo.getPlate());
                                localUpdatePlate(carInfo1, position);
                            } else {
                                mView.updateParkCarInfoByIdSuccess(position);
                            }
                        } else {
                            mView.updateParkCarInfoByIdSuccess(position);
                        }
                    } else {
                        mView.updateParkCarInfoByIdFailure(baseBean.getMsg(), position);
                    }
                } catch (Exception e) {
                    mView.updateParkCarInfoByIdFailure(mContext.getResources().getString(R.string.network_errors), position);
                }
            }
        });
    }

    private void localUpdatePlate(CarInfo carInfo, final int position) {
        // The edit flag is cleared before the duplicate check, so the passed object leaves edit
        // mode even when the update is rejected.
        carInfo.setIseditPlate(false);

        // When isPlate returns false, the new plate is treated as a duplicate and nothing is
        // written.
        if (!CarInfoManager.getInstance(mContext).isPlate(carInfo)) {
            mView.updateParkCarInfoByIdFailure("该车牌号重复，不能修改", position);
            return;
        }
        // The car record, its entry record and its exit record are all updated, so the three
        // tables stay consistent.
        CarInfoManager.getInstance(mContext).insertCarInfo(carInfo);
        EnterInfoManager.getInstance(mContext).updateEnterInfo(carInfo);
        ExitInfoManager.getInstance(mContext).updateExitInfo(carInfo);
        // 在主线程里处理数据
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mView.updateParkCarInfoByIdSuccess(position);
            }
        }, 800);
    }

    @Override
    public void exitOperation(final CarInfo carInfo, final int position, final int type) {

        final List<User> users = UserManager.getInstance(mContext).queryUserList();
        if (users == null || users.size() == 0) {
            return;
        }
        // Applies only to cars with a recorded payment, and only when the charge mode is 1. A
        // positive nMinutes blocks the exit; for example, 300 becomes convertMinute(5) in the
        // message. A non-positive value shows the expiry message, then the exit flow continues
        // below.
        if (carInfo.getPayTime() != 0) {
            long nMinutes = Commons.isTimeSize(carInfo.getPayTime(), (carInfo.getOutDelay() * 60));
            if (AppConfigManager.getChargeMode() == 1) {
                if (nMinutes > 0) {
                    mView.exitOperationFailure("该车辆已经缴费了，请提示在" + TimeConversion.convertMinute((int) nMinutes / 60) + "后出场");
                    return;
                } else {
                    mView.exitOperationFailure("该车缴费出场预约时间到期，请重新缴费出场");
                }
            }
        }
        if (!Commons.isNetworkConnected(mContext) && users.get(0).getIsStandAlone() == 1) {
            // The offline exit always passes type 0, whatever type the caller gave.
            localExit(carInfo, position, users.get(0), 0);
            return;
        }

        String data = UrlsPost.findParkingCarInfo(carInfo.getPlate(), carInfo.getCardNo(), carInfo.getCarTypeId(), users.get(0).getDeviceId(), users.get(0).getAuid());
        String url = UrlsPost.getURL("findParkingCarInfo", data, users.get(0).getCommKey());
        HttpManager.getInstance().postAsync(url, data, new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                mView.exitOperationFailure(mContext.getResources().getString(R.string.network_errors));
            }

            @Override
            public void onResponse(String response) {
                Logger.e(TAG, "response==" + response);
                try {
                    // The server returns a partly filled exit request; saveExitInfoRequest
                    // completes it with operator and car details.
                    BaseBean<ExitInfoRequest> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<ExitInfoRequest>>() {
                    });
                    if (baseBean.getEcode() == 0) {
                        saveExitInfoRequest(baseBean.getData(), users.get(0), carInfo, position, type);
                    } else {
                        mView.exitOperationFailure(baseBean.getMsg());
                    }
                } catch (Exception e) {
                    mView.exitOperationFailure(mContext.getResources().getString(R.string.network_errors));
                }
            }


        });
    }

    /**
     * Builds the exit request from the stored car alone. The out time is the current time in whole
     * seconds, for example 1700000000123 ms becomes 1700000000.
     */
    private void localExit(CarInfo carInfo, int position, User user, int type) {

        ExitInfoRequest exitInfoRequest = new ExitInfoRequest();
        exitInfoRequest.setInTime(carInfo.getInTime());
        exitInfoRequest.setCardTypeId(carInfo.getCardTypeId());
        exitInfoRequest.setCarTypeId(carInfo.getCarTypeId());
        exitInfoRequest.setOutTime(System.currentTimeMillis() / 1000);
        exitInfoRequest.setParkGarageId(user.getPgId());
        saveExitInfoRequest(exitInfoRequest, user, carInfo, position, type);

    }

    @Override
    public void scanningBle() {
        // For each channel returned by queryChannelTypeList(1), a CONNECT_ALWAYS event with that
        // channel's MAC goes out on the default EventBus. Any connecting is left to the event's
        // subscribers.
        List<Channel> channels = ChannelManager.getInstance(mContext).queryChannelTypeList(1);
        if (channels != null && channels.size() > 0) {
            for (int i = 0; i < channels.size(); i++) {
                Logger.e(TAG, channels.get(i).toString());
                EventBus.getDefault().post(new BleEvent(BleEventType.CONNECT_ALWAYS, channels.get(i).getMAC(), 1));
            }
        }
    }

    /**
     * Shared by the network and local exit paths. It fills in the operator, the picture, the pay
     * time and the escape flag, then hands the request to the view; nothing is persisted here.
     */
    private void saveExitInfoRequest(ExitInfoRequest exitInfoRequest, User user, CarInfo carInfo, int position, int type) {
        exitInfoRequest.setPunitId(user.getPunitId());
        exitInfoRequest.setControlId(user.getDeviceId());
        exitInfoRequest.setAuid(user.getAuid());
        exitInfoRequest.setRealName(user.getRealName());
        exitInfoRequest.setPicPlateNum(carInfo.getPicPlateNum());
        exitInfoRequest.setPayTime(carInfo.getPayTime());
        exitInfoRequest.setIsEscape(type);
        Logger.e(TAG, exitInfoRequest.toString());
        mView.exitOperationSuccess(exitInfoRequest, position);
    }


    @Override
    public void destroy() {
    }
}
