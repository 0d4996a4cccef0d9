/*
 * Incoming frame contract: parseData checks the bytes and returns a result code.
 */
package com.lannovio.core.etcframe;

import com.lannovio.core.GvSdkResult;

import java.util.List;

public interface GvIEtcResponse {
    GvSdkResult parseData(List<Byte> data);
}
