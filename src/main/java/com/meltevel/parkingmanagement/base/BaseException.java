/*
 * Unchecked exception that carries an int code along with its message; the constants from 1000 to
 * 1014 are the ETC-related codes it is meant to hold, each explained by its own note. setMsg
 * changes only the msg field, while getMessage keeps returning the text given to the constructor.
 */
package com.meltevel.parkingmanagement.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BaseException extends RuntimeException {
    public static final int ETC_NOTMATCH=1000;//obu车牌车牌和高清车牌不一致
    public static final int ETC_DEDUCT_FAILUR=1001;//ETC扣费失败
    public static final int ETC_DELETE_FAILUR=1002;//删除条目失败
    public static final int ETC_UNKOWN_EXCEPTION=1003;//ETC未知异常
    public static final int ETC_DETECT_OBU_FAILUR=1004;//sdk检测obu设备失败
    public static final int ETC_DATA_UPLOAD_FAILUR=1005;//ETCObu数据上传服务器失败
    public static final int ETC_OBU_FIND_SUCCESS=1006;//Obu设备找到
    public static final int ETC_OBU_DEDUCT_SUCCESS=1007;//Obu设备扣费成功
    public static final int ETC_OBU_DATA_UPLOAD_SUCCESS=1008;//obu数据上传服务器成功
    public static final int ETC_OBU_ILLEGAL=1009;//非法obu
    public static final int ETC_NET_REQUEST_EXCETION=1010;//网络请求异常
    public static final int ETC_OBU_BLACK=1011;//黑名单obu
    public static final int ETC_OBU_WHITE=1012;//白名单obu
    public static final int ETC_OBU_UNKOWN=1013;//未知obu
    public static final int ETC_CARDID_NULL=1014;//cardid为空


    /**
     * Runtime-retained marker on the constructor's code parameter; it declares no elements and by
     * itself does not limit which int is passed.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Exc{}
    
    private int code;
    private String msg;

    public BaseException(@Exc int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
