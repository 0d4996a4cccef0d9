/*
 * Response view of a CPC VST frame, adding accessors for the OBU ID, device info and status, and
 * the CPC files under 3F00 and DF01.
 */
package com.lannovio.core.etcframe;

import java.util.List;

public interface GvICpcVstResponse extends GvIEtcResponse{
    //OBUID
    List<Byte> getObuId();
    //支持的设备信息
    byte getEquipmentInfo();
    //设备状态
    byte[] getEquipmentStatus();
    //3F00下的CPC EF文件
    List<Byte> getCpcEf01In3F00();
    //DF01中的公共部分1类卡
    List<Byte> getCpcEf01InDF01();
    //DF01中的公共部分2类卡
    List<Byte> getCpcEf02InDF01();
    //DF01中的公共部分3类卡
    List<Byte> getCpcEf03InDF01();
}
