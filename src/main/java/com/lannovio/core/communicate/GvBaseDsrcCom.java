/*
 * Abstract base for DSRC RSU channels. Subclasses supply init, open, close, send, receive and
 * multi-frame transmit. The connection-status and permission hooks default to true, and
 * requestUsbPermission defaults to API_UNSUPPORTED, so only channels that need USB permission must
 * override them.
 */
package com.lannovio.core.communicate;

import android.content.Context;

import com.lannovio.core.GvSdkResult;

import java.util.List;

/**
 * 定义DSRC的RSU通信接口
 */
public abstract class GvBaseDsrcCom {

    /**
     * 初始化通信相关参数等
     */
    public abstract GvSdkResult initCom(Context ctx);

    /**
     * 反初始化，退出前需释放申请的资源
     */
    public abstract GvSdkResult unInit();

    /**
     * 打开设备
     */
    public abstract GvSdkResult open();

    /**
     * 关闭设备
     */
    public abstract GvSdkResult close();

    /**
     * 收发数据
     */
    public abstract GvSdkResult transmit(List<List<Byte>> reqFrames, List<List<Byte>> respFrames);

    /**
     * 获取通道打开通道状态
     */
    public boolean getConnStatus() {
        return true;
    }

    /**
     * 申请通信权限
     */
    public GvSdkResult requestUsbPermission() {
        return GvSdkResult.API_UNSUPPORTED;
    }

    /**
     * 获取通道通信权限
     */
    public boolean getConnPermission() {
        return true;
    }

    protected abstract GvSdkResult send(List<Byte> data);

    protected abstract GvSdkResult recv(List<Byte> data);
}
