/*
 * Presenter behind ChargeFragment: it routes entry and exit by how many lanes of each type are
 * stored locally, asks the server for parking-space counts, builds fee totals from the stored user
 * row, and signs the attendant out. Each method re-reads the user list rather than trusting the
 * copy taken in the constructor. Results and errors go back only through the ChargeContact.View
 * callbacks, and the flag a caller passes in is returned to the view so the view can alternate
 * what it shows. Because setInfoIntent casts the context to Activity, the presenter must be built
 * with an Activity context.
 */
package com.meltevel.parkingmanagement.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.beans.ParkCarEmpty;
import com.meltevel.parkingmanagement.db.bean.Channel;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.ChannelManager;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.dialogs.DialogManager;
import com.meltevel.parkingmanagement.network.UrlsPost;
import com.meltevel.parkingmanagement.network.callback.StringHttpResultCallback;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.utils.Logger;

import java.io.Serializable;
import java.util.List;

import okhttp3.Request;

public class ChargePresenter implements ChargeContact.Presenter {
    private static final String TAG = "RemarkInfoPresenter";
    private ChargeContact.View mView;
    private Context context;
    private List<User> users;

    public ChargePresenter(Context context, ChargeContact.View mView) {
        this.context = context;
        this.mView = mView;
        // Loaded once here, but each public method queries again before use.
        users = UserManager.getInstance(context).queryUserList();
    }


    /**
     * 入场
     */
    @Override
    public void entrance() {
        // Lane type 0 holds the entry lanes; exit uses type 1.
        List<Channel> inChannels = ChannelManager.getInstance(context).queryChannelTypeList(0);
        users = UserManager.getInstance(context).queryUserList();
        // More than one lane opens a selection dialog; zero or one lane falls through to the
        // single-entry path.
        if (inChannels != null && inChannels.size() > 1) {
            Intent intent = new Intent();
            // The lane list is put on the hosting Activity's intent under "inChannel" before the
            // dialog is created with the view.
            setInfoIntent(intent, (Serializable) inChannels, "inChannel");
            DialogManager.createDialog(context, mView).show();
        } else {
            // System type 10 sends entry to the roadside flow; a missing user falls back to
            // singleEntrance.
            if (users != null && users.size() > 0 && users.get(0).getSystemType() == 10) { //路侧停车场
                mView.roadsideIn();
            } else {
                mView.singleEntrance();
            }
        }
    }

    /**
     * 出场
     */
    @Override
    public void exit() {
        List<Channel> outChannels = ChannelManager.getInstance(context).queryChannelTypeList(1);
        if (outChannels != null && outChannels.size() > 1) {
            Intent intent = new Intent();
            setInfoIntent(intent, (Serializable) outChannels, "outChannel");
            DialogManager.createDialog(context, mView).show();
        } else {
            mView.singleExit();
        }
    }


    /**
     * 获取车位
     */
    @Override
    public void getFindParkCarEmpty(boolean isstall) {
        users = UserManager.getInstance(context).queryUserList();
        if (users == null || users.size() == 0) {
            mView.getFindParkCarEmptyFailure(context.getResources().getString(R.string.no_errors));
            return;
        }

        // Request parameters come from the first user's deviceId and pgId, and the URL is built
        // from the method name, those parameters and the user's commKey.
        String requestParams = UrlsPost.findParkCarEmpty(users.get(0).getDeviceId(), users.get(0).getPgId());
        String url = UrlsPost.getURL("findParkCarEmpty", requestParams, users.get(0).getCommKey());

        HttpManager.getInstance().postAsync(url, requestParams, new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                // Transport failures are reported with the generic network error string, not the
                // exception text.
                mView.getFindParkCarEmptyFailure(context.getResources().getString(R.string.network_errors));
            }

            @Override
            public void onResponse(String response) {
                Logger.e(TAG + "result", response);
                try {
                    BaseBean<ParkCarEmpty> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<ParkCarEmpty>>() {
                    });
                    // Only ecode 0 counts as success; any other code shows the server's msg, and a
                    // parse error or exception falls back to the network error string.
                    if (baseBean.getEcode() == 0) {
                        mView.getFindParkCarEmptySuccess(baseBean.getData(),isstall);
                    } else {
                        mView.getFindParkCarEmptyFailure(baseBean.getMsg());
                    }
                } catch (Exception e) {
                    Logger.e(TAG, e.toString());
                    mView.getFindParkCarEmptyFailure(context.getResources().getString(R.string.network_errors));
                }
            }
        });
    }

    /**
     * 获取收费或逃费总额
     *@param istotal
     */
    @Override
    public void totalAmount(boolean istotal) {
        users = UserManager.getInstance(context).queryUserList();
        if (users == null || users.size() == 0) {
            // A missing user is reported through the space-query failure callback, which only
            // shows a toast.
            mView.getFindParkCarEmptyFailure(context.getResources().getString(R.string.no_errors));
            return;
        }
       // Trace: istotal false shows confirmFee as e.g. "12.5元" titled as the collected total and
       // returns true; the next call, with true, shows escapeMoney and returns false.
       if(istotal){
           mView.totalAmountSuccess(""+users.get(0).getEscapeMoney()+"元","收逃总金额",false);
       }else {
           mView.totalAmountSuccess(""+users.get(0).getConfirmFee()+"元","收费总金额",true);
       }
    }

    /**
     * 下班签退
     */
    public void offWork() {
        // Only success or failure is passed on; the confirmFee value given to onSuccess is not
        // used.
        HttpManager.getInstance().updataConfirmFee(true, new HttpManager.OnRequestListener() {
            @Override
            public void onFailure(String mg) {
                mView.findParkCardChargeLogTotleFailure(mg);
            }

            @Override
            public void onSuccess(double confirmFee) {
                mView.findParkCardChargeLogTotleSuccess();
            }
        });
    }

    @Override
    public void destroy() {

    }

    /**
     * 设置Intent,并传到Activity
     *
     * @param intent
     * @param value
     * @param put
     */
    public void setInfoIntent(Intent intent, Serializable value, String put) {
        // Replaces the hosting Activity's intent with one carrying the value under the given key;
        // throws ClassCastException if the context is not an Activity.
        intent.putExtra(put, value);
        ((Activity) context).setIntent(intent);
    }
}
