package com.lannovio.core.communicate;

import android.content.Context;

import com.lannovio.core.GvSdkResult;

import java.util.ArrayList;
import java.util.List;

/**
 * P700 transport: protocol-3.3 frames to the USB reader (VID 0x0471, PID 0x1230). GvUsbManage
 * does the USB work; each request frame is sent and its response frame read before the next.
 */
public class GvP700UsbCom extends GvBaseDsrcCom {
    private GvUsbManage usbManage;

    /**
     * The connection opens when the permission broadcast arrives, so permission is asked for
     * here even when it was granted before.
     */
    @Override
    public GvSdkResult initCom(Context ctx) {
        usbManage = GvUsbManage.getInstance(ctx);
        usbManage.initUsb(null);
        return requestUsbPermission();
    }

    @Override
    public GvSdkResult unInit() {
        usbManage.unInitUsb();
        return GvSdkResult.SUCCESS;
    }

    @Override
    public GvSdkResult open() {
        return GvSdkResult.API_UNSUPPORTED;
    }

    @Override
    public GvSdkResult close() {
        return GvSdkResult.API_UNSUPPORTED;
    }

    @Override
    public GvSdkResult transmit(List<List<Byte>> reqFrames, List<List<Byte>> respFrames) {
        for (List<Byte> frame : reqFrames) {
            GvSdkResult result = send(frame);
            if (result != GvSdkResult.SUCCESS) {
                return result;
            }
            List<Byte> rsp = new ArrayList<>();
            result = recv(rsp);
            if (result != GvSdkResult.SUCCESS) {
                return result;
            }
            respFrames.add(rsp);
        }
        return GvSdkResult.SUCCESS;
    }

    @Override
    public boolean getConnStatus() {
        return usbManage.getUsbConnectedStatus();
    }

    @Override
    public GvSdkResult requestUsbPermission() {
        return usbManage.requestUsbPermission() == 0 ? GvSdkResult.SUCCESS : GvSdkResult.DSRC_USB_PERMISSION_DENIED;
    }

    @Override
    public boolean getConnPermission() {
        return usbManage.hasUsbPermission();
    }

    @Override
    protected GvSdkResult send(List<Byte> data) {
        return usbManage.send(data);
    }

    @Override
    protected GvSdkResult recv(List<Byte> data) {
        return usbManage.recv(data);
    }
}
