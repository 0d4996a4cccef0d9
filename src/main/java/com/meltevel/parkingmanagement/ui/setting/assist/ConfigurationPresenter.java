/*
 * Loads the parking device's base configuration and hands the view seven display strings. The
 * configuration comes either from the first locally stored user record or from a server refresh.
 * Both public calls first read the user list into the shared users field. The network path then
 * copies the returned flags onto that same first record, saves it through UserManager and formats
 * it with returnInfo, just as the local path does. Every outcome ends in exactly one success or
 * failure callback on mView, local or network to match the call.
 */
package com.meltevel.parkingmanagement.ui.setting.assist;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.network.UrlsPost;
import com.meltevel.parkingmanagement.network.callback.StringHttpResultCallback;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.utils.AppConfigManager;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.Logger;

import java.util.List;

import okhttp3.Request;

public class ConfigurationPresenter implements ConfigurationContact.Presenter {
    private Context context;
    private static final String TAG = "ConfigurationPresenter";
    private ConfigurationContact.View mView;
    /**
     * Refilled by each public call; saveUserInfo writes into element 0 of whatever list was read
     * when the request started.
     */
    private List<User> users;
    /**
     * Display labels rebuilt on every returnInfo call and passed to the view in the order
     * picUpload, visitor, click, centralCharge, garage, free, canRepeatIn.
     */
    private String strVisitor;
    private String strClick;
    private String strGarage;
    private String strCentralCharge;
    private String strPicUpload;
    private String  strFree;
    private String  strCanRepeatIn;


    /**
     * 构造方法
     */
    public ConfigurationPresenter(Context context, ConfigurationContact.View mView) {
        this.context = context;
        this.mView = mView;
    }

    /**
     * 获取本地配置信息
     */
    @Override
    public void getConfigurationLocal() {
        // Only the first user is used; a null or empty list is reported through the local failure
        // callback with the no_errors string.
        users = UserManager.getInstance(context).queryUserList();
        if (null != users && users.size() != 0) {
            // false routes the formatted labels to getConfigurationLocalSuccess.
            returnInfo(users.get(0), false);
        } else {
            mView.getConfigurationLocalFailure(context.getResources().getString(R.string.no_errors));
        }
    }

    /**
     * 网络请求配置信息
     */
    @Override
    public void getConfigurationHttp() {
        // Read again here, so the record updated on success is the current database row, not one
        // cached by an earlier call.
        users = UserManager.getInstance(context).queryUserList();
        if (null != users && users.size() != 0) {
            String url = UrlsPost.findParkBaseInfo(Commons.getDeviceId());
            // The request is signed with the first user's commKey. Without a stored user nothing
            // is sent and the refresh fails at once.
            HttpManager.getInstance().postAsync(UrlsPost.getURL("findParkBaseInfo", url, users.get(0).getCommKey()), url, new StringHttpResultCallback() {
                @Override
                public void onFailure(Request request, Exception e) {
                    // Transport failures show the generic network error string and leave stored
                    // data untouched.
                    mView.getConfigurationHttpFailure(context.getResources().getString(R.string.network_errors));
                }

                @Override
                public void onResponse(String response) {
                    Logger.e(TAG, response);
                    try {
                        // The response is parsed as a BaseBean wrapping a User, so getData carries
                        // the server's flag values.
                        BaseBean<User> bean = JSON.parseObject(response, new TypeReference<BaseBean<User>>() {
                        });
                        // An ecode of 0 means success. Any other code shows the server message
                        // and leaves the stored user unchanged.
                        if (bean.getEcode() == 0) {
                            saveUserInfo(bean.getData());
                        } else {
                            mView.getConfigurationHttpFailure(bean.getMsg());
                        }
                    } catch (Exception e) {
                        // Any exception from parsing or saving ends here, as a failure.
                        Logger.e(TAG, e.toString() + "");
                        mView.getConfigurationHttpFailure("获取基本信息错误，请重新启动app获取");
                    }
                }
            });
        } else {
            mView.getConfigurationHttpFailure(context.getResources().getString(R.string.no_errors));
        }
    }

    /**
     * Copies only the configuration flags and the device update date from the server user onto the
     * stored first user, so its other fields such as commKey are kept. It then saves the record
     * and reports it. A null user from the response throws here and is caught by onResponse as a
     * failure.
     */
    private void saveUserInfo(User user) {
        if (user.getIsStandAlone() == 1) {  //单机时重置收费方式
            AppConfigManager.setChargeMode(0);
        }
        users.get(0).setCarTypeId(user.getCarTypeId());
        users.get(0).setIsUploadCapturePhoto(user.getIsUploadCapturePhoto());
        users.get(0).setIsRemarkFree(user.getIsRemarkFree());
        users.get(0).setIsStandAlone(user.getIsStandAlone());
        users.get(0).setIsVisitReg(user.getIsVisitReg());
        users.get(0).setDeviceUpdateDate(user.getDeviceUpdateDate());
        users.get(0).setIsSelectGarage(user.getIsSelectGarage());
        users.get(0).setIsCanRepeatIn(user.getIsCanRepeatIn());
        users.get(0).setIsOpenFreeRelease(user.getIsOpenFreeRelease());
        // Saved before the view is notified, so the success callback shows what is already stored.
        UserManager.getInstance(context).updateUser(users.get(0));
        // Formats the server's user rather than the merged record; the six flags read by
        // returnInfo were all copied above, so both give the same labels.
        returnInfo(user,true);
    }

    /**
     * Maps each flag so that 0 gives 否 (or 联网 for standalone) and any other value gives 是 (or 单机).
     * For example, a user with isStandAlone 1 and isVisitReg 0 yields strClick 单机 and strVisitor
     * 否. isBool true reports to the network success callback, false to the local one.
     */
    private void returnInfo(User user,boolean isBool) {
        if (user.getIsUploadCapturePhoto() == 0) {
            strPicUpload = "否";
        } else{
            strPicUpload = "是";
        }

        if (user.getIsVisitReg() == 0) {
            strVisitor = "否";
        } else {
            strVisitor = "是";
        }

        if (user.getIsStandAlone() == 0) {
            strClick = "联网";
        } else {
            strClick = "单机";
        }

        if (user.getIsSelectGarage() == 0) {
            strGarage = "否";
        } else {
            strGarage = "是";
        }

        if (user.getIsOpenFreeRelease() == 0) {
            strFree = "否";
        } else {
            strFree = "是";
        }

        if (user.getIsCanRepeatIn() == 0) {
            strCanRepeatIn = "否";
        } else {
            strCanRepeatIn = "是";
        }

        if(isBool){
            mView.getConfigurationHttpSuccess(strPicUpload,strVisitor,strClick, strCentralCharge,strGarage,strFree,strCanRepeatIn);
        }else{
            mView.getConfigurationLocalSuccess(strPicUpload,strVisitor,strClick, strCentralCharge,strGarage,strFree,strCanRepeatIn);
        }
    }

    @Override
    public void destroy() {

    }
}
