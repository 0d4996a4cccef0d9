/*
 * Builds the signed request URLs and the JSON request bodies for the parking back end. getURL and
 * getURLRg join the base address, an endpoint name and a query string that publicRequest makes
 * from the body data, a commKey and the current time in seconds. Each remaining public method
 * packs its arguments into a fastjson JSONObject. It returns either the result of
 * Transcoding.getURLEncoder on the JSON text or, for several upload builders, the raw JSON text.
 * Most builders also write their result into the shared static params field, so that field holds
 * only what the last such call produced.
 */
package com.meltevel.parkingmanagement.network;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.bugly.crashreport.BuglyLog;
import com.meltevel.parkingmanagement.beans.FiltrateBean;
import com.meltevel.parkingmanagement.beans.OwnerInfo;
import com.meltevel.parkingmanagement.beans.ScreenBean;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.bean.InventoryInfo;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.utils.AppConfigManager;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.Logger;

import java.sql.Timestamp;
import java.util.List;
import java.util.TimeZone;

/**
 * Has only static members, so callers use it without an instance, and the two mutable static
 * fields below are shared by every caller.
 */
public class UrlsPost {

    private static final String TAG = "UrlsPost";
    /**
     * Read once when the class is initialized, from the system property parking.baseUrl or the
     * built-in default. getURL appends the endpoint name with no separator, so the value needs its
     * trailing slash.
     */
    public static final String BASE_URL = System.getProperty("parking.baseUrl", "https://api.parking.example:9443/parkapp/");

    /**
     * Scratch holder for the latest body. Most builders clear it, fill it and return it, so after
     * a call it holds only that call's result.
     */
    private static String params = "";
    /**
     * Set by publicRequest to the current time in whole seconds. Within that same call it is used
     * for both the signature and the timestamp parameter.
     */
    private static long timeRequest;

    /**
     * Builds the query for getURL from a fixed version and key, the request time in seconds, a
     * signature and the commKey itself. The signature comes from CommRequestUtil.getSign over the
     * body data, the commKey and that time.
     */
    private static String publicRequest(final String data, final String commKey) {

        Log.i(TAG,"commkey=="+commKey);

        // Integer division drops the milliseconds, so 1234567 ms becomes 1234 s. Computing it once
        // keeps the signed time and the sent timestamp equal.
        timeRequest = System.currentTimeMillis() / 1000;

        // The string starts with a question mark so getURL can append it straight after the
        // endpoint name. Parameters are joined by ampersands, and nothing here URL-encodes their
        // values.
        String request ="?version=2016-06-01&"
                + "key=YOUR_APP_KEY&"
                + "timestamp="+timeRequest+"&"
                + "sign="+CommRequestUtil.getSign(data,commKey,timeRequest) +"&"
                + "commKey="+commKey;

        // The logged query includes the signature and the commKey.
        Log.i(TAG,request);
        return request;
    }


    //获取url
    public static String getURL(String portName,String data,String commKey){
        // Joins three parts with no separators, so endpoint abc gives BASE_URL, then abc, then the
        // signed query. Each call takes a fresh timestamp, so two calls a second apart give
        // different URLs.
        return BASE_URL+portName+publicRequest(data,commKey);
    }

    //获取url，与getURL同一服务地址
    public static String getURLRg(String portName,String data,String commKey){
        // Returns exactly what getURL returns for the same arguments, including a new timestamp
        // and signature.
        return getURL(portName,data,commKey);
    }

    /**登录**/
    public static String login(String userName, String password, String mobileName,String model, String sn,String appVersion) {
        // Body for the login request. The password goes into the JSON as given and is passed
        // through Transcoding.getURLEncoder with the rest.
        params = "";
        //创建得到对象
        JSONObject json = new JSONObject();
        //添加属性与属性值
        json.put("userName", userName);
        json.put("password", password);
        json.put("mobileName", mobileName);
        json.put("model", model);
        json.put("sn", sn);
        json.put("appVersion", appVersion);
        // The platform field is sent as the constant 1.
        json.put("platform", 1);
        //将一个JSONObject对象转换成指定的格式（JSON）文本
        params = Transcoding.getURLEncoder(json.toJSONString());
        return params;
    }

    /**进入查询单条在场车辆记录**/
    public static String findParkingCarInfo(String plateNum, String cardNo, long carTypeId, long deviceId, long auid) {

        // Logs the searched plate at error level each time this body is built.
        Logger.e(TAG, "进入查询单条在场车辆记录---plateNum" + plateNum);

        // Body for fetching one record in the lot. The ids go in as numbers, and plateNum and
        // cardNo go in as given.
        params = "";
        //创建得到对象
        JSONObject json = new JSONObject();
        //添加属性与属性值
        json.put("plateNum", plateNum);
        json.put("cardNo", cardNo);
        json.put("carTypeId", carTypeId);
        json.put("deviceId", deviceId);
        json.put("auid", auid);

        //将一个JSONObject对象转换成指定的格式（JSON）文本
        params = Transcoding.getURLEncoder(json.toJSONString());
        return params;
    }

    /**修改在场车辆记录**/
    public static String updataPlateNum(String channelId,String plateNum, String newPlateNum,String pcid, String type) {

        // Body for changing a plate on a record in the lot. The current and the new plate are both
        // sent, together with channelId, pcid and type, all as strings.
        Logger.e(TAG, "修改在场车辆---plateNum" + plateNum);

        params = "";
        //创建得到对象
        JSONObject json = new JSONObject();
        //添加属性与属性值
        json.put("channelId", channelId);
        json.put("plateNum", plateNum);
        json.put("newPlateNum", newPlateNum);
        json.put("pcid", pcid);
        json.put("type", type);

        //将一个JSONObject对象转换成指定的格式（JSON）文本
        params = Transcoding.getURLEncoder(json.toJSONString());
        return params;
    }

    /**查询空车位数**/
    public static String findParkCarEmpty(long deviceId, long pgId) {
        // The device id is sent under the key id, not deviceId, together with pgId.
        params = "";
        //创建得到对象
        JSONObject json = new JSONObject();
        //添加属性与属性值
        json.put("id", deviceId);
        json.put("pgId", pgId);
        //将一个JSONObject对象转换成指定的格式（JSON）文本
        params = Transcoding.getURLEncoder(json.toJSONString());
        return params;
    }

    /**获取系统时间**/
    public static String getCurrentTime(User user) {
        // Reads deviceId and auid from user, so user must not be null.
        params = "";
        //创建得到对象
        JSONObject json = new JSONObject();
        //添加属性与属性值
        json.put("deviceId", user.getDeviceId());
        json.put("auid", user.getAuid());
        //将一个JSONObject对象转换成指定的格式（JSON）文本
        params = Transcoding.getURLEncoder(json.toJSONString());
        return params;
    }

    /**获取场库信息**/
    public static String findParkBaseInfo(String sn) {
        // Only the sn value goes into the body.
        params = "";
        //创建得到对象
        JSONObject json = new JSONObject();
        //添加属性与属性值
        json.put("sn", sn);
        //将一个JSONObject对象转换成指定的格式（JSON）文本
        params = Transcoding.getURLEncoder(json.toJSONString());
        return params;
    }

    /**查询在场车辆记录**/
    public static String findParkingCarInfoList(int page, String plateNum, int size, ScreenBean screenBean, User user, int payState) {
        // Paged list query for cars in the lot. It combines paging, the plate split into
        // characters and the filters from screenBean, so screenBean and user must both be
        // non-null.
        params = "";
        //拆分车牌字符
        String[] platenChar = Commons.platsDispose(plateNum);

        JSONObject json = new JSONObject();
        //添加属性与属性值
        json.put("controlId", user.getDeviceId());//用户刷卡点
        json.put("auid", user.getAuid());
        json.put("page", page);
        json.put("size", size);
        //车牌
        json.put("plateNum1", platenChar[0]);
        // The fields plateNum1 to plateNum8 read indexes 0 to 7 of the array from
        // Commons.platsDispose. That array must hold at least eight entries, or an
        // ArrayIndexOutOfBoundsException is thrown.
        json.put("plateNum2", platenChar[1]);
        json.put("plateNum3", platenChar[2]);
        json.put("plateNum4", platenChar[3]);
        json.put("plateNum5", platenChar[4]);
        json.put("plateNum6", platenChar[5]);
        json.put("plateNum7", platenChar[6]);
        json.put("plateNum8", platenChar[7]);
        json.put("payState", payState);
        json.put("plateSearchType", screenBean.getPlateSearchType());
        // The whole plate is sent as well as its single characters, with plateSearchType from
        // screenBean beside it.
        json.put("plateNum", plateNum);

        json.put("cardNo", screenBean.getCardNo());
        json.put("carTypeId", screenBean.getCarTypeId());
        // The screenBean start and end times become the entry-time range inTimeBegin to inTimeEnd.
        json.put("inTimeBegin", screenBean.getStartedTime());
        json.put("inTimeEnd", screenBean.getEndTime());

        // deviceId repeats the user value already sent as controlId.
        json.put("deviceId", user.getDeviceId());
        //将一个JSONObject对象转换成指定的格式（JSON）文本
        params = Transcoding.getURLEncoder(json.toJSONString());
        return params;
    }

    /**修改车辆信息**/
    public static String updateParkCarInfoById(long id, String plateNum, String cardNo, Long carTypeId, int isCheck) {
        // Body for editing one car record, found by its id.
        params = "";
        //创建得到对象
        JSONObject json = new JSONObject();
        //添加属性与属性值
        json.put("id", id);//车辆记录id
        //车牌
        json.put("plateNum", plateNum);
        json.put("cardNo", cardNo);
        // carTypeId is added only when it is non-null and positive. Null, 0 or -1 leave the key
        // out of the body, while 5 is sent as 5.
        if (null != carTypeId && carTypeId > 0) {
            json.put("carTypeId", carTypeId);
        }
        json.put("isCheck", isCheck);
        //将一个JSONObject对象转换成指定的格式（JSON）文本
        params = Transcoding.getURLEncoder(json.toJSONString());
        return params;
    }

    /**删除车辆信息**/
    public static String deleteParkCarInfoById(int id) {
        // Only the record id is sent. It is an int here, while the fetch-by-id builders take a
        // long.
        params = "";
        //创建得到对象
        JSONObject json = new JSONObject();
        //添加属性与属性值
        json.put("id", id);//车辆记录id
        //将一个JSONObject对象转换成指定的格式（JSON）文本
        params = Transcoding.getURLEncoder(json.toJSONString());
        return params;
    }

    /**进入记录查询**/
    public static String findParkCardInLog(int page, String plateNum, int size, ScreenBean screenBean, User user) {
        // Paged query of entry logs. controlId and auid come from user, and the card, car type and
        // entry-time range come from screenBean.
        params = "";
        //创建得到对象
        JSONObject json = new JSONObject();
        //添加属性与属性值
        json.put("controlId", user.getDeviceId());//用户刷卡点
        json.put("auid", user.getAuid());
        json.put("page", page);
        json.put("size", size);
        json.put("plateNum", plateNum);
        json.put("cardNo", screenBean.getCardNo());
        json.put("carTypeId", screenBean.getCarTypeId());
        json.put("inTimeBegin", screenBean.getStartedTime());
        json.put("inTimeEnd", screenBean.getEndTime());
        //将一个JSONObject对象转换成指定的格式（JSON）文本
        params = Transcoding.getURLEncoder(json.toJSONString());
        return params;
    }

    /**获取缴费记录**/
    public static String findParkCardChargeLog(int page, String plateNum, int size, int account, int auid, long controlId, ScreenBean screenBean) {
        // Paged query of payment logs. Unlike the entry and exit log queries, controlId, account
        // and auid are passed in directly instead of being read from a User.
        params = "";
        //创建得到对象
        JSONObject json = new JSONObject();
        //添加属性与属性值
        json.put("controlId", controlId);//用户所属刷卡点
        json.put("page", page);
        json.put("size", size);
        json.put("plateNum", plateNum);
        json.put("cardNo", screenBean.getCardNo());
        json.put("account", account);
        json.put("auid", auid);
        json.put("carTypeId", screenBean.getCarTypeId());
        json.put("cardTypeId", screenBean.getCardTypeId());
        // Here the screenBean start and end times bound the charge time rather than the entry
        // time.
        json.put("chargeTimeBegin", screenBean.getStartedTime());
        json.put("chargeTimeEnd", screenBean.getEndTime());
        //将一个JSONObject对象转换成指定的格式（JSON）文本
        params = Transcoding.getURLEncoder(json.toJSONString());
        return params;
    }


    /**获取缴费单条记录**/
    public static String findParkCardChargeLogById(long id) {
        params = "";
        //创建得到对象
        JSONObject json = new JSONObject();
        //添加属性与属性值
        json.put("id", id);//缴费记录id
        //将一个JSONObject对象转换成指定的格式（JSON）文本
        params = Transcoding.getURLEncoder(json.toJSONString());
        return params;
    }


    /**获取出场记录**/
    public static String findParkCardOutLog(int page, String plateNum, int size, ScreenBean screenBean, User user) {
        // Paged query of exit logs. The screenBean times become the range outTimeBegin to
        // outTimeEnd, and no card number is sent.
        params = "";
        //创建得到对象
        JSONObject json = new JSONObject();
        //添加属性与属性值
        json.put("controlId", user.getDeviceId());//用户所属刷卡点
        json.put("auid", user.getAuid());
        json.put("page", page);
        json.put("size", size);
        json.put("plateNum", plateNum);
        json.put("carTypeId", screenBean.getCarTypeId());
        json.put("outTimeBegin", screenBean.getStartedTime());
        json.put("outTimeEnd", screenBean.getEndTime());
        //将一个JSONObject对象转换成指定的格式（JSON）文本
        params = Transcoding.getURLEncoder(json.toJSONString());
        return params;
    }

    /**获取出场单条记录**/
    public static String findParkCardOutLogById(long id) {
        params = "";
        //创建得到对象
        JSONObject json = new JSONObject();
        //添加属性与属性值
        json.put("id", id);//出场记录id
        //将一个JSONObject对象转换成指定的格式（JSON）文本
        params = Transcoding.getURLEncoder(json.toJSONString());
        return params;
    }

    /**上传入场记录**/
    public static String uploadParkCardInLog(EnterInfoRequest info) {
        // Body for uploading an entry record. This overload is picked when the argument's static
        // type is EnterInfoRequest.
        params = "";
        //创建得到对象
        JSONObject json = new JSONObject();

        //添加属性与属性值
        json.put("recordType", info.getRecordType());
        json.put("controlId", info.getControlId());//用户刷卡点
        json.put("inTime", info.getInTime());
        json.put("plateNum", info.getPlateNum());
        json.put("cardNo", info.getCardNo());
        json.put("plateColor", info.getPlateColor());
        json.put("carTypeId", info.getCarTypeId());
        json.put("auid", info.getAuid());
        json.put("realName", info.getRealName());
        // fileName is always sent as an empty string.
        json.put("fileName", "");
        json.put("payMoney", info.getPayMoney());
        // The park garage id is sent under the short key pgId.
        json.put("pgId",info.getParkGarageId());

        json.put("rpId",info.getRpId());
        json.put("isIn",info.getIsIn());

        Logger.e("result","预缴费金额为："+info.getPayMoney());

        //将一个JSONObject对象转换成指定的格式（JSON）文本
        params = Transcoding.getURLEncoder(json.toJSONString());
        //json不拼接String
        params = json.toJSONString();
        // The returned value is the raw JSON text from toJSONString, not the
        // Transcoding.getURLEncoder result computed just before.
        return params;
    }

    /**上传入场来宾记录**/
    public static String uploadParkCardInVisitorsLog(EnterInfoRequest info) {
        // Visitor variant of the entry upload. It sends the same core fields except cardNo, plus
        // isVisitor and the visitor fields vname, vmobile, idCard, toAddr and remark.
        params = "";
        //创建得到对象
        JSONObject json = new JSONObject();

        //添加属性与属性值
        json.put("recordType", info.getRecordType());
        json.put("controlId", info.getControlId());//用户刷卡点
        json.put("inTime", info.getInTime());
        json.put("plateNum", info.getPlateNum());
        json.put("plateColor", info.getPlateColor());
        json.put("carTypeId", info.getCarTypeId());
        json.put("auid", info.getAuid());
        json.put("realName", info.getRealName());
        json.put("fileName", "");
        json.put("isVisitor", info.getIsVisitor());

        json.put("vname", info.getVname());
        json.put("vmobile", info.getVmobile());
        json.put("idCard", info.getIdCard());
        json.put("toAddr", info.getToAddr());
        json.put("remark", info.getRemark());
        json.put("payMoney", info.getPayMoney());
        json.put("pgId",info.getParkGarageId());

        json.put("rpId",info.getRpId());
        json.put("isIn",info.getIsIn());

        //将一个JSONObject对象转换成指定的格式（JSON）文本
        params = Transcoding.getURLEncoder(json.toJSONString());
        //json不拼接String
        params = json.toJSONString();
        // Returns raw JSON text, like the entry upload above.
        return params;
    }

    /**上传出场记录**/
    public static String uploadParkCardInLog(ExitInfoRequest info) {
        // Overload for ExitInfoRequest. It sends only recordType, controlId, inTime, plateNum,
        // plateColor, carTypeId, auid and realName.
        params = "";
        //创建得到对象
        JSONObject json = new JSONObject();
        //添加属性与属性值
        json.put("recordType", info.getRecordType());
        json.put("controlId", info.getControlId());//用户刷卡点
        json.put("inTime", info.getInTime());
        json.put("plateNum", info.getPlateNum());
        // plateColor is the constant 1 here rather than a value read from info.
        json.put("plateColor", 1);
        json.put("carTypeId", info.getCarTypeId());
        json.put("auid", info.getAuid());
        json.put("realName", info.getRealName());

        //将一个JSONObject对象转换成指定的格式（JSON）文本
        params = Transcoding.getURLEncoder(json.toJSONString());

        //json不拼接String
        params = json.toJSONString();
        // Raw JSON text is returned.
        return params;
    }

    /**上传入场记录图片**/
    public static String uploadParkCardInLogImg(long id, String imgUrl) {
        // Body for attaching an image path to an entry record.
        params = "";
        //创建得到对象
        JSONObject json = new JSONObject();
        //添加属性与属性值
        json.put("id", id);//入场记录id
        // A slash is put in front of imgUrl, so pics/a.jpg becomes /pics/a.jpg. A value that
        // already starts with a slash ends up with two.
        json.put("imgUrl", "/" + imgUrl);

        //将一个JSONObject对象转换成指定的格式（JSON）文本
        params = Transcoding.getURLEncoder(json.toJSONString());
        //json不拼接String
        params = json.toJSONString();
        return params;
    }

    /**上传缴费记录图片**/
    public static String uploadParkCardChargeLogImg(long newId, long outLogId, String imgUrl) {
        params = "";
        //创建得到对象
        JSONObject json = new JSONObject();
        //添加属性与属性值
        json.put("id", newId);//缴费记录id
        json.put("id", outLogId);//出场记录id
        // imgUrl gets the same leading slash as in the other image uploads.
        json.put("imgUrl", "/" + imgUrl);

        //将一个JSONObject对象转换成指定的格式（JSON）文本
        params = Transcoding.getURLEncoder(json.toJSONString());
        //json不拼接String
        params = json.toJSONString();
        // Returns raw JSON text.
        return params;
    }

    /**上传缴费记录**/
    public static String uploadParkCardChargeLog(ExitInfoRequest info) {
        // Body for uploading a payment record at exit, with every value read from an
        // ExitInfoRequest.
        params = "";
        //创建得到对象
        JSONObject json = new JSONObject();

        //添加属性与属性值
        json.put("iden", info.getIden());
        json.put("recordType", info.getRecordType());
        json.put("passType", info.getPassType());
        json.put("controlId", info.getControlId());//用户刷卡点
        json.put("parkTime", info.getParkTime());
        json.put("outTime", info.getOutTime());
        json.put("inTime", info.getInTime());
        json.put("plateNum", info.getPlateNum());
        json.put("cardNo", info.getCardNo());
        json.put("cardTypeId", info.getCardTypeId());
        json.put("carTypeId", info.getCarTypeId());
        json.put("chargeTime", info.getChargeTime());
        // Some amounts are renamed on the way out: getShouldMoney goes under money and
        // getRealMoney under chargeMoney. saleMoney, vipMoney and shopSaleMoney keep their names.
        json.put("money", info.getShouldMoney());
        json.put("saleMoney", info.getSaleMoney());
        json.put("vipMoney", info.getVipMoney());
        json.put("chargeMoney", info.getRealMoney());
        json.put("vipName", info.getVipName());
        json.put("saleShopId", info.getSaleShopId());
        json.put("auid", info.getAuid());
        json.put("realName", info.getRealName());
        json.put("shopSaleMoney", info.getShopSaleMoney());
        json.put("isPrePay", info.getIsPrePay());//是否缴费
        //预缴费金额
        json.put("payMoney", info.getPayMoney());

        json.put("pgId",info.getParkGarageId());
        json.put("rpId",info.getRpId());

        // 是否是逃费车辆
        json.put("isEscape", info.getIsEscape());
        //免费备注
        json.put("freeRemark", info.getFreeRemark());
        // isEscape is always sent, but escapeMoney is added only when isEscape is not 0. A value
        // of 0 leaves that key out, while 1 or any other value adds it.
        if (info.getIsEscape() == 0) {
            Logger.e(TAG, "正常出场.............");
        } else {
            Logger.e(TAG, "欠费出场.............");
            json.put("escapeMoney", info.getEscapeMoney());
        }
        json.put("payOfMoney", info.getPayOfMoney());

        Logger.e("result","预缴费金额为："+info.getPayMoney());

        // channelId is added only when TextUtils.isEmpty is false, so a null or empty channel id
        // leaves the key out.
        if (!TextUtils.isEmpty(info.getChannelId())) {
            json.put("channelId", info.getChannelId());
        }

        // logId is sent in every case.
        json.put("logId",info.getLogId());

        //将一个JSONObject对象转换成指定的格式（JSON）文本

        params = Transcoding.getURLEncoder(json.toJSONString());
        //json不拼接String
        params = json.toJSONString();
        // Returns raw JSON text, not the encoded form.
        return params;
    }

    /**上传反馈记录**/
    public static String saveFeedback(int userId, String content) {
        // Feedback body holding only the user id and the free-text content.
        params = "";
        //创建json对象
        JSONObject json = new JSONObject();
        //添加属性与属性值
        json.put("userId", userId);
        json.put("content", content);
        //将一个JSONObject对象转换成指定的格式（JSON）文本
        params = Transcoding.getURLEncoder(json.toJSONString());
        return params;
    }

    /**修改空车位数**/
    public static String updateParkCarEmpty(String emptyTempCount, String emptyOtherCount, Long pgId) {
        // Body for setting empty-space counts. Both counts are sent as the strings given, not
        // parsed to numbers.
        params = "";
        //创建得到对象
        JSONObject json = new JSONObject();
        //添加属性与属性值

        json.put("emptyTempCount", emptyTempCount);
        json.put("emptyOtherCount", emptyOtherCount);
        // A null pgId is sent as 0, so the key is never left out, and 12 stays 12.
        json.put("pgId", null != pgId ? pgId : 0);
        //将一个JSONObject对象转换成指定的格式（JSON）文本
        params = Transcoding.getURLEncoder(json.toJSONString());
        return params;
    }

    /**缴费记录账目发送**/
    public static String findParkCardChargeAccount(long id, String reason) {
        // Sends the charge record id with a reason string.
        params = "";
        //创建得到对象
        JSONObject json = new JSONObject();
        //添加属性与属性值
        json.put("id", id);
        json.put("reason", reason);
        //将一个JSONObject对象转换成指定的格式（JSON）文本
        params = Transcoding.getURLEncoder(json.toJSONString());
        return params;
    }

    /**交班记录上传**/
    public static String uploadUserWorkLog(User user, String password) {
        // Body for the shift handover upload. Its fields come from user, except the password,
        // which is passed separately and sent as given.
        params = "";
        //创建得到对象
        JSONObject json = new JSONObject();
        //添加属性与属性值
        json.put("auid", user.getAuid());
        json.put("realName", user.getRealName());
        // The user's device id is sent under the key controlId.
        json.put("controlId", user.getDeviceId());
        json.put("workStartTime", user.getWorkStartTime());
        json.put("confirmFee", user.getConfirmFee());
        json.put("userWorkId", user.getUserWorkId());
        json.put("password", password);


        //将一个JSONObject对象转换成指定的格式（JSON）文本
        params = Transcoding.getURLEncoder(json.toJSONString());
        return params;
    }

    /**版本更新**/

    public static String upgradeAPK(String appVersion, int type) {
        //创建json对象
        params = "";
        // Body for the update check, holding appVersion and a type value.
        JSONObject json = new JSONObject();
        //添加属性与属性值
        json.put("appVersion", appVersion);
        json.put("type", type);
        //将一个JSONObject对象转换成指定的格式（JSON）文本
        params = Transcoding.getURLEncoder(json.toJSONString());
        return params;
    }

    /**提交盘点记录**/
    public static String checkParkingCar(List<InventoryInfo> list, User user) {

        // Body for the inventory check. It holds the user's device id and auid, a begin time and
        // the list of plates found.
        params = "";
        //创建得到对象
        JSONObject json = new JSONObject();
        //添加属性与属性值
        json.put("deviceId", user.getDeviceId());
        json.put("auid", user.getAuid());
        // beginTime is whatever AppConfigManager.getCheckParkingCarTime returns at call time, not
        // the current clock.
        json.put("beginTime", AppConfigManager.getCheckParkingCarTime());

        JSONArray jsonArray = new JSONArray();
        JSONObject jo;

        // Each InventoryInfo becomes one object holding only plateNum, so two items give two
        // objects in order. An empty list gives an empty array, and a null list throws a
        // NullPointerException at list.size().
        for (int i = 0; i < list.size(); i++) {
            jo = new JSONObject();
            jo.put("plateNum", list.get(i).getPlateNum());
            jsonArray.add(jo);
        }

        json.put("plateNums", jsonArray);

        //将一个JSONObject对象转换成指定的格式（JSON）文本
        params = Transcoding.getURLEncoder(json.toJSONString());
        // The encoded body is also written to the Bugly log.
        BuglyLog.i(TAG, "提交盘点记录--"+params);
        return params;
    }

    /**
     * 获取验证码
     */
    public static String getMobVerifyCode(String mobile) {
        //创建对象
        JSONObject json = new JSONObject();
        //添加属性与属性值
        json.put("mobile", mobile);
        // Unlike most builders, this one neither clears nor sets params. It returns the
        // Transcoding.getURLEncoder result directly.
        return Transcoding.getURLEncoder(json.toJSONString());
    }

    /**
     * 校验验证码
     */
    public static String valMobVerifyCode(String mobile, String code) {
        //创建对象
        JSONObject json = new JSONObject();
        //添加属性与属性值
        json.put("mobile", mobile);
        json.put("code", code);
        // Also leaves params untouched and returns the encoded body directly.
        return Transcoding.getURLEncoder(json.toJSONString());
    }


    /**查询相似车辆**/
    public static String findLikePlateList(String plateNum, String cardNo, long beginTime) {
        // Body for the similar-plate search. beginTime is a long passed straight through.
        params = "";
        //创建得到对象
        JSONObject json = new JSONObject();
        //添加属性与属性值
        json.put("plateNum", plateNum);
        json.put("cardNo", cardNo);
        json.put("beginTime", beginTime);
        //将一个JSONObject对象转换成指定的格式（JSON）文本
        params = Transcoding.getURLEncoder(json.toJSONString());
        return params;
    }

    /**上传违章记录**/
    public static String uploadParkMisdeedsLog(OwnerInfo ownerInfo, String imgUrl) {
        // Body for a violation record. The fields come from ownerInfo, and the picture path is
        // passed separately.
        params = "";
        //创建得到对象
        JSONObject json = new JSONObject();
        //添加属性与属性值
        json.put("plateNum", ownerInfo.getPlateNum());
        json.put("mbehaviour", ownerInfo.getMbehaviour());
        json.put("mdate", ownerInfo.getMdate());
        json.put("dealType", ownerInfo.getDealType());
        json.put("fmoney", ownerInfo.getFmoney());
        json.put("auid", ownerInfo.getAuid());
        json.put("realName", ownerInfo.getRealName());
        json.put("owner", ownerInfo.getOwner());
        json.put("mobile", ownerInfo.getMobile());
        //重新设置图片url
        json.put("picPlateNumUrl", "/" + imgUrl);

        //将一个JSONObject对象转换成指定的格式（JSON）文本
        params = Transcoding.getURLEncoder(json.toJSONString());

        // The picture path gets a leading slash as in the image uploads, but this body is returned
        // encoded, unlike those.
        return params;
    }


    /**获取车主信息**/
    public static String getCarOwnerInfo(String plate) {

        // Only the plate goes into the body.
        params = "";
        //创建得到对象
        JSONObject json = new JSONObject();
        //添加属性与属性值
        json.put("plateNum", plate);
        //将一个JSONObject对象转换成指定的格式（JSON）文本
        params = Transcoding.getURLEncoder(json.toJSONString());
        return params;
    }

    /**获取车辆违章记录**/
    public static String findParkMisdeedsLog(String plate, long punitId) {

        // Sends the plate with punitId as a long.
        params = "";
        JSONObject json = new JSONObject();
        //添加属性与属性值
        json.put("plateNum", plate);
        json.put("punitId", punitId);
        //将一个JSONObject对象转换成指定的格式（JSON）文本
        params = Transcoding.getURLEncoder(json.toJSONString());
        return params;
    }

    /**分享内容**/
    public static String shareMsg(String mobile) {

        // Only the mobile number goes into the body.
        params = "";
        JSONObject json = new JSONObject();
        //添加属性与属性值
        json.put("mobile", mobile);
        //将一个JSONObject对象转换成指定的格式（JSON）文本
        params = Transcoding.getURLEncoder(json.toJSONString());
        return params;
    }

    /** 获取车管列表 **/
    public static String getGarageList(long deviceId, String pgName, int page, int size) {

        // Paged query of garages for one device, filtered by pgName.
        params = "";
        JSONObject json = new JSONObject();
        //添加属性与属性值
        json.put("deviceId", deviceId);
        json.put("pgName", pgName);
        json.put("page", page);
        json.put("size", size);

        //将一个JSONObject对象转换成指定的格式（JSON）文本
        params = Transcoding.getURLEncoder(json.toJSONString());
        return params;
    }

    /**获取路边车列表**/
    public static String getRoadParkingList(FiltrateBean filtrateBean, int page, int size) {

        // All filter values come from filtrateBean and are put as they are, with no checks.
        params = "";
        JSONObject json = new JSONObject();
        //添加属性与属性值
        json.put("parkNo", filtrateBean.getParkNo());
        json.put("plateNum", filtrateBean.getPlateNum());
        json.put("isPark", filtrateBean.getIsPark());
        //是否在线
        json.put("isOnLine", filtrateBean.getIsOnLine());
        // Logs the online filter value each time the body is built.
        Logger.e(TAG, "isOnLine==" + filtrateBean.getIsOnLine());
        json.put("inTimeBegin", filtrateBean.getInTimeBegin());
        json.put("inTimeEnd", filtrateBean.getInTimeEnd());

        // Besides the entry and exit time ranges, a separate picInTime range is sent.
        json.put("picInTimeBegin", filtrateBean.getPicInTimeBegin());
        json.put("picInTimeEnd", filtrateBean.getPicInTimeEnd());
        //出场时间
        json.put("outTimeBegin", filtrateBean.getOutTimeBegin());
        json.put("outTimeEnd", filtrateBean.getOutTimeEnd());

        //电量百分比
        json.put("power", filtrateBean.getPower());
        //车区id
        json.put("pgId", filtrateBean.getPgId());

        json.put("page", page);
        //每次固定查询1000条
        json.put("size", 1000);

        //将一个JSONObject对象转换成指定的格式（JSON）文本
        params = Transcoding.getURLEncoder(json.toJSONString());
        return params;
    }

    /**确认出场时，检查是否逃费**/
    public static String checkIsEscape(String plateNum, long rpId, long auid) {

        // Body checked before exit, keyed by plate, rpId and auid.
        params = "";
        JSONObject json = new JSONObject();
        //添加属性与属性值
        json.put("plateNum", plateNum);
        json.put("rpId", rpId);
        json.put("auid", auid);
        //将一个JSONObject对象转换成指定的格式（JSON）文本
        params = Transcoding.getURLEncoder(json.toJSONString());
        return params;

    }

    /***开关锁**/
    public static String updateRoadParkingInfo(long rpId, int flag) {

        // Sends rpId and the flag int as given, with no check on the flag's range.
        params = "";
        JSONObject json = new JSONObject();
        //添加属性与属性值
        json.put("rpId", rpId);
        json.put("flag", flag);
        //将一个JSONObject对象转换成指定的格式（JSON）文本
        params = Transcoding.getURLEncoder(json.toJSONString());
        return params;
    }

    /**获取逃费录入列表**/
    public static String getRPEscapeList(FiltrateBean filtrateBean, int page, int size, boolean isSameEscape) {

        // Paged query of escape records, using the filter values in filtrateBean.
        params = "";
        JSONObject json = new JSONObject();
        //添加属性与属性值
        json.put("auid", filtrateBean.getAuid());
        json.put("plateNum", filtrateBean.getPlateNum());
        json.put("cardNo", filtrateBean.getCardNo());
        json.put("parkNo", filtrateBean.getParkNo());
        json.put("inTimeBegin", filtrateBean.getInTimeBegin());
        json.put("inTimeEnd", filtrateBean.getInTimeEnd());
        json.put("outTimeBegin", filtrateBean.getOutTimeBegin());
        json.put("outTimeEnd", filtrateBean.getOutTimeEnd());
        json.put("isPay", filtrateBean.getIsPay());
        json.put("page", page);
        json.put("size", size);
        // isEntrance is added as 1 only when isSameEscape is true. Otherwise the key is absent
        // from the body.
        if (isSameEscape) {
            json.put("isEntrance", 1);
        }
        //将一个JSONObject对象转换成指定的格式（JSON）文本
        params = Transcoding.getURLEncoder(json.toJSONString());
        return params;
    }

    /**获取泊位停车记录**/
    public static String findRpCardLog(ScreenBean screenBean, int page) {
        // Paged query of berth parking records.
        params = "";
        JSONObject json = new JSONObject();
        //添加属性与属性值
        json.put("page", page);
        // The page size is always 20, so page is the only paging value the caller controls.
        json.put("size", 20);
        json.put("plateNum", screenBean.getPlateNum());
        json.put("cardNo", screenBean.getCardNo());
        json.put("inTimeBegin", screenBean.getStartedTime());
        json.put("inTimeEnd", screenBean.getEndTime());
        //将一个JSONObject对象转换成指定的格式（JSON）文本
        params = Transcoding.getURLEncoder(json.toJSONString());
        return params;
    }

    /**ETC黑名单检测**/
    public static String checkEtc(String punitId, String chipNo, String netNo, String issuer) {
        // All four values are sent as strings, punitId included.
        params = "";
        JSONObject json = new JSONObject();
        //添加属性与属性值
        json.put("punitId", punitId);
        json.put("chipNo", chipNo);
        json.put("netNo", netNo);
        json.put("issuer", issuer);
        //将一个JSONObject对象转换成指定的格式（JSON）文本
        params = Transcoding.getURLEncoder(json.toJSONString());
        return params;
    }

    /**上传泊位停车记录图片**/
    public static String uploadRpInLogPicForDetail(String auid, String iden, String name, String imgUrl) {
        // Body for attaching a picture to a berth record. Here auid is a string.
        params = "";
        JSONObject json = new JSONObject();
        //添加属性与属性值
        json.put("auid", auid);
        json.put("iden", iden);
        json.put("name", name);
        json.put("imgUrl", "/" + imgUrl);
        //json不拼接String
        params = json.toJSONString();
        // Returns raw JSON text, and this method never calls Transcoding.getURLEncoder.
        return params;
    }

    /**更新逃费支付状态**/
    public static String updateRPEscapePayState(long auid, String ids, long controlId) {

        // ids is one string sent as given, so any list format inside it is up to the caller.
        params = "";
        JSONObject json = new JSONObject();
        //添加属性与属性值
        json.put("auid", auid);
        json.put("controlId", controlId);
        json.put("ids", ids);
        //将一个JSONObject对象转换成指定的格式（JSON）文本
        params = Transcoding.getURLEncoder(json.toJSONString());
        return params;
    }


    /**修改车牌号**/

    public static String updateRPPlateNum(String parkNo, String plateNum, String newPlateNum) {

        // Body for changing a berth plate, holding parkNo, the current plate and the new plate.
        params = "";
        JSONObject json = new JSONObject();
        //添加属性与属性值
        json.put("parkNo", parkNo);
        json.put("plateNum", plateNum);
        json.put("newPlateNum", newPlateNum);
        //将一个JSONObject对象转换成指定的格式（JSON）文本
        params = Transcoding.getURLEncoder(json.toJSONString());
        return params;
    }


    /**获取缴费记录汇总**/
    public static String findParkCardChargeLogTotle(ScreenBean screenBean, long auid) {
        // Body for the payment summary. The charge-time range defaults to today in local standard
        // time, in seconds, unless screenBean supplies a bound.
        params = "";
        // Adds the raw offset to the current time and divides by 86400000 ms to get the local day
        // number. In UTC+8, 20:00 UTC on day n counts as day n+1, because it is already 04:00
        // local on the next day.
        long day = (System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()) / (24 * 60 * 60 * 1000);
        // The day count is taken in local standard time, so day * 86400000 is 00:00 UTC of the
        // local date, and subtracting the raw offset moves it to local midnight. In UTC+8, 00:00
        // UTC is 08:00 local, and taking away 28800000 ms gives 00:00 local. getRawOffset leaves
        // out daylight saving.
        long zero = day * (24 * 60 * 60 * 1000) - TimeZone.getDefault().getRawOffset();//当日0时时间戳
        // Set one millisecond before the next local midnight, so the range spans exactly 86400000
        // ms.
        long twelve = zero + 24 * 60 * 60 * 1000 - 1;//当日23:59:59时间戳

        // Both bounds are logged as millisecond timestamps, before the division to seconds.
        Logger.e(TAG, "今天零点零分零秒---zero=" + zero + "---" + new Timestamp(zero));
        Logger.e(TAG, "今天23点59分59秒---twelve=" + twelve + "---" + new Timestamp(twelve));

        //转换为秒
        zero = zero / 1000;
        // After conversion the end is 86399 s after zero, which is 23:59:59 local. (zero ms +
        // 86399999) / 1000 gives zero s + 86399.
        twelve = twelve / 1000;

        // A positive start time from screenBean replaces the default as is, with no unit
        // conversion. Zero or a negative value keeps today's start.
        if (screenBean.getStartedTime() > 0) {
            zero = screenBean.getStartedTime();
        }

        // The same rule applies to the end: only a positive value replaces today's 23:59:59.
        if (screenBean.getEndTime() > 0) {
            twelve = screenBean.getEndTime();
        }

        //创建得到对象
        JSONObject json = new JSONObject();
        //添加属性与属性值
        json.put("carTypeId", 0);//车类型ID
        // carTypeId is fixed at 0 in this summary body.
        json.put("chargeTimeBegin", zero);
        json.put("chargeTimeEnd", twelve);

        //操作人员编号
        json.put("auid", auid);

        // Logs the JSON before it is encoded.
        Logger.e(TAG, "findParkCardChargeLogTotle---->" + json.toJSONString());
        //将一个JSONObject对象转换成指定的格式（JSON）文本
        params = Transcoding.getURLEncoder(json.toJSONString());
        return params;
    }


    /**获取开闸点集合**/

    public static String findParkChannels(long punitId) {

        // Only punitId goes into the body.
        params = "";
        JSONObject json = new JSONObject();

        json.put("punitId", punitId);
        //将一个JSONObject对象转换成指定的格式（JSON）文本
        params = Transcoding.getURLEncoder(json.toJSONString());
        return params;
    }

    /**开闸**/
    public static String openRoadGatePark(long punitId, long channelId, int type, int auid,
                                          String realName) {
        // Body for opening a gate, holding the channel, the type, the operator's auid and name,
        // and openType.
        params = "";
        JSONObject json = new JSONObject();

        json.put("punitId", punitId);
        json.put("channelId", channelId);
        // type is sent as given, while openType beside it is always 7, whatever type is.
        json.put("type", type);
        //开闸类型
        json.put("openType", 7);
        //操作人auid
        json.put("auid", auid);
        //操作人姓名
        json.put("realName", realName);

        //将一个JSONObject对象转换成指定的格式（JSON）文本
        params = Transcoding.getURLEncoder(json.toJSONString());
        // Returns the encoded body, like most builders.
        return params;
    }

}
