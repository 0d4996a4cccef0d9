/*
 * Drives DSRC exchanges on the M700 handset through the native M910bLib.DoCommand call, with one
 * blocking request and response per frame. transmit walks the request frames in order, passes each
 * through transmitOnePkg and collects a copy of each response. It stops at the first failure, and
 * the responses gathered before that stay in respFrames. The lifecycle calls do nothing: initCom
 * and unInit report success, while open, close, send and recv report API_UNSUPPORTED.
 */
package com.lannovio.core.communicate;

import android.content.Context;

import com.lannovio.core.GvSdkResult;
import com.lannovio.core.LoggerHelper;
import com.lannovio.core.utils.GvConvertUtils;

import etc.genvict.lib.M910bLib;

import java.util.ArrayList;
import java.util.List;

public class GvM700SerialCom extends GvBaseDsrcCom {

    /**
     * Scratch buffer shared by all frames; transmit clears it before each frame.
     */
    private List<Byte> tmpRspData = new ArrayList<>(128);
    private static final int MAX_RSP_BUFF_SIZE = 512;

    @Override
    public GvSdkResult initCom(Context ctx) {
        return GvSdkResult.SUCCESS;
    }

    @Override
    public GvSdkResult unInit() {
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
    public GvSdkResult transmit(final List<List<Byte>> reqFrames, List<List<Byte>> respFrames) {
        int index = 0;
        GvSdkResult res;
        while (index < reqFrames.size()) {
            tmpRspData.clear();
            res = transmitOnePkg(reqFrames.get(index), tmpRspData);
            if (res != GvSdkResult.SUCCESS) {
                return res;
            }
            // Adds a copy, because the next frame clears and refills tmpRspData.
            respFrames.add(new ArrayList<>(tmpRspData));
            index++;
        }
        return GvSdkResult.SUCCESS;
    }

    @Override
    protected GvSdkResult send(List<Byte> data) {
        return GvSdkResult.API_UNSUPPORTED;
    }

    @Override
    protected GvSdkResult recv(List<Byte> data) {
        return GvSdkResult.API_UNSUPPORTED;
    }

    /**
     * DoCommand returns the response length. A value of zero or less, or one above the 512-byte
     * buffer, counts as a failed transfer; otherwise exactly that many bytes become the response.
     */
    private GvSdkResult transmitOnePkg(List<Byte> reqData, List<Byte> rspData) {
        byte[] request = GvConvertUtils.convertListByte(reqData);
        byte[] rspBuff = new byte[MAX_RSP_BUFF_SIZE];

        LoggerHelper.i("transmit request: " + GvConvertUtils.bytesToHexString(request, request.length));
        int ret = M910bLib.DoCommand(request, request.length, rspBuff);
        if (ret <= 0 || ret > MAX_RSP_BUFF_SIZE) {
            return GvSdkResult.DSRC_UART_TRANSMIT_FAILED;
        }

        rspData.clear();
        for (int i = 0; i < ret; i++) {
            rspData.add(rspBuff[i]);
        }
        LoggerHelper.i("transmit response: " + GvConvertUtils.bytesToHexString(rspBuff, rspData.size()));

        return GvSdkResult.SUCCESS;
    }
}
