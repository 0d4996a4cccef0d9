/*
 * Works out the fee for a vehicle leaving the car park and splits it into what the driver pays and
 * what a merchant discount covers, delivering the result through ChargeMoneyListener. Billing
 * starts at the entry time, or at the central payment time plus the exit grace period when a
 * central payment was made. If the local calculation file is missing, a DowHelper task fetches it
 * first and the same calculation runs in its callback; otherwise it runs at once. Static fields
 * carry the adjusted times and the last percentage share between steps, so concurrent calls share
 * them.
 */
package com.meltevel.calccost.sdk;

import android.app.Dialog;
import android.content.Context;

import com.meltevel.calccost.core.MoneyMap;
import com.meltevel.calccost.core.MoneyType;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.dialogs.DialogManager;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.recognition.utils.DowHelper;

import java.io.File;

public class CalculateMoney {
    /**
     * Adjusted entry and exit times for the current call; each call overwrites them.
     */
    private static Long mainInDates;
    private static Long mainOutDates;
    private static String TAG="CalculateMoney";
    /**
     * Merchant share from the latest percentage discount (sale type 4), stored as a float.
     */
    private static float shopSaleMoney;

    /**
     * 计算出场费用并应用商家折扣，结果通过监听器回调。
     * 若本地计费库不存在，先下载后再计算。
     */
    public static ExitInfoRequest calculateMoney(final ExitInfoRequest data, final Context context, ChargeMoneyListener chargeMoneyListener) {
        // On the download path this object is filled in only after the method returns, so callers
        // should take the result from the listener, not from the return value.
        final ExitInfoRequest info = new ExitInfoRequest();
        Long parkGarageId = data.getParkGarageId();
        // The card type is unboxed here, so it must not be null.
        Integer cardTypeId = data.getCardTypeId().intValue();
        Long carTypeId = data.getCarTypeId();
        Long inTime = 0l;
        MoneyMap[] map=new MoneyMap[2];
        Long mainInDate = inTime;
        Long mainOutDate = inTime;
        inTime = data.getInTime();
        mainInDates=inTime;
        mainOutDates=data.getOutTime();
        // A nonzero pay time means a central payment was made. Billing then starts at pay time
        // plus outDelay times 60, e.g. pay time 1000 with outDelay 15 gives 1900.
        if (data.getPayTime() != 0) {
            inTime = data.getPayTime()+data.getOutDelay()*60;
            mainInDates = inTime;
            Logger.e(TAG,"中央缴费过");
        }else{
            Logger.e(TAG,"中央缴费----没有缴费");
        }
        // The start time for the undiscounted fee; it is fixed before the time discount below is
        // applied.
        final Long payInDate = inTime;
        // Sale type 2 grants free time: the start is moved later by saleValue minutes, and only
        // the second calculation uses it.
        if (data.getSaleType() == 2) {
            inTime = discountTime(mainInDates, data.getSaleValue());
            mainInDates = inTime;
        }
        mainInDate = mainInDates;
        mainOutDate = mainOutDates;
        // Final copies so the anonymous listener can capture them.
        final Long mainOutDate2=mainOutDate;
        final Long mainInDate2=mainInDate;
        Dialog loadingDialog = DialogManager.createDialog(context,"loadingDialog");
        // Without the local calculation file, download it first; the calculation then runs inside
        // onResult.
        if(!fileIsExists(context)){
            DowHelper.OnDowHelperListener dowListener= new DowHelper.OnDowHelperListener() {
                @Override
                public void onResult(boolean state) {
                    // A false state means the download failed; this is reported as
                    // onFailure(null).
                    if(state){
                        try {
                            map[0] = CalcMoney.calculate(parkGarageId,cardTypeId,carTypeId,payInDate,mainOutDate2,null,null,null,context);
                            info.setMoney(map[0].get(MoneyType.NEED));
                            info.setChargeMoney(map[0].get(MoneyType.REAL));
                            info.setSaleMoney(map[0].get(MoneyType.SALE));
                            Logger.e(TAG,"000应收："+map[0].get(MoneyType.NEED)+",实收："+map[0].get(MoneyType.REAL)+",折扣："+map[0].get(MoneyType.SALE));
                            switch(data.getSaleType()) {
                                case 1:
                                    // Sale type 1 waives the fee: the merchant covers the full
                                    // NEED amount and the driver pays nothing.
                                    info.setShopSaleMoney(map[0].get(MoneyType.NEED));
                                    info.setChargeMoney(0d);
                                    Logger.e(TAG,data.getSaleType()+",商家折扣:免单,折扣值="+data.getSaleValue());
                                    break;
                                case 2:
                                    // The fee is recomputed from the later start. The merchant
                                    // covers the difference in NEED and the driver pays the
                                    // reduced NEED, e.g. 20 and 12 give a merchant share of 8 and
                                    // a charge of 12.
                                    map[1] = CalcMoney.calculate(parkGarageId,cardTypeId,carTypeId,mainInDate2,mainOutDate2,null,null,null,context);
                                    info.setShopSaleMoney(map[0].get(MoneyType.NEED)-map[1].get(MoneyType.NEED));
                                    info.setChargeMoney(map[1].get(MoneyType.NEED));
                                    Logger.e(TAG,"1111应收："+map[1].get(MoneyType.NEED)+",实收："+map[1].get(MoneyType.REAL)+",折扣："+map[1].get(MoneyType.SALE));
                                    break;
                                case 3:
                                    // Sale type 3 deducts a fixed amount and clamps the charge at
                                    // zero, e.g. a fee of 15 with saleValue 20 charges 0, while
                                    // the merchant share is still recorded as 20.
                                    info.setShopSaleMoney(data.getSaleValue());
                                    if(info.getMoney()>data.getSaleValue()){
                                        info.setChargeMoney(info.getMoney()-data.getSaleValue());
                                    }else{
                                        info.setChargeMoney(0d);
                                    }
                                    Logger.e(TAG,data.getSaleType()+",商家折扣:免金额,折扣值="+data.getSaleValue());
                                    break;
                                case 4:
                                    // Sale type 4 treats saleValue as the percentage the driver
                                    // pays: with NEED 40 and saleValue 80 the charge is 32 and the
                                    // merchant share is 40 × 20/100 = 8.
                                    info.setChargeMoney(info.getMoney()*(data.getSaleValue()/100d));
                                    double money=map[0].get(MoneyType.NEED)*((100d-data.getSaleValue())/100d);
                                    shopSaleMoney=(float)money;
                                    Logger.e(TAG,shopSaleMoney+",f");
                                    info.setShopSaleMoney(shopSaleMoney);
                                    break;
                                default:
                                    // Other sale types keep the REAL amount from the first
                                    // calculation as the charge.
                                    break;
                            }
                            chargeMoneyListener.onResult(info);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any calculation error goes to onFailure along with the exception.
                            chargeMoneyListener.onFailure(e);
                        }
                    }else{
                        chargeMoneyListener.onFailure(null);
                    }
                }
            };
            DowHelper dowHelper=new DowHelper(context, dowListener);
            // Starts the download; this method returns before the calculation finishes.
            dowHelper.execute("xxx");
        }else{
            // The file is already present, so the same steps as in the download callback run
            // synchronously, and info is complete when it is returned.
            try {
                map[0] = CalcMoney.calculate(parkGarageId,cardTypeId,carTypeId,payInDate,mainOutDate2,null,null,null,context);
                info.setMoney(map[0].get(MoneyType.NEED));
                info.setChargeMoney(map[0].get(MoneyType.REAL));
                info.setSaleMoney(map[0].get(MoneyType.SALE));
                Logger.e(TAG,"000应收："+map[0].get(MoneyType.NEED)+",实收："+map[0].get(MoneyType.REAL)+",折扣："+map[0].get(MoneyType.SALE));

                switch(data.getSaleType()) {
                    case 1:
                        info.setShopSaleMoney(map[0].get(MoneyType.NEED));
                        info.setChargeMoney(0d);
                        Logger.e(TAG,data.getSaleType()+",商家折扣:免单,折扣值="+data.getSaleValue());
                        break;
                    case 2:
                        map[1] = CalcMoney.calculate(parkGarageId,cardTypeId,carTypeId,mainInDate2,mainOutDate2,null,null,null,context);
                        info.setShopSaleMoney(map[0].get(MoneyType.NEED)-map[1].get(MoneyType.NEED));
                        info.setChargeMoney(map[1].get(MoneyType.NEED));
                        Logger.e(TAG,"1111应收："+map[1].get(MoneyType.NEED)+",实收："+map[1].get(MoneyType.REAL)+",折扣："+map[1].get(MoneyType.SALE));
                        break;
                    case 3:
                        info.setShopSaleMoney(data.getSaleValue());
                        if(info.getMoney()>data.getSaleValue()){
                            info.setChargeMoney(info.getMoney()-data.getSaleValue());
                        }else{
                            info.setChargeMoney(0d);
                        }
                        Logger.e(TAG,data.getSaleType()+",商家折扣:免金额,折扣值="+data.getSaleValue());
                        break;
                    case 4:
                        info.setChargeMoney(info.getMoney()*(data.getSaleValue()/100d));
                        double money=map[0].get(MoneyType.NEED)*((100d-data.getSaleValue())/100d);
                        shopSaleMoney=(float)money;
                        Logger.e(TAG,shopSaleMoney+",f");
                        info.setShopSaleMoney(shopSaleMoney);
                        break;
                    default:
                        break;
                }
                // On this path the listener fires before the method returns.
                chargeMoneyListener.onResult(info);
            } catch (Exception e) {
                e.printStackTrace();
                chargeMoneyListener.onFailure(e);
            }
        }

        return info;
    }

    /**
     * Looks for the calculation file in the parent of the app's files directory; any error while
     * checking counts as missing.
     */
    private static boolean fileIsExists(Context context){
        String applicationPath = context.getApplicationContext().getFilesDir().getParent();
        try{
            File f=new File(applicationPath+"/.tenet-calc-cost");
            if(!f.exists()){
                return false;
            }
        }catch (Exception e){
            return false;
        }
        return true;
    }

    /**
     * 折扣时间换算
     *
     * @param inTime    入场时间
     * @param saleValue 折扣时间(分钟)
     */
    private static long discountTime(long inTime, double saleValue) {
        // The cast truncates saleValue to whole minutes before multiplying by 60, e.g. 30.9 adds
        // 1800.
        inTime = inTime + ((long) saleValue * 60);
        return inTime;
    }

    /**
     * Receives the outcome of calculateMoney; onFailure gets null when the download failed, and
     * the thrown exception when the calculation failed.
     */
    public interface ChargeMoneyListener {
        void onResult(ExitInfoRequest data);

        void onFailure(Exception e);
    }
}
