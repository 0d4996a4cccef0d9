/*
 * Sets up push messaging and turns incoming messages into parking actions. initUM registers the
 * device, sets notification behaviour and installs a message handler. Both custom messages and
 * displayed notifications pass their text to doSelfLogic, which parses it as JSON and either
 * starts an exit check for a plate or forwards the plate as an event. For exit checks the handler
 * passes itself as the view, so the callbacks below form a chain. A successful check starts the
 * exit operation, and a successful exit posts an event and then opens the exit screen.
 */
package com.meltevel.parkingmanagement.handler;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.beans.NotifyBean;
import com.meltevel.parkingmanagement.beans.NotifyLogicBean;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.ui.operation.exit.VerifyExitContact;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.GsonUtil;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.parkingmanagement.utils.ToastUtil;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import de.greenrobot.event.EventBus;

public class UMHandler implements VerifyExitContact.View {

    private static UMHandler umHandler;
    private static String TAG = "UMHandler";

    private UMHandler() {
    }

    public static UMHandler getInstance() {
        // Locks on the application object so two threads cannot both create an instance, and every
        // caller shares the same one.
        synchronized (BaseApp.getInstance()) {
            if (umHandler == null) {
                umHandler = new UMHandler();
            }
        }
        return umHandler;
    }

    public void initUM() {

        final PushAgent mPushAgent = PushAgent.getInstance(BaseApp.getInstance());
        // A mute duration of 0 and a cap of 10 displayed notifications are passed straight to the
        // push SDK.
        mPushAgent.setMuteDurationSeconds(0);
        mPushAgent.setDisplayNotificationNumber(10);
        // Success and failure send the same status broadcast, so receivers learn that registration
        // finished but not its outcome.
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Logger.e("PushManager", "成功.....");
                //发送广播表示更新状态
                BaseApp.getInstance().sendBroadcast(new Intent("com.umeng.message.example.action.UPDATE_STATUS"));
            }

            @Override
            public void onFailure(String code, String message) {
                Logger.e("PushManager", code + "失败....." + message);

                //发送广播表示更新状态
                BaseApp.getInstance().sendBroadcast(new Intent("com.umeng.message.example.action.UPDATE_STATUS"));
            }
        });
        mPushAgent.setNotificationPlaySound(1);
        mPushAgent.setNotificationPlayLights(1);
        mPushAgent.setNotificationPlayVibrate(1);
        UmengMessageHandler messageHandler = new UmengMessageHandler() {

            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                Logger.e(TAG, "dealWithCustomMessage" + msg.text + "\t--\t--\t" + msg.custom);
                // Only the custom value roadParkingChange triggers the data-changed event. Every
                // custom message is still tracked and handed to doSelfLogic.
                if (msg.custom.equals("roadParkingChange")) {//路段泊位数据变更的特定业务
                    EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.G_DATA_OK));
                }
                boolean isClickOrDismissed = true;

                if (isClickOrDismissed) {

                    UTrack.getInstance(BaseApp.getInstance()).trackMsgClick(msg);
                } else {

                    UTrack.getInstance(BaseApp.getInstance()).trackMsgDismissed(msg);
                }

                doSelfLogic(msg.text);
            }

            @Override
            @RequiresApi(api = 26)
            public Notification getNotification(Context context, UMessage msg) {

                // Every notification, whatever its builder id, posts the data-changed event and
                // runs doSelfLogic before any notification is built.
                Logger.e(TAG, msg.builder_id + "---进入自定义推送" + msg.text);
                //发送数据变更事件
                EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.G_DATA_OK));
                doSelfLogic(msg.text);

                switch (msg.builder_id) {
                    // Builder id 1 gets a custom notification with the app icon and the message
                    // title and text. Other ids fall back to the SDK's default.
                    case 1:

                        Notification.Builder builder = new Notification.Builder(context);
                        builder.setSmallIcon(R.mipmap.icon).setWhen(System.currentTimeMillis())
                                .setLargeIcon(
                                        BitmapFactory.decodeResource(
                                                context.getResources(), R.mipmap.icon))
                                .setContentTitle(msg.title)
                                .setContentText(msg.text)
                                .setAutoCancel(true);

                        Notification notification = builder.build();

                        notification.flags |= Notification.FLAG_AUTO_CANCEL;//自动取消
                        //创建一个PendingIntent并设置到Notification对象中
                        PendingIntent pendingintent = getClickPendingIntent(context, msg);

                        // The click and dismiss intents come from the base handler, so taps and
                        // dismissals of this custom notification still go through the SDK.
                        PendingIntent pendingintent1 = getDismissPendingIntent(context, msg);
                        notification.deleteIntent = pendingintent1;
                        notification.contentIntent = pendingintent;
                        // The SDK shows the notification returned here.
                        return notification;

                    default:
                        //使用默认通知
                        return super.getNotification(context, msg);
                }
            }
        };

        mPushAgent.setMessageHandler(messageHandler);
    }


    /**
     * 解析来自友盟的自定义消息，根据自定义的规则进行相应的逻辑
     *
     * @param logicBean 消息内容(json)
     */
    public void doSelfLogic(String logicBean) {

        // Text that does not parse to a bean, or an empty plate number, stops processing.
        NotifyLogicBean notifyLogicBean;
        try {
            notifyLogicBean = (NotifyLogicBean) GsonUtil.fromJson(logicBean, new TypeToken<NotifyLogicBean>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            return;
        }
        if (notifyLogicBean == null || TextUtils.isEmpty(notifyLogicBean.getPlateNum()))
            return;
        // Flag 0 checks the plate and starts an exit verification with this object as the view.
        // Flag 1 forwards the plate as a NotifyBean of type 1, and other flags are ignored.
        switch (notifyLogicBean.getFlag()) {
            case 0://校验出场车辆
                // checkoutPlate returning true means the plate format is rejected, so only the
                // false branch reaches verification.
                if (Commons.checkoutPlate(notifyLogicBean.getPlateNum())) {
                    BaseApp.toast("车牌号格式不正确");
                } else {
                    // Passing this makes the verify callbacks below the continuation of the push
                    // message.
                    VerifyExitHandler.getInstance().verifyExitInfo(notifyLogicBean.getLogId(), 1, notifyLogicBean.getPlateNum(),
                            "", notifyLogicBean.getPlateNumPic(), notifyLogicBean.getChannelId(), this, 0);
                }
                break;
            case 1://转发通知
                NotifyBean notifyBean1 = new NotifyBean();
                notifyBean1.setType(notifyLogicBean.getFlag());
                notifyBean1.setMsg(notifyLogicBean.getPlateNum());
                EventBus.getDefault().post(notifyBean1);
                break;
            default:
                break;
        }
    }

    @Override
    public void verifyExitInfoSuccess(ExitInfoRequest exitInfoRequest, String picPlateNum, int channderId) {
        // The plate from the picture replaces the request's plate before the exit operation runs.
        // Its result comes back to exitOperationSuccess or to the failure and prompt methods.
        exitInfoRequest.setPlateNum(picPlateNum);

        VerifyExitHandler.getInstance().exitOperation(exitInfoRequest, this);
    }

    @Override
    public void verifyExitInfoFailure(String msg) {

        ToastUtil.showShort(BaseApp.getInstance(), msg);
    }

    @Override
    public void blackListCar(String msg) {//黑名单

        ToastUtil.showShort(BaseApp.getInstance(), msg);
    }

    @Override
    public void exitOperationSuccess(final ExitInfoRequest exitInfoRequest) {
        //发送通知，稍后跳转出场界面
        NotifyBean notifyBean = new NotifyBean();
        // Type 10 tells listeners an exit is under way, and the screen change follows 100 ms later
        // on the app handler.
        notifyBean.setType(10);
        EventBus.getDefault().post(notifyBean);

        BaseApp.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {

                EventInfo eventInfo;
                // A non-empty iden selects a plain exit event, and a null or empty one selects the
                // similar-plate exit event.
                if (exitInfoRequest.getIden() != null && !exitInfoRequest.getIden().isEmpty()) {
                    eventInfo = new EventInfo(EventInfo.EventPlateType.EXIT, exitInfoRequest);
                } else {
                    eventInfo = new EventInfo(EventInfo.EventPlateType.EXIT_SIMILAR, exitInfoRequest);
                }
                ActivityManager.getAppManager().exitGotoActivity(null, eventInfo);

            }
        }, 100);


    }

    @Override
    public void exitOperationFailure(String msg) {
        ToastUtil.showShort(BaseApp.getInstance(), msg);
    }

    @Override
    public void exitOperationPrompt(String msg) {

        ToastUtil.showShort(BaseApp.getInstance(), msg);
    }
}
