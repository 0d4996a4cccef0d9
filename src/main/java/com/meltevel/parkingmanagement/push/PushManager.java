/*
 * Wraps the Umeng PushAgent for the app: register() obtains a device token, and on success
 * getUser() reads the first stored user and, if it has an alias and alias type, pushInitialize()
 * binds that alias and then pushEnable() turns pushing on. Both registration outcomes broadcast
 * UPDATE_STATUS_ACTION so listeners can refresh their status. removeAlias() and pushDisable() are
 * separate calls that unbind the alias and turn pushing off. Every call goes through the static
 * context, which only the constructor sets, so a PushManager must have been constructed before
 * getInstance() is relied on.
 */
package com.meltevel.parkingmanagement.push;

import android.content.Context;
import android.content.Intent;

import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.utils.Logger;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.util.List;

public class PushManager {
    private static final String TAG = PushManager.class.getName();
    /**
     * Shared by every instance; the last constructor call decides which context all PushAgent
     * calls and broadcasts use.
     */
    private static Context context;
    public static PushManager mInstance;
    public static final String UPDATE_STATUS_ACTION = "com.umeng.message.example.action.UPDATE_STATUS";
    /**
     * Read and written only inside the registration callbacks; it is true only while the one retry
     * started by onFailure is in flight.
     */
    private volatile boolean registerRetried;

    public PushManager(Context context) {

        PushManager.context = context;

    }

    /**
     * Lazy singleton with double-checked locking on the class; the new instance captures whatever
     * static context a constructor stored earlier.
     */
    public static PushManager getInstance() {
        if (mInstance == null) {
            synchronized (PushManager.class) {
                if(mInstance == null) {
                    mInstance = new PushManager(context);
                }

            }
        }
        return mInstance;
    }
    public void register() {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Logger.e(TAG, "OwnApplicationdevice token: " + deviceToken);
                // Clears the retry flag so that a later failed registration again gets its one
                // retry.
                registerRetried = false;
                // Alias binding is chained here, so it starts only once a device token exists.
                getUser();
                Intent intent = new Intent(UPDATE_STATUS_ACTION);
                context.sendBroadcast(intent);

            }

            @Override
            public void onFailure(String s, String s1) {
                Logger.e(TAG, "OwnApplicationregister failed: " + s + " " + s1);

                Intent intent = new Intent(UPDATE_STATUS_ACTION);
                context.sendBroadcast(intent);
                // A failed registration starts one new registration straight away from inside the
                // failure callback; a failure of that retry does not start another.
                if (!registerRetried) {
                    registerRetried = true;
                    register();
                } else {
                    registerRetried = false;
                }

            }
        });
    }
    /**
     * Only the first user row is considered, and it must have a non-null, non-empty alias and
     * alias type; otherwise nothing is bound and only a log line is written. Any exception from
     * the lookup or the binding is caught and printed, so callers never see it.
     */
    public void getUser() {
        try {
            List<User> users = UserManager.getInstance(context).queryUserList();
            if (users != null && users.size()>0 && users.get(0).getAlias() != null && !users.get(0).getAlias().isEmpty() && users.get(0).getAliasType() != null && !users.get(0).getAliasType().isEmpty()) {
                pushInitialize(users.get(0));
            } else {
                Logger.e(TAG, "没有用户信息");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    public void pushInitialize(User user) {

        final PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.addAlias(user.getAlias(), user.getAliasType(), new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                Logger.e(TAG,"PropertyAplication---isSuccess:"+ isSuccess +"--,--"+ message);
                if (isSuccess){
                    Logger.e("OwnApplication---对了--alias was set successfully.");
                }else {
                    Logger.e(TAG, "OwnApplication---错了--初始化错误" +message);
                }
                // Pushing is enabled once the alias call answers, whether or not the alias was
                // set.
                pushEnable();
            }
        });

    }

    /**
     * The outcome is only logged; nothing here changes state or notifies callers.
     */
    public void pushDisable(){
        PushAgent.getInstance(context).disable(new IUmengCallback() {

            @Override
            public void onSuccess() {
                Logger.e(TAG, "关闭推送成功");

            }

            @Override
            public void onFailure(String s, String s1) {
                Logger.e(TAG, "关闭推送服务失败");


            }
        });
    }

    public void pushEnable(){
        PushAgent.getInstance(context).enable(new IUmengCallback() {

            @Override
            public void onSuccess() {
                Logger.e(TAG, "开启推送服务成功");
            }

            @Override
            public void onFailure(String s, String s1) {
                Logger.e(TAG, "开启推送服务失败");
                Logger.e(TAG,"s:"+s +",s1:"+ s1);
            }
        });
    }
    /**
     * Applies the same first-user alias checks as getUser() and deletes that alias; with no usable
     * user it does nothing, and the result is only logged.
     */
    public void removeAlias(){

            List<User> users = UserManager.getInstance(context).queryUserList();
            if (users != null && users.size() >0 && users.get(0).getAlias() != null && !users.get(0).getAlias().isEmpty() && users.get(0).getAliasType() != null && !users.get(0).getAliasType().isEmpty()) {
                PushAgent.getInstance(context).deleteAlias(users.get(0).getAlias(), users.get(0).getAliasType(), new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                        Logger.e(TAG, "移除别名---isSuccess" + isSuccess + "--message：" + message);
                    }
                });
            }


    }
}
