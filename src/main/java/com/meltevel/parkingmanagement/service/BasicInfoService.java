/*
 * Keeps the local parking configuration in step with the server in the background. Each start
 * re-reads the stored users, then fires asynchronous requests for car types, card types, payment
 * URLs and basic park info, each signed with the first user's commKey and saved through the
 * matching database manager. The first start also schedules a timer that, every 35 seconds, asks
 * for the free-space count and decides whether UploadService should run. The users field is shared
 * state: each request refreshes it before use, and callbacks read its first entry when the
 * response arrives.
 */
package com.meltevel.parkingmanagement.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.beans.ParkCarEmpty;
import com.meltevel.parkingmanagement.db.bean.CarType;
import com.meltevel.parkingmanagement.db.bean.CardType;
import com.meltevel.parkingmanagement.db.bean.PayBean;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.CarTypeManager;
import com.meltevel.parkingmanagement.db.manager.CardTypeManager;
import com.meltevel.parkingmanagement.db.manager.EnterInfoManager;
import com.meltevel.parkingmanagement.db.manager.ExitInfoManager;
import com.meltevel.parkingmanagement.db.manager.PayManager;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.network.UrlsPost;
import com.meltevel.parkingmanagement.network.callback.StringHttpResultCallback;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.ui.setting.update.UpdateParkCarEmptyDialog;
import com.meltevel.parkingmanagement.utils.AppConfigManager;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.Logger;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

public class BasicInfoService extends Service {
    /**
     * Remembers whether this service has started UploadService, so the poll starts it only once
     * and stops it when it is no longer needed.
     */
    private boolean isOpen=false;
    private static final String TAG = "BasicInfoService";
    private Timer timer;
    private List<User> users;
    /**
     * Timer period in milliseconds: 35 * 1000 = 35000, so one poll every 35 seconds.
     */
    private long i = 35 * 1000;
    private long sum;

    /**
     * Any exception from the poll stops the whole service, and onDestroy then cancels the timer;
     * for example, an empty user table makes users.get(0) in isUploadServiceOpen throw.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            try {
                askState();

            } catch (Exception e) {
                e.printStackTrace();
                stopSelf();
            }

        }
    };
    /**
     * Runs on the timer thread; the free-space request returns before its answer arrives, so the
     * UploadService check does not wait for it.
     */
    private void askState() throws Exception { //定时器会掉用此方法

        getFindParkCarEmpty();

        isUploadServiceOpen();


    }
    /**
     * UploadService must run when the first user is marked stand-alone (isStandAlone == 1) or when
     * any entry or exit record is still not uploaded. Example: isStandAlone 0 with 2 pending
     * entries and 1 pending exit gives sum 3, so the service is started; with 0 and 0 it is
     * stopped and isOpen is cleared.
     */
    private void isUploadServiceOpen(){
        users = UserManager.getInstance(this).queryUserList();
        //判断是否独立运行
        sum = EnterInfoManager.getInstance(this).noUploadInfo()
                + ExitInfoManager.getInstance(this).noUploadInfo();
        if (users.get(0).getIsStandAlone() == 1 || sum > 0){
            if (!isOpen){
                Logger.e(TAG,"开启-----UploadService");
                startService(new Intent(this,UploadService.class));
                isOpen = true;
            }else {
                Logger.e(TAG,"已经开启-----UploadService");
            }

        }else{
            Logger.e(TAG,"关闭-----UploadService");
            stopService(new Intent(this,UploadService.class));
            isOpen = false;
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();


    }

    @Override
    public synchronized int onStartCommand(Intent intent, int flags, int startId) {
        // Loading users first matters: every fetch below returns at once if this list is null or
        // empty.
        users = UserManager.getInstance(this).queryUserList();
        findCarTypeList();
        findCardTypeList();
        getPayUrl();
        findParkBaseInfo();
        // Later start requests repeat the four fetches but reuse the existing timer.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(timerTask, 0, i);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the periodic poll started in onStartCommand.
        if (timer != null)
            timer.cancel();




    }
    public  void getFindParkCarEmpty(){
        if (users == null || users.size() ==0){
            return;
        }
        users = UserManager.getInstance(this).queryUserList();
        long pgId = 0;
        pgId = users.get(0).getPgId();
        // A pgId of 0 is sent when the user has not selected a garage (isSelectGarage == 0);
        // otherwise the stored garage id is sent.
        if (users.get(0).getIsSelectGarage() == 0){
            pgId=0;
        }
        String data = UrlsPost.findParkCarEmpty(users.get(0).getDeviceId(),pgId);
        HttpManager.getInstance().postAsync(UrlsPost.getURL("findParkCarEmpty",data,users.get(0).getCommKey()), data, new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Logger.e("BasicInfoServiceresult", response);
                try {


                    BaseBean<ParkCarEmpty> baseBean = JSON.parseObject(response,new TypeReference<BaseBean<ParkCarEmpty>>(){});
                    // On success the answer drives four steps: a base-info refetch if the server's
                    // device update date differs from the stored one, a static copy for
                    // UpdateParkCarEmptyDialog, an EMPTY_CAR event carrying the empty temporary
                    // count as text with the open-check flag and garage name, and saving the
                    // open-check state.
                    if (baseBean.getEcode() ==0){
                        deviceUpdate(users.get(0),baseBean.getData().getDeviceUpdateDate());
                        UpdateParkCarEmptyDialog.parkCarEmpty = baseBean.getData();
                        EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.EMPTY_CAR,""+baseBean.getData().getEmptyTempCount(),baseBean.getData().getIsOpenCheck(),baseBean.getData().getPgName()));
                        setIsOpenCheck(baseBean.getData().getIsOpenCheck(),baseBean.getData().getPgId(),users.get(0),baseBean.getData().getPgName());
                    }else if ("设备ID错误，未找到对应的设备信息".equals(baseBean.getMsg()) || baseBean.getEcode() == 6){
                        EventBus.getDefault().post(baseBean.getMsg());
                    }

                } catch (Exception e) {
                    Logger.e(TAG,e.toString());
                }
            }
        });


    }
    /**
     * Always stores the open-check flag; the server's garage id and name replace the stored ones
     * only when the user has not chosen a garage and the server sent a nonzero id. Example:
     * isSelectGarage 0 with pgId 12 adopts garage 12, while isSelectGarage 1 keeps the user's own
     * garage.
     */
    private void setIsOpenCheck(int IsOpenCheck,long pgId,User user,String pgName){
        user.setIsOpenCheck(IsOpenCheck);
        if (user.getIsSelectGarage() == 0 && pgId != 0){
            user.setPgId(pgId);
            user.setPgName(pgName);
        }
        UserManager.getInstance(this).updateUser(user);


    }
    private void findCarTypeList(){
        if (users == null || users.size() ==0){
            return;
        }
        users = UserManager.getInstance(this).queryUserList();
        HttpManager.getInstance().postAsync(UrlsPost.getURL("findCarTypeList","",users.get(0).getCommKey()), "", new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Logger.e("BasicInfoServiceresult", response);
                try {

                    BaseBean<List<CarType>> baseBean = JSON.parseObject(response,new TypeReference<BaseBean<List<CarType>>>(){});
                    if (baseBean.getEcode() ==0){
                        Logger.e("BasicInfoServicebaseBean.getClass()===",baseBean.getClass()+"");
                        // Car types are stored against the first user's punitId.
                        CarTypeManager.getInstance(BasicInfoService.this).insertCarTypeList(baseBean.getData(),users.get(0).getPunitId());
                    }else{
                        // Server error messages are shown as a toast; parse failures show a fixed
                        // message asking the user to restart the app.
                        BaseApp.toast(baseBean.getMsg());
                    }

                } catch (Exception e) {
                    Logger.e(TAG,e.toString());
                    BaseApp.toast("获取车辆信息表错误，请重新启动app获取");
                }
            }
        });

    }
    /**
     * Same request and error handling as findCarTypeList, but card types are stored without a unit
     * id, and this call uses the postAsync overload that takes an extra null argument.
     */
    public void findCardTypeList(){
        if (users == null || users.size() ==0){
            return;
        }
        users = UserManager.getInstance(this).queryUserList();
        HttpManager.getInstance().postAsync(UrlsPost.getURL("findCardTypeList","",users.get(0).getCommKey()), "", null,new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Logger.e("BasicInfoServicefindCardTypeList+result", response);
                try {

                    BaseBean<List<CardType>> baseBean = JSON.parseObject(response,new TypeReference<BaseBean<List<CardType>>>(){});
                    if (baseBean.getEcode() ==0){
                        CardTypeManager.getInstance(BasicInfoService.this).insertCardTypeList(baseBean.getData());
                    }else{
                        BaseApp.toast(baseBean.getMsg());
                    }

                } catch (Exception e) {
                    Logger.e(TAG,e.toString());
                    BaseApp.toast("获取计费类型信息表错误，请重新启动app获取");
                }
            }
        });

    }
    private void getPayUrl(){
        if (users == null || users.size() ==0){
            return;
        }
        users = UserManager.getInstance(this).queryUserList();
        HttpManager.getInstance().postAsync(UrlsPost.getURL("getPayUrl","",users.get(0).getCommKey()),"", new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Logger.e("BasicInfoServicegetPayUrl----result", response);
                try {

                    BaseBean<PayBean> baseBean = JSON.parseObject(response,new TypeReference<BaseBean<PayBean>>(){});
                    if (baseBean.getEcode() ==0){
                        savePay(baseBean.getData());
                    }else{
                        BaseApp.toast(baseBean.getMsg());
                    }

                } catch (Exception e) {
                    Logger.e(TAG,e.toString());
                }
            }
        });

    }
    /**
     * Keeps a single payment row: if one exists, its turl and purl are overwritten and updated;
     * otherwise the received bean is inserted as is.
     */
    private void savePay(PayBean payBean) {
        List<PayBean> payBeanList = PayManager.getInstance(this).queryPayBeanList();
        if (payBeanList!=null && payBeanList.size()>=1){
            payBeanList.get(0).setTurl(payBean.getTurl());
            payBeanList.get(0).setPurl(payBean.getPurl());
            PayManager.getInstance(this).updatePayBean(payBeanList.get(0));
        }else{
            PayManager.getInstance(this).insertPayBean(payBean);
        }
    }
    /**
     * The request body is built from Commons.getDeviceId() before the user check, unlike the
     * free-space request, which takes its device id from the stored user.
     */
    public void findParkBaseInfo(){
        String data = UrlsPost.findParkBaseInfo(Commons.getDeviceId());
        if (users == null || users.size() ==0){
            return;
        }
        users = UserManager.getInstance(this).queryUserList();
        HttpManager.getInstance().postAsync(UrlsPost.getURL("findParkBaseInfo",data,users.get(0).getCommKey()),data, new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Logger.e("BasicInfoServicefindParkBaseInfo+result", response);
                try {

                    BaseBean<User> baseBean = JSON.parseObject(response,new TypeReference<BaseBean<User>>(){});
                    if (baseBean.getEcode() ==0){
                        saveUserInfo(baseBean.getData());
                    }else if ("未找到该设备".equals(baseBean.getMsg()) || baseBean.getEcode() == 6){
                        EventBus.getDefault().post(baseBean.getMsg());
                    }else {
                        BaseApp.toast(baseBean.getMsg());
                    }

                } catch (Exception e) {
                    Logger.e(TAG,e.toString());
                    BaseApp.toast("获取基本信息错误，请重新启动app获取");
                }
            }
        });


    }
    /**
     * Copies nine server-side settings onto the cached first user and saves it, leaving its other
     * stored fields as they were; a stand-alone device also forces charge mode 0.
     */
    private void saveUserInfo(User data) {

        if (data.getIsStandAlone() == 1){
            AppConfigManager.setChargeMode(0);
        }
        users.get(0).setCarTypeId(data.getCarTypeId());
        users.get(0).setIsUploadCapturePhoto(data.getIsUploadCapturePhoto());
        users.get(0).setIsRemarkFree(data.getIsRemarkFree());
        users.get(0).setIsStandAlone(data.getIsStandAlone());
        users.get(0).setIsVisitReg(data.getIsVisitReg());
        // Storing the new deviceUpdateDate is what makes deviceUpdate() stop refetching on later
        // polls, once the dates match.
        users.get(0).setDeviceUpdateDate(data.getDeviceUpdateDate());
        users.get(0).setIsSelectGarage(data.getIsSelectGarage());
        users.get(0).setIsOpenFreeRelease(data.getIsOpenFreeRelease());
        users.get(0).setIsCanRepeatIn(data.getIsCanRepeatIn());
        UserManager.getInstance(this).updateUser(users.get(0));

    }
    /**
     * Any difference, not just a newer date, triggers a full base-info refetch; the stored date is
     * replaced only when that refetch succeeds.
     */
    private void  deviceUpdate(User user,long deviceUpdateDate){
        if (user.getDeviceUpdateDate() != deviceUpdateDate){
            findParkBaseInfo();
        }
    }
}
