/*
 * Bridges the settings screen to background work: each action runs a sync, cleanup, upgrade check
 * or share sheet and reports back through the view given to the constructor. Data sync starts a
 * download task and a configuration fetch side by side. Cache clearing runs several local
 * deletions and then reports at once. The upgrade check signs its request with the first stored
 * user's key and turns every outcome into one success or failure call on the view. No state is
 * kept beyond the context and the view.
 */
package com.meltevel.parkingmanagement.fragments;

import android.content.Context;

import cn.sharesdk.onekeyshare.ShareUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.beans.UpgradeInfo;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.EnterInfoManager;
import com.meltevel.parkingmanagement.db.manager.ExitInfoManager;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.network.UrlsPost;
import com.meltevel.parkingmanagement.network.callback.StringHttpResultCallback;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.DataCleanManager;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.recognition.cameras.PictureTool;
import com.meltevel.recognition.utils.DowHelper;

import java.util.List;

import okhttp3.Request;

public class SettingPresenter implements SettingContact.Presenter {

    private static final String TAG = "RemarkInfoPresenter";

    private Context context;
    private SettingContact.View mView;

    public SettingPresenter(Context context, SettingContact.View mView) {
        this.context = context;
        this.mView = mView;
    }


    //数据同步
    @Override
    public void DS() {
        // The result callback fires once the task finishes, while the configuration fetch below
        // starts right away without waiting for it, so its outcome is not part of the reported
        // message.
        new DowHelper(context, new DowHelper.OnDowHelperListener() {
            @Override
            public void onResult(boolean isOk) {
                if (isOk)
                    mView.operatingEnd("数据同步成功");
                else
                    mView.operatingEnd("数据同步失败");
            }
        }).execute("xxx");

        /*<!拉取配置数据>*/
        HttpManager.getInstance().getConfigurationHttp();
    }

    @Override
    public void clearCache() {
        //清除glide框架的内存缓存
        Glide.get(context).clearMemory();
        //只清理三十天前的
        EnterInfoManager.getInstance(context).deleteEnter(30);
        ExitInfoManager.getInstance(context).deleteExit(30);
        //删除内部缓存
        DataCleanManager.cleanInternalCache(context);
        //清除抓拍图片
        PictureTool.deleteImg();
        // The message is sent right after the calls above return, without checking any of their
        // results.
        mView.operatingEnd("清理缓存，三十天前进出场数据");
    }

    @Override
    public void upgradeAPP(final boolean isManual) {
        final List<User> users = UserManager.getInstance(context).queryUserList();
        // Without a stored user there is no communication key to sign the request, so the check
        // fails before any network call. isManual is forwarded on every path so the view can tell
        // a user-started check from an automatic one.
        if (users == null || users.size() == 0){
            mView.upgradeAPPFailure(context.getResources().getString(R.string.no_errors), isManual);
            return;
        }
        String commKey = users.get(0).getCommKey();
        String params = UrlsPost.upgradeAPK(Commons.getAppVersion(context), 1);
        HttpManager.getInstance().postAsync(UrlsPost.getURL("upgradeAPK", params, commKey),
                params,
                new StringHttpResultCallback() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        mView.upgradeAPPFailure(context.getResources().getString(R.string.network_errors), isManual);
                    }

                    @Override
                    public void onResponse(String response) {
                        Logger.e(TAG, response);
                        try {
                            // Any parse error, including a malformed body, lands in the catch and
                            // is shown as a network error. An ecode of 0 means success, and any
                            // other code shows the server's message.
                            BaseBean<UpgradeInfo> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<UpgradeInfo>>() {});
                            if (baseBean.getEcode() == 0) {
                                mView.upgradeAPPSuccess(baseBean.getData(), isManual);
                            } else
                                mView.upgradeAPPFailure(baseBean.getMsg(), isManual);
                        } catch (Exception e) {
                            mView.upgradeAPPFailure(context.getResources().getString(R.string.network_errors), isManual);
                        }
                    }
                });
    }

    @Override
    public void shardFriend() {
        ShareUtil.showShare(context, null, true);
    }

    @Override
    public void destroy() {
    }


}
