/*
 * VST response accessors: OBU type and ID, a preread flag, random number, ICC and system info, and
 * OBU status.
 */
package com.lannovio.core.etcframe;

import com.lannovio.core.GvObuTypeEnum;

import java.util.List;

public interface GvIEtcVstResponse extends GvIEtcResponse{
    GvObuTypeEnum getObuType();
    List<Byte> getObuId();
    boolean hasPreread();
    byte[] getRndOBE();
    byte[] getIccInfo();
    byte[] getObuSysInfo();
    byte[] getObuStatus();
}
