/*
 * Runs ETC card checks and charges through a single shared instance of the ETC parking charge SDK.
 * initSdk must run before checkObu or consume, because both dereference the sdk field inside their
 * tasks. Both methods queue their work on one single-thread executor, so tasks run one at a time
 * in the order they were submitted, and the callbacks run on that worker thread, not the caller's.
 * A charge first reads the vehicle info and compares its plate with the requested one, then waits
 * one second and then debits.
 */
package com.example.gvsdk;

import android.content.Context;
import android.util.Log;

import com.lannovio.api.EtcParkingChargeAPI;
import com.lannovio.api.IEtcParkingChargeAPI;
import com.lannovio.api.Result;
import com.lannovio.core.entity.CardInfo;
import com.lannovio.core.entity.EtcInfo;
import com.lannovio.core.entity.KeyChannel;
import com.lannovio.core.entity.ObuSysInfo;
import com.lannovio.core.entity.ObuVehInfo;
import com.lannovio.core.entity.TransInfo;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * ETC扣款实现类
 */
public class EtcConsume  {
    /**
     * With a single worker thread, a consume cannot overlap a checkObu, and a slow task delays
     * every task queued after it.
     */
    private Executor  executor = Executors.newSingleThreadExecutor();
    //ETCSDK实例
    private IEtcParkingChargeAPI sdk;
    /**
     * V and T are the two values passed on success. The error path always gets a code and a
     * message.
     */
    public interface EtcCallBack<V,T>{
        int ETC_ERROR_PLATENUM = 1000;//车牌号不一致错误码码
        void onConsumeSuccess(V result, T data);
        void onConsumeFailur(int errorCode, String errorMsg);
    }
    /**
     * The private constructor together with Holder gives lazy, once-only creation, because the JVM
     * initializes Holder on the first getInstance call.
     */
    private EtcConsume(){

    }
    public static  EtcConsume getInstance() {
        return Holder.instance;
    }
    private static class Holder{
        public static EtcConsume instance = new EtcConsume();
    }

    /**
     * 初始化SDK
     * @param context
     */
    public void initSdk(Context context){
        //初始化SDK实例
        sdk = sdk==null?EtcParkingChargeAPI.getInstance(context):sdk;
    }

    /**
     * 检测OBU是否可用
     * @param callBack 回调接口
     */
    public void checkObu(EtcCallBack<ObuSysInfo, CardInfo> callBack) {
        // A result code of 0 counts as success, and both the OBU system info and the card info
        // come from the same EtcInfo result.
        executor.execute(()->{
            //获取OBU信息
            Result<EtcInfo> etcInfoResult = sdk.getEtcInfo();
            int code = etcInfoResult.getCode();
            if(code==0){
                callBack.onConsumeSuccess(etcInfoResult.getData().getObuSysInfo(),etcInfoResult.getData().getCardInfo());
            }else {
                callBack.onConsumeFailur(etcInfoResult.getCode(),etcInfoResult.getMsg());
            }
        });
    }
    /**
     * 开始扣款
     * @param licePlate 扣款车牌
     * @param money 扣款金额
     * @param callBack 回调接口
     */
    public void consume(String licePlate, int money, EtcCallBack<Integer,TransInfo> callBack){
        // The plate check, delay and debit all run in this one task. A task queued behind it waits
        // the whole time, including the one-second sleep.
        executor.execute(()->{
            //获取车辆信息
            Result<ObuVehInfo> obuVehInfo = sdk.getObuVehInfo(KeyChannel.LOCAL);
            int code = obuVehInfo.getCode();
            if(code==0){
                ObuVehInfo data = obuVehInfo.getData();
                //与实际车牌号对比，错误则返回
                if(!licePlate.equals(data.getLicencePlateNum())){
                    // A mismatch is reported with code 1000 and returns before sdk.consume is
                    // called, so no charge is made. licePlate must be non-null, because a null
                    // value throws on the worker thread and no callback is called.
                    callBack.onConsumeFailur(EtcCallBack.ETC_ERROR_PLATENUM,"识别车牌号与缴费车牌号不匹配");
                    return;
                }
                //延迟一秒
                try {
                    // This sleep blocks the only worker thread. If it is interrupted, the stack
                    // trace is printed and the debit still goes ahead.
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e("ETCPayConsume","车牌号："+data.getLicencePlateNum()+",消费车牌:"+licePlate+",消费金额:"+money);
                //执行扣款操作
                Result<TransInfo> infoResult = sdk.consume(KeyChannel.LOCAL, licePlate, money);
                if(infoResult.getCode()==0){
                    // On success the V argument is the result code, which this branch only reaches
                    // when the code is 0.
                    callBack.onConsumeSuccess(infoResult.getCode(),infoResult.getData());
                }else {
                    callBack.onConsumeFailur(infoResult.getCode(),infoResult.getMsg());
                }
            }else {
                //获取车辆信息异常
                Log.e("ETCPayConsume","读取车辆信息异常："+obuVehInfo.getMsg());
                // The SDK's own message appears only in the log line above. The callback gets the
                // SDK code with a fixed message.
                callBack.onConsumeFailur(obuVehInfo.getCode(),"读取车辆信息异常");
            }
        });
    }
}
