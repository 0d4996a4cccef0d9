/*
 * Defines the result codes as one enum, each constant pairing an integer code with a Chinese
 * message. The codes fall into single-byte DSRC module statuses from 0x80 to 0xFF, two-byte card
 * COS status words, and SDK-level codes in the 1000 and 2000 ranges. The constructor stores the
 * pair, the getters expose it, and toString renders it as "[code]message". The static valueOf(int)
 * turns a raw int back into a constant with a switch over the DSRC and COS values only. Any other
 * number, including the SDK codes, resolves to UNDEFINED_ERROR.
 */
package com.lannovio.core;

public enum GvSdkResult {
    /**
     * Code 0x00 has no case in valueOf(int), so passing 0 there returns UNDEFINED_ERROR rather
     * than this constant.
     */
    SUCCESS(0x00, "成功"),
    /**
     * DSRC 模块状态
     */
    DSRC_ERROR_0x80(0x80,"[0x80]DSRC RFU错误"),
    /**
     * Each DSRC message begins with its own code in bracketed hex, while toString prints the code
     * in decimal. So DSRC_ERROR_0x81 (code 129) renders as "[129][0x81]DSRC通信超时". When editing an
     * entry, keep that prefix in step with its code.
     */
    DSRC_ERROR_0x81(0x81,"[0x81]DSRC通信超时"),
    DSRC_ERROR_0x82(0x82,"[0x82]DSRC通信错误"),
    DSRC_ERROR_0x83(0x83,"[0x83]通信错误"),
    DSRC_ERROR_0x84(0x84,"[0x84]命令错误"),
    DSRC_ERROR_0x85(0x85,"[0x85]休眠状态"),
    DSRC_ERROR_0x86(0x86,"[0x86]通信块错误"),
    DSRC_ERROR_0x87(0x87,"[0x87]通信ACK错误"),
    DSRC_ERROR_0x88(0x88,"[0x88]通信接口未激活(无效)"),
    DSRC_ERROR_0x89(0x89,"[0x89]无效格式"),
    DSRC_ERROR_0x8A(0x8A,"[0x8A]空闲"),
    DSRC_ERROR_0x8B(0x8B,"[0x8B]中止(非正常停止)"),
    DSRC_ERROR_0x8C(0x8C,"[0x8C]忙(正在执行其他命令)"),
    DSRC_ERROR_0x8D(0x8D,"[0x8D]正在执行(命令未执行完)"),
    DSRC_ERROR_0x8E(0x8E,"[0x8E]正在发送(未发送完)"),
    DSRC_ERROR_0x8F(0x8F,"[0x8F]正在接收(正在接收且未超时)"),
    /**
     * Entries whose message marks the value as RFU still get their own constant and switch case.
     * As a result every byte from 0x80 through 0xFF resolves to a constant with its hex in the
     * message, instead of falling through to UNDEFINED_ERROR.
     */
    DSRC_ERROR_0x90(0x90,"[0x90]DSRC RFU错误"),
    DSRC_ERROR_0x91(0x91,"[0x91]不支持的参数"),
    DSRC_ERROR_0x92(0x92,"[0x92]DSRC RFU错误"),
    DSRC_ERROR_0x93(0x93,"[0x93]数据分包错误"),
    DSRC_ERROR_0x94(0x94,"[0x94]不是本机地址，或子地址错误"),
    DSRC_ERROR_0x95(0x95,"[0x95]RFU错误"),
    DSRC_ERROR_0x96(0x96,"[0x96]MAC校验错误"),
    DSRC_ERROR_0x97(0x97,"[0x97]用户输入数据长度有误"),
    DSRC_ERROR_0x98(0x98,"[0x98]用户输入的参数有误"),
    DSRC_ERROR_0x99(0x99,"[0x99]RFU错误"),
    DSRC_ERROR_0x9A(0x9A,"[0x9A]RFU错误"),
    DSRC_ERROR_0x9B(0x9B,"[0x9B]功能错误"),
    DSRC_ERROR_0x9C(0x9C,"[0x9C]RFU错误"),
    DSRC_ERROR_0x9D(0x9D,"[0x9D]不是同一张卡"),
    DSRC_ERROR_0x9E(0x9E,"[0x9E]交易未完成"),
    DSRC_ERROR_0x9F(0x9F,"[0x9F]应用未启用"),
    DSRC_ERROR_0xA0(0xA0,"[0xA0]卡类型错误"),
    DSRC_ERROR_0xA1(0xA1,"[0xA1]其他错误"),
    DSRC_ERROR_0xA2(0xA2,"[0xA2]无空闲的ID可用"),
    DSRC_ERROR_0xA3(0xA3,"[0xA3]指定的ID不再使用"),
    DSRC_ERROR_0xA4(0xA4,"[0xA4]指定的ID已被使用"),
    DSRC_ERROR_0xA5(0xA5,"[0xA5]RFU错误"),
    DSRC_ERROR_0xA6(0xA6,"[0xA6]卡座已被使用"),
    DSRC_ERROR_0xA7(0xA7,"[0xA7]RFU错误"),
    DSRC_ERROR_0xA8(0xA8,"[0xA8]RFU错误"),
    DSRC_ERROR_0xA9(0xA9,"[0xA9]RFU错误"),
    DSRC_ERROR_0xAA(0xAA,"[0xAA]RFU错误"),
    DSRC_ERROR_0xAB(0xAB,"[0xAB]RFU错误"),
    DSRC_ERROR_0xAC(0xAC,"[0xAC]RFU错误"),
    DSRC_ERROR_0xAD(0xAD,"[0xAD]存在中继攻击"),
    DSRC_ERROR_0xAE(0xAE,"[0xAE]RFU错误"),
    DSRC_ERROR_0xAF(0xAF,"[0xAF]RFU错误"),
    DSRC_ERROR_0xB0(0xB0,"[0xB0]接口错误"),
    DSRC_ERROR_0xB1(0xB1,"[0xB1]FIFO写错误"),
    DSRC_ERROR_0xB2(0xB2,"[0xB2]尚未生效"),
    DSRC_ERROR_0xB3(0xB3,"[0xB3]协议有误"),
    DSRC_ERROR_0xB4(0xB4,"[0xB4]RFU错误"),
    DSRC_ERROR_0xB5(0xB5,"[0xB5]RFU错误"),
    DSRC_ERROR_0xB6(0xB6,"[0xB6]RFU错误"),
    DSRC_ERROR_0xB7(0xB7,"[0xB7]命令(数据)溢出"),
    DSRC_ERROR_0xB8(0xB8,"[0xB8]无效的MAC"),
    DSRC_ERROR_0xB9(0xB9,"[0xB9]无效的块"),
    DSRC_ERROR_0xBA(0xBA,"[0xBA]不存在的块"),
    DSRC_ERROR_0xBB(0xBB,"[0xBB]安全等级不足"),
    DSRC_ERROR_0xBC(0xBC,"[0xBC]超过重试次数"),
    DSRC_ERROR_0xBD(0xBD,"[0xBD]句柄错误"),
    DSRC_ERROR_0xBE(0xBE,"[0xBE]设备内部通信错误"),
    DSRC_ERROR_0xBF(0xBF,"[0xBF]普通操作错误"),
    DSRC_ERROR_0xC0(0xC0,"[0xC0]无数据错误(需要发送数据时，FIFO中无数据)"),
    DSRC_ERROR_0xC1(0xC1,"[0xC1]CRC校验错误"),
    DSRC_ERROR_0xC2(0xC2,"[0xC2]NAD错误"),
    DSRC_ERROR_0xC3(0xC3,"[0xC3]RFU错误"),
    DSRC_ERROR_0xC4(0xC4,"[0xC4]RFU错误"),
    DSRC_ERROR_0xC5(0xC5,"[0xC5]RFU错误"),
    DSRC_ERROR_0xC6(0xC6,"[0xC6]RFU错误"),
    DSRC_ERROR_0xC7(0xC7,"[0xC7]RFU错误"),
    DSRC_ERROR_0xC8(0xC8,"[0xC8]RFU错误"),
    DSRC_ERROR_0xC9(0xC9,"[0xC9]RFU错误"),
    DSRC_ERROR_0xCA(0xCA,"[0xCA]RFU错误"),
    DSRC_ERROR_0xCB(0xCB,"[0xCB]RFU错误"),
    DSRC_ERROR_0xCC(0xCC,"[0xCC]RFU错误"),
    DSRC_ERROR_0xCD(0xCD,"[0xCD]禁止访问"),
    DSRC_ERROR_0xCE(0xCE,"[0xCE]ATS错误(ISO14443-4)；复位应答错误(ISO7816-3)"),
    DSRC_ERROR_0xCF(0xCF,"[0xCF]执行失败"),
    DSRC_ERROR_0xD0(0xD0,"[0xD0]RFU错误"),
    DSRC_ERROR_0xD1(0xD1,"[0xD1]RFU错误"),
    DSRC_ERROR_0xD2(0xD2,"[0xD2]RFU错误"),
    DSRC_ERROR_0xD3(0xD3,"[0xD3]RFU错误"),
    DSRC_ERROR_0xD4(0xD4,"[0xD4]RFU错误"),
    DSRC_ERROR_0xD5(0xD5,"[0xD5]RFU错误"),
    DSRC_ERROR_0xD6(0xD6,"[0xD6]RFU错误"),
    DSRC_ERROR_0xD7(0xD7,"[0xD7]无RF场错误"),
    DSRC_ERROR_0xD8(0xD8,"[0xD8]未定义错误"),
    DSRC_ERROR_0xD9(0xD9,"[0xD9]功率不足"),
    DSRC_ERROR_0xDA(0xDA,"[0xDA]不支持防碰撞等级"),
    DSRC_ERROR_0xDB(0xDB,"[0xDB]不支持bit帧防碰撞"),
    DSRC_ERROR_0xDC(0xDC,"[0xDC]初始化错误"),
    DSRC_ERROR_0xDD(0xDD,"[0xDD]温度异常"),
    DSRC_ERROR_0xDE(0xDE,"[0xDE]驱动错误"),
    DSRC_ERROR_0xDF(0xDF,"[0xDF]系统资源不足"),
    DSRC_ERROR_0xE0(0xE0,"[0xE0]RFU错误"),
    DSRC_ERROR_0xE1(0xE1,"[0xE1]比较错误(验签未通过)"),
    DSRC_ERROR_0xE2(0xE2,"[0xE2]不支持的命令/无效命令"),
    DSRC_ERROR_0xE3(0xE3,"[0xE3]无目标错误(无卡)"),
    DSRC_ERROR_0xE4(0xE4,"[0xE4]RFU错误"),
    DSRC_ERROR_0xE5(0xE5,"[0xE5]RFU错误"),
    DSRC_ERROR_0xE6(0xE6,"[0xE6]RFU错误"),
    DSRC_ERROR_0xE7(0xE7,"[0xE7]RFU错误"),
    DSRC_ERROR_0xE8(0xE8,"[0xE8]RFU错误"),
    DSRC_ERROR_0xE9(0xE9,"[0xE9]RFU错误"),
    DSRC_ERROR_0xEA(0xEA,"[0xEA]RFU错误"),
    DSRC_ERROR_0xEB(0xEB,"[0xEB]RFU错误"),
    DSRC_ERROR_0xEC(0xEC,"[0xEC]验证错误"),
    DSRC_ERROR_0xED(0xED,"[0xED]存储器访问错误"),
    DSRC_ERROR_0xEE(0xEE,"[0xEE]RFU错误"),
    DSRC_ERROR_0xEF(0xEF,"[0xEF]PPS错误"),
    DSRC_ERROR_0xF0(0xF0,"[0xF0]从目标（非主机）收到的位数错误"),
    DSRC_ERROR_0xF1(0xF1,"[0xF1]RFU错误"),
    DSRC_ERROR_0xF2(0xF2,"[0xF2]RFU错误"),
    DSRC_ERROR_0xF3(0xF3,"[0xF3]RFU错误"),
    DSRC_ERROR_0xF4(0xF4,"[0xF4]RFU错误"),
    DSRC_ERROR_0xF5(0xF5,"[0xF5]从目标（非主机）收到的字节错误"),
    DSRC_ERROR_0xF6(0xF6,"[0xF6]BCC错误"),
    DSRC_ERROR_0xF7(0xF7,"[0xF7]CRC错误"),
    DSRC_ERROR_0xF8(0xF8,"[0xF8]FIFO溢出错误"),
    DSRC_ERROR_0xF9(0xF9,"[0xF9]帧错误"),
    DSRC_ERROR_0xFA(0xFA,"[0xFA]奇偶校验错误"),
    DSRC_ERROR_0xFB(0xFB,"[0xFB]位冲突错误(可能存在多张卡)"),
    DSRC_ERROR_0xFC(0xFC,"[0xFC]无应答错误"),
    DSRC_ERROR_0xFD(0xFD,"[0xFD]访问超时"),
    DSRC_ERROR_0xFE(0xFE,"[0xFE]RFU错误"),
    /**
     * 0xFF ends the DSRC range. Below 0x80 the only single-byte code held by any constant is
     * SUCCESS at 0x00.
     */
    DSRC_ERROR_0xFF(0xFF,"[0xFF]从主机收到的数据长度错误"),

    /**
     * COS状态
     */

    COS_SW_6100(0x6100,"需发GET RESPONSE命令"),
    // 62-67-68-69 执行状态结果报警
    COS_SW_6200(0x6200,"信息未提供"),
    /**
     * COS status words are the response bytes SW1 and SW2 combined into one int, with SW1 in the
     * high byte. So 0x6281 is 0x62 * 256 + 0x81 = 25217, and toString prints "[25217]回送数据可能出错".
     */
    COS_SW_6281(0x6281,"回送数据可能出错"),
    COS_SW_6282(0x6282,"文件长度小于Le"),
    COS_SW_6283(0x6283,"选中的文件无效，文件或密钥校验错误"),
    COS_SW_6284(0x6284,"FCI格式与P2指定的不符"),
    /**
     * 终端鉴别失败
     */
    COS_SW_6300(0x6300,"鉴别失败"),
    /**
     * 校验失败，此时此处x表示允许重试校验次数
     */
    COS_SW_63C0(0x63C0,"校验失败,(x－允许重试次数)"),
    /**
     * Unlike the DSRC messages, the COS messages carry no hex prefix, so their code appears only
     * once in toString output, in decimal.
     */
    COS_SW_6400(0x6400,"状态标志位没有变"),
    /**
     * 写EEPROM失败
     */
    COS_SW_6581(0x6581,"内存失败,写EEPROM失败"),
    /**
     * These 0x66xx words differ only in the low byte, and valueOf(int) matches each by its full
     * 16-bit value. So 0x6605, which has no constant, resolves to UNDEFINED_ERROR.
     */
    COS_SW_6600(0x6600,"接收通讯超时"),
    COS_SW_6601(0x6601,"接收字符奇偶错"),
    COS_SW_6602(0x6602,"校验和不对"),
    COS_SW_6603(0x6603,"当前DF文件无FCI"),
    COS_SW_6604(0x6604,"当前DF下无SF或KF"),
    COS_SW_6700(0x6700,"长度错误"),
    COS_SW_6882(0x6882,"不支持安全报文"),
    // 69-6E 功能确认方面的问题
    COS_SW_6900(0x6900,"不能处理"),
    COS_SW_6901(0x6901,"命令不接受(无效状态)"),
    /**
     * 命令与文件结构不相容
     */
    COS_SW_6981(0x6981,"命令与文件结构不相容,当前文件非所需文件"),
    /**
     * 操作条件(AC)不满足；命令执行条件不满足
     */
    COS_SW_6982(0x6982,"操作条件(AC)不满足,没有校验PIN"),
    /**
     * 认证方法锁定
     */
    COS_SW_6983(0x6983,"认证方法锁定,PIN被锁定"),
    /**
     * 随机数无效
     */
    COS_SW_6984(0x6984,"随机数无效,引用的数据无效"),
    /**
     * 使用条件不满足; 不允许的命令
     */
    COS_SW_6985(0x6985,"使用条件不满足"),
    /**
     * 不允许的命令
     */
    COS_SW_6986(0x6986,"不满足命令执行条件(不允许的命令,INS有错)"),
    /**
     * MAC 错； 期望的安全报文不存在
     */
    COS_SW_6987(0x6987,"MAC丢失"),
    /**
     * MAC 错； 期望的安全报文不存在
     */
    COS_SW_6988(0x6988,"MAC不正确"),
    /**
     * rfu state code tbd
     */
    COS_SW_698D(0x698D,"保留状态码,未定义"),
    /**
     * 参数；数据域参数不正确
     */
    COS_SW_6A80(0x6A80,"数据域参数不正确"),
    /**
     * 功能不支持；创建不允许；目录无效；应用锁定
     */
    COS_SW_6A81(0x6A81,"功能不支持;创建不允许;目录无效;应用锁定"),
    /**
     * 文件未找到
     */
    COS_SW_6A82(0x6A82,"该文件未找到"),
    /**
     * 记录未找到
     */
    COS_SW_6A83(0x6A83,"该记录未找到"),
    /**
     * 文件预留空间不足
     */
    COS_SW_6A84(0x6A84,"文件预留空间不足"),
    /**
     * 记录必须为TLV格式
     */
    COS_SW_6A85(0x6A85,"记录必须为TLV格式"),
    /**
     * P1或P2不正确
     */
    COS_SW_6A86(0x6A86,"P1或P2不正确"),
    /**
     * 引用数据未找到
     */
    COS_SW_6A88(0x6A88,"引用数据未找到"),
    /**
     * 参数错误
     */
    COS_SW_6B00(0x6B00,"参数错误"),
    /**
     * 带有正确长度的重试指示
     */
    COS_SW_6C00(0x6C00,"Le长度错误"),
    /**
     * 不支持的指令代码
     */
    COS_SW_6D00(0x6D00,"不支持的指令代码"),
    /**
     * 不支持的类(CLA)；逻辑通道未启用
     */
    COS_SW_6E00(0x6E00,"不支持的类:CLA有错"),
    /**
     * 数据无效；数据已失效
     */
    COS_SW_6F00(0x6F00,"数据无效"),
    /**
     * 资金不足
     */
    COS_SW_9301(0x9301,"资金不足"),
    /**
     * MAC无效
     */
    COS_SW_9302(0x9302,"MAC无效"),
    /**
     * 应用被永久锁定
     */
    COS_SW_9303(0x9303,"应用被永久锁定"),
    /**
     * 交易金额不足
     */
    COS_SW_9401(0x9401,"交易金额不足"),
    /**
     * 交易计数器达到最大值
     */
    COS_SW_9402(0x9402,"交易计数器达到最大值"),
    /**
     * 密钥索引不支持
     */
    COS_SW_9403(0x9403,"密钥索引不支持"),
    /**
     * 所需MAC不可用
     */
    COS_SW_9406(0x9406,"所需MAC不可用"),
    /**
     * 未定义错误
     */
    UNDEFINED_ERROR(99999, "未定义错误"),

    /**
     * DSRC模块SDK错误码
     */
    FRAME_ST_ERROR(1000, "帧头错误"),
    /**
     * Frame-level SDK codes start at 1000 with FRAME_ST_ERROR above. valueOf(int) has no case for
     * any value from 1000 up, so these constants cannot be recovered from their number through it,
     * only by the constant itself or Enum.valueOf(String).
     */
    FRAME_SN_ERROR(1001, "帧序号错误"),
    FRAME_BCC_ERROR(1002, "帧校验码错误"),
    FRAME_TYPE_ERROR(1003, "帧类型错误"),
    FRAME_RSP_STATUS_FAILED(1003, "帧执行失败"),
    FRAME_RSP_LEN_ERROR(1004, "帧响应命令长度错误"),
    FRAME_TLV_REQ_LEN_ERROR(1005, "请求帧TLV命令长度错误"),
    FRAME_TLV_RSP_LEN_ERROR(1006, "响应帧TLV命令长度错误"),
    FRAME_TLV_RSP_HEADER_ERROR(1007, "响应帧TLV命令头错误"),
    /**
     * The VST group covers length, MAC and LLC control fields, segment header, flag, application
     * list and DID. It has no MAC address or status-field entry, unlike the response groups that
     * follow.
     */
    FRAME_VST_RSP_LEN_ERROR(1008, "VST帧长度错误"),
    FRAME_VST_RSP_MAC_CTRL_FIELD_ERROR(1009, "VST帧MAC控制域错误"),
    FRAME_VST_RSP_LLC_CTRL_FIELD_ERROR(1009, "VST帧LLC控制域错误"),
    FRAME_VST_RSP_SEC_HEADER_ERROR(1010, "VST帧段字头错误"),
    FRAME_VST_RSP_FLAG_ERROR(1011, "VST帧标记错误"),
    FRAME_VST_RSP_APPLICATION_LIST_ERROR(1012, "VST帧DID Optional错误"),
    FRAME_VST_RSP_DID_OPTIONAL_ERROR(1013, "VST帧DID错误"),
    FRAME_VST_RSP_DID_ERROR(1014, "VST帧Did错误"),
    /**
     * The SetMMI, TransferChannel, GetSecure, GetTollData and SetTollData groups share one suffix
     * pattern: length, MAC address, MAC control field, LLC control field, status field, segment
     * header, action response, DID and flag. Extra members appear where a frame has more fields,
     * such as the channel ID for TransferChannel and the FID and file length for GetSecure.
     */
    FRAME_SETMMI_RSP_LEN_ERROR(1015, "SetMMI响应帧长度错误"),
    FRAME_SETMMI_RSP_MAC_ADDR_ERROR(1016, "SetMMI响应帧MAC地址错误"),
    FRAME_SETMMI_RSP_MAC_CTRL_FIELD_ERROR(1017, "SetMMI响应帧MAC控制域错误"),
    FRAME_SETMMI_RSP_LLC_CTRL_FIELD_ERROR(1018, "SetMMI响应帧LLC控制域错误"),
    FRAME_SETMMI_RSP_STATUS_FIELD_ERROR(1018, "SetMMI响应帧状态子域错误"),
    FRAME_SETMMI_RSP_SEC_HEADER_ERROR(1019, "SetMMI响应帧段字头错误"),
    FRAME_SETMMI_RSP_ACTION_RESPONSE_ERROR(1020, "SetMMI响应帧ACTION RESPONSE错误"),
    FRAME_SETMMI_RSP_DID_ERROR(1021, "SetMMI响应帧DID错误"),
    FRAME_SETMMI_RSP_FLAG_ERROR(1022, "SetMMI响应帧标记错误"),
    FRAME_TRANSFER_CHANNEL_RSP_LEN_ERROR(1023, "TransferChannel响应帧长度错误"),
    FRAME_TRANSFER_CHANNEL_RSP_MAC_ADDR_ERROR(1024, "TransferChannel响应帧MAC地址错误"),
    FRAME_TRANSFER_CHANNEL_RSP_MAC_CTRL_FIELD_ERROR(1025, "TransferChannel响应帧MAC控制域错误"),
    FRAME_TRANSFER_CHANNEL_RSP_LLC_CTRL_FIELD_ERROR(1026, "TransferChannel响应帧LLC控制域错误"),
    FRAME_TRANSFER_CHANNEL_RSP_STATUS_FIELD_ERROR(1027, "TransferChannel响应帧状态子域错误"),
    FRAME_TRANSFER_CHANNEL_RSP_SEC_HEADER_ERROR(1028, "TransferChannel响应帧段字头错误"),
    FRAME_TRANSFER_CHANNEL_RSP_ACTION_RESPONSE_ERROR(1029, "TransferChannel响应帧ACTION RESPONSE错误"),
    FRAME_TRANSFER_CHANNEL_RSP_DID_ERROR(1030, "TransferChannel响应帧DID错误"),
    FRAME_TRANSFER_CHANNEL_RSP_FLAG_ERROR(1031, "TransferChannel响应帧ChannelRs错误"),
    FRAME_TRANSFER_CHANNEL_RSP_CHANNELID_ERROR(1032, "TransferChannel响应帧通道号错误"),
    FRAME_GET_SECURE_RSP_LEN_ERROR(1033, "GetSecure响应帧长度错误"),
    FRAME_GET_SECURE_RSP_MAC_ADDR_ERROR(1034, "GetSecure响应帧MAC地址错误"),
    FRAME_GET_SECURE_RSP_MAC_CTRL_FIELD_ERROR(1035, "GetSecure响应帧MAC控制域错误"),
    FRAME_GET_SECURE_RSP_LLC_CTRL_FIELD_ERROR(1036, "GetSecure响应帧LLC控制域错误"),
    FRAME_GET_SECURE_RSP_STATUS_FIELD_ERROR(1037, "GetSecure响应帧状态子域错误"),
    FRAME_GET_SECURE_RSP_SEC_HEADER_ERROR(1038, "GetSecure响应帧段字头错误"),
    FRAME_GET_SECURE_RSP_ACTION_RESPONSE_ERROR(1039, "GetSecure响应帧ACTION RESPONSE错误"),
    FRAME_GET_SECURE_RSP_DID_ERROR(1040, "GetSecure响应帧DID错误"),
    FRAME_GET_SECURE_RSP_FLAG_ERROR(1041, "GetSecure响应帧GetSecureRs错误"),
    FRAME_GET_SECURE_RSP_FID_ERROR(1042, "GetSecure响应帧FID错误"),
    FRAME_GET_SECURE_RSP_FILE_LEN_ERROR(1043, "GetSecure响应帧文件长度错误"),
    /**
     * This single 433Channel entry concerns an antenna index and does not follow the
     * response-frame suffix pattern around it.
     */
    FRAME_433_CHANNEL_RSP_ANT_INDEX_ERROR(1044, "433Channel响应帧天线索引错误"),
    FRAME_GET_TOLL_DATA_RSP_LEN_ERROR(1045, "GetTollData响应帧长度错误"),
    FRAME_GET_TOLL_DATA_RSP_MAC_ADDR_ERROR(1046,"GetTollData响应帧MAC地址错误"),
    FRAME_GET_TOLL_DATA_RSP_MAC_CTRL_FIELD_ERROR(1047,"GetTollData响应帧MAC控制域错误"),
    FRAME_GET_TOLL_DATA_RSP_LLC_CTRL_FIELD_ERROR(1048,"GetTollData响应帧LLC控制域错误"),
    FRAME_GET_TOLL_DATA_RSP_STATUS_FIELD_ERROR(1049,"GetTollData响应帧状态子域错误"),
    FRAME_GET_TOLL_DATA_RSP_SEC_HEADER_ERROR(1050,"GetTollData响应帧段字头错误"),
    FRAME_GET_TOLL_DATA_RSP_ACTION_RESPONSE_ERROR(1051,"GetTollData响应帧ACTION RESPONSE错误"),
    FRAME_GET_TOLL_DATA_RSP_DID_ERROR(1052,"GetTollData响应帧DID错误"),
    FRAME_GET_TOLL_DATA_RSP_FLAG_ERROR(1053,"GetTollData响应帧GetTollDataRs错误"),
    FRAME_SET_TOLL_DATA_RSP_LEN_ERROR(1054,"SetTollData响应帧长度错误"),
    FRAME_SET_TOLL_DATA_RSP_MAC_ADDR_ERROR(1055,"SetTollData响应帧MAC地址错误"),
    FRAME_SET_TOLL_DATA_RSP_MAC_CTRL_FIELD_ERROR(1056,"SetTollData响应帧MAC控制域错误"),
    FRAME_SET_TOLL_DATA_RSP_LLC_CTRL_FIELD_ERROR(1057,"SetTollData响应帧LLC控制域错误"),
    FRAME_SET_TOLL_DATA_RSP_STATUS_FIELD_ERROR(1058,"SetTollData响应帧状态子域错误"),
    FRAME_SET_TOLL_DATA_RSP_SEC_HEADER_ERROR(1059,"SetTollData响应帧段字头错误"),
    FRAME_SET_TOLL_DATA_RSP_ACTION_RESPONSE_ERROR(1060,"SetTollData响应帧ACTION RESPONSE错误"),
    FRAME_SET_TOLL_DATA_RSP_DID_ERROR(1061,"SetTollData响应帧DID错误"),
    FRAME_SET_TOLL_DATA_RSP_FLAG_ERROR(1062,"SetTollData响应帧GetTollDataRs错误"),
    /**
     * From 2000 upward the codes describe outcomes on the host side. They cover a caught
     * exception, API state and parameters, USB and serial transport, antenna control, device SN
     * and version, and card or OBU operations.
     */
    CATCH_EXCEPTION(2000, "运行异常"),
    API_PROCESSING(2001, "接口处理中"),
    API_PARAMS_ERROR(2002, "接口参数错误"),
    API_UNSUPPORTED(2003, "设备不支持该接口"),
    /**
     * USB codes 2004 to 2009 separate connection, permission, send, receive and transfer failures.
     * The serial codes 2010 to 2012 do the same for opening, closing and transfer.
     */
    DSRC_USB_DISSCONN(2004, "USB未连接"),
    DSRC_USB_CONN_FAILED(2005, "USB连接失败"),
    DSRC_USB_PERMISSION_DENIED(2006, "USB没有权限"),
    DSRC_USB_SEND_DATA_FAILED(2007, "USB发送数据失败"),
    DSRC_USB_RECV_DATA_FAILED(2008, "USB接收数据失败"),
    DSRC_USB_TRANSMIT_FAILED(2009, "USB传输数据失败"),
    DSRC_UART_OPEN_FAILED(2010, "串口打开失败"),
    DSRC_UART_CLOSE_FAILED(2011, "串口关闭失败"),
    DSRC_UART_TRANSMIT_FAILED(2012, "串口传输数据失败"),
    /**
     * Codes 2013 to 2018 come in pairs for the antenna: open and close, power on and off, wake and
     * sleep.
     */
    OPEN_DSRC_FAILED(2013, "打开DSRC天线失败"),
    CLOSE_DSRC_FAILED(2014, "关闭DSRC天线失败"),
    DSRC_POWER_ON_FAILED(2015, "DSRC天线上电失败"),
    DSRC_POWER_OFF_FAILED(2016, "DSRC天线断电失败"),
    DSRC_WAKEUP_FAILED(2017, "DSRC天线唤醒失败"),
    DSRC_SLEEP_FAILED(2018, "DSRC天线休眠失败"),
    READ_DEV_SN_FAILED(2019, "读设备SN失败"),
    WRITE_DEV_SN_FAILED(2020, "写设备SN失败"),
    GET_DSRC_VERSION_FAILED(2021, "获取DSRC版本信息失败"),
    SET_DSRC_PARAM_FAILED(2022, "设置天线模块参数失败"),
    RESET_ICC_FAILED(2023, "复位IC卡失败"),
    DSRC_TRANSFER_CHANNEL_FAILED(2024, "透传通道失败"),
    DSRC_COS_CHANNEL_FAILED(2025, "DSRC模块COS指令通道失败"),
    OBU_COS_CHANNEL_FAILED(2026, "OBU COS指令通道失败"),
    /**
     * OBU operations 2027 to 2031 cover searching, releasing, SetMMI, EventReport and GetSecure.
     */
    FIND_OBU_FAILED(2027, "搜索OBU失败"),
    RELEASE_OBU_FAILED(2028, "释放OBU失败"),
    OBU_SETMMI_FAILED(2029, "OBU SetMMI失败"),
    OBU_EVENT_REPORT_FAILED(2030, "OBU EventReport失败"),
    OBU_GET_SECURE_FAILED(2031, "OBU GetSecure失败"),
    FILE_DOES_NOT_EXIST(2032, "文件不存在"),
    UPDATE_DSRC_FAILED(2033, "升级DSRC失败"),
    /**
     * From here the codes concern card and transaction checks: vehicle MAC, card response length,
     * balance, credit, PSAM 3DES, MAC1, UID, TAC, authenticator, plate number and OBU identity.
     */
    READ_VEH_CHECK_MAC_FAILED(2034, "读取车辆信息校验MAC失败"),
    READ_CARD_INFO_RSP_LEN_ERROR(2035, "读取卡片信息返回数据长度错误"),
    CARD_INSUFFICIENT_BALANCE(2036, "卡片余额不足"),
    CARD_CREDIT_INIT_FAILED(2036, "卡片圈存初始化失败"),
    CARD_BALANCE_NO_CHANGE(2037, "卡片余额没有变化"),
    PSAM_CALC_3DES_FAILED(2038, "PSAM计算3DES失败"),
    CARD_CHECK_MAC1_FAILED(2039, "比较MAC1失败"),
    CARD_NO_FIND(2040, "未检测到卡片"),
    CARD_UID_LEN_ERROR(2041, "卡片UID长度错误"),
    READ_CARD_UID_FAILD(2042, "读取卡片UID失败"),
    TRADE_TAC_ERROR(2043, "交易TAC错误"),
    TRADE_AUTHENTICATOR_ERROR(2044, "交易鉴别码错误"),
    CONSUME_LICENSE_PLATE_NUMBER_INCONFORMITY(2045, "扣费车牌号码不一致"),
    OBU_CARD_LICENSE_PLATE_NUMBER_INCONFORMITY(2046, "OBU车牌号码与用户卡车牌号码不一致"),
    NOT_THE_SAME_OBU(2046, "操作的设备不是同一个OBU"),
    /**
     * The semicolon after this last constant ends the constant list, so new constants go before
     * it. Any new DSRC or COS code also needs a matching case in valueOf(int), or looking it up
     * returns UNDEFINED_ERROR.
     */
    THE_OBU_HAS_BEEN_REMOVED(2047, "OBU已拆卸");


    /**
     * Numeric code passed to the constructor; read by getCode() and printed in decimal by
     * toString().
     */
    private int code;
    /**
     * Message passed to the constructor; returned by getMsg() and appended after the bracketed
     * code in toString().
     */
    private String msg;

    /**
     * Enum constructors are implicitly private. This one runs once per constant when the enum
     * class is initialized, with the two arguments written next to each constant name.
     */
    GvSdkResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * For every DSRC and COS constant, passing this value to valueOf(int) returns the same
     * constant. For the SDK codes from 1000 up it does not.
     */
    public int getCode() {
        return this.code;
    }

    /**
     * Returns the message alone, without the bracketed code that toString() adds in front.
     */
    public String getMsg() {
        return this.msg;
    }

    /**
     * Replaces the enum default, which prints the constant name; name() still returns that name.
     */
    @Override
    public String toString() {
        // %d prints the code in decimal. COS_SW_6A82 (0x6A82 = 27266) gives "[27266]该文件未找到", and
        // UNDEFINED_ERROR gives "[99999]未定义错误".
        return String.format("[%d]%s", code, msg);
    }

    /**
     * Overloads the compiler-generated valueOf(String), which finds a constant by its name; this
     * version finds one by numeric code. It never throws and never returns null, because unmatched
     * input reaches the default branch.
     */
    public static GvSdkResult valueOf(int code) {
        // Cases compare the exact int, so a DSRC status read from a Java byte must be widened as b
        // & 0xFF first. The byte 0x81 taken as a signed value is -127, which matches no case and
        // returns UNDEFINED_ERROR, while 0x81 & 0xFF gives 129 and DSRC_ERROR_0x81.
        switch (code) {
            //DSRC模块状态
            case 0x80: return DSRC_ERROR_0x80;
            case 0x81: return DSRC_ERROR_0x81;
            case 0x82: return DSRC_ERROR_0x82;
            case 0x83: return DSRC_ERROR_0x83;
            case 0x84: return DSRC_ERROR_0x84;
            case 0x85: return DSRC_ERROR_0x85;
            case 0x86: return DSRC_ERROR_0x86;
            case 0x87: return DSRC_ERROR_0x87;
            case 0x88: return DSRC_ERROR_0x88;
            case 0x89: return DSRC_ERROR_0x89;
            case 0x8A: return DSRC_ERROR_0x8A;
            case 0x8B: return DSRC_ERROR_0x8B;
            case 0x8C: return DSRC_ERROR_0x8C;
            case 0x8D: return DSRC_ERROR_0x8D;
            case 0x8E: return DSRC_ERROR_0x8E;
            case 0x8F: return DSRC_ERROR_0x8F;
            case 0x90: return DSRC_ERROR_0x90;
            case 0x91: return DSRC_ERROR_0x91;
            case 0x92: return DSRC_ERROR_0x92;
            case 0x93: return DSRC_ERROR_0x93;
            case 0x94: return DSRC_ERROR_0x94;
            case 0x95: return DSRC_ERROR_0x95;
            case 0x96: return DSRC_ERROR_0x96;
            case 0x97: return DSRC_ERROR_0x97;
            case 0x98: return DSRC_ERROR_0x98;
            case 0x99: return DSRC_ERROR_0x99;
            case 0x9A: return DSRC_ERROR_0x9A;
            case 0x9B: return DSRC_ERROR_0x9B;
            case 0x9C: return DSRC_ERROR_0x9C;
            case 0x9D: return DSRC_ERROR_0x9D;
            case 0x9E: return DSRC_ERROR_0x9E;
            case 0x9F: return DSRC_ERROR_0x9F;
            case 0xA0: return DSRC_ERROR_0xA0;
            case 0xA1: return DSRC_ERROR_0xA1;
            case 0xA2: return DSRC_ERROR_0xA2;
            case 0xA3: return DSRC_ERROR_0xA3;
            case 0xA4: return DSRC_ERROR_0xA4;
            case 0xA5: return DSRC_ERROR_0xA5;
            case 0xA6: return DSRC_ERROR_0xA6;
            case 0xA7: return DSRC_ERROR_0xA7;
            case 0xA8: return DSRC_ERROR_0xA8;
            case 0xA9: return DSRC_ERROR_0xA9;
            case 0xAA: return DSRC_ERROR_0xAA;
            case 0xAB: return DSRC_ERROR_0xAB;
            case 0xAC: return DSRC_ERROR_0xAC;
            case 0xAD: return DSRC_ERROR_0xAD;
            case 0xAE: return DSRC_ERROR_0xAE;
            case 0xAF: return DSRC_ERROR_0xAF;
            case 0xB0: return DSRC_ERROR_0xB0;
            case 0xB1: return DSRC_ERROR_0xB1;
            case 0xB2: return DSRC_ERROR_0xB2;
            case 0xB3: return DSRC_ERROR_0xB3;
            case 0xB4: return DSRC_ERROR_0xB4;
            case 0xB5: return DSRC_ERROR_0xB5;
            case 0xB6: return DSRC_ERROR_0xB6;
            case 0xB7: return DSRC_ERROR_0xB7;
            case 0xB8: return DSRC_ERROR_0xB8;
            case 0xB9: return DSRC_ERROR_0xB9;
            case 0xBA: return DSRC_ERROR_0xBA;
            case 0xBB: return DSRC_ERROR_0xBB;
            case 0xBC: return DSRC_ERROR_0xBC;
            case 0xBD: return DSRC_ERROR_0xBD;
            case 0xBE: return DSRC_ERROR_0xBE;
            case 0xBF: return DSRC_ERROR_0xBF;
            case 0xC0: return DSRC_ERROR_0xC0;
            case 0xC1: return DSRC_ERROR_0xC1;
            case 0xC2: return DSRC_ERROR_0xC2;
            case 0xC3: return DSRC_ERROR_0xC3;
            case 0xC4: return DSRC_ERROR_0xC4;
            case 0xC5: return DSRC_ERROR_0xC5;
            case 0xC6: return DSRC_ERROR_0xC6;
            case 0xC7: return DSRC_ERROR_0xC7;
            case 0xC8: return DSRC_ERROR_0xC8;
            case 0xC9: return DSRC_ERROR_0xC9;
            case 0xCA: return DSRC_ERROR_0xCA;
            case 0xCB: return DSRC_ERROR_0xCB;
            case 0xCC: return DSRC_ERROR_0xCC;
            case 0xCD: return DSRC_ERROR_0xCD;
            case 0xCE: return DSRC_ERROR_0xCE;
            case 0xCF: return DSRC_ERROR_0xCF;
            case 0xD0: return DSRC_ERROR_0xD0;
            case 0xD1: return DSRC_ERROR_0xD1;
            case 0xD2: return DSRC_ERROR_0xD2;
            case 0xD3: return DSRC_ERROR_0xD3;
            case 0xD4: return DSRC_ERROR_0xD4;
            case 0xD5: return DSRC_ERROR_0xD5;
            case 0xD6: return DSRC_ERROR_0xD6;
            case 0xD7: return DSRC_ERROR_0xD7;
            case 0xD8: return DSRC_ERROR_0xD8;
            case 0xD9: return DSRC_ERROR_0xD9;
            case 0xDA: return DSRC_ERROR_0xDA;
            case 0xDB: return DSRC_ERROR_0xDB;
            case 0xDC: return DSRC_ERROR_0xDC;
            case 0xDD: return DSRC_ERROR_0xDD;
            case 0xDE: return DSRC_ERROR_0xDE;
            case 0xDF: return DSRC_ERROR_0xDF;
            case 0xE0: return DSRC_ERROR_0xE0;
            case 0xE1: return DSRC_ERROR_0xE1;
            case 0xE2: return DSRC_ERROR_0xE2;
            case 0xE3: return DSRC_ERROR_0xE3;
            case 0xE4: return DSRC_ERROR_0xE4;
            case 0xE5: return DSRC_ERROR_0xE5;
            case 0xE6: return DSRC_ERROR_0xE6;
            case 0xE7: return DSRC_ERROR_0xE7;
            case 0xE8: return DSRC_ERROR_0xE8;
            case 0xE9: return DSRC_ERROR_0xE9;
            case 0xEA: return DSRC_ERROR_0xEA;
            case 0xEB: return DSRC_ERROR_0xEB;
            case 0xEC: return DSRC_ERROR_0xEC;
            case 0xED: return DSRC_ERROR_0xED;
            case 0xEE: return DSRC_ERROR_0xEE;
            case 0xEF: return DSRC_ERROR_0xEF;
            case 0xF0: return DSRC_ERROR_0xF0;
            case 0xF1: return DSRC_ERROR_0xF1;
            case 0xF2: return DSRC_ERROR_0xF2;
            case 0xF3: return DSRC_ERROR_0xF3;
            case 0xF4: return DSRC_ERROR_0xF4;
            case 0xF5: return DSRC_ERROR_0xF5;
            case 0xF6: return DSRC_ERROR_0xF6;
            case 0xF7: return DSRC_ERROR_0xF7;
            case 0xF8: return DSRC_ERROR_0xF8;
            case 0xF9: return DSRC_ERROR_0xF9;
            case 0xFA: return DSRC_ERROR_0xFA;
            case 0xFB: return DSRC_ERROR_0xFB;
            case 0xFC: return DSRC_ERROR_0xFC;
            case 0xFD: return DSRC_ERROR_0xFD;
            case 0xFE: return DSRC_ERROR_0xFE;
            case 0xFF: return DSRC_ERROR_0xFF;

            // COS words match on all 16 bits, so a word whose SW2 carries extra data is not mapped
            // to the base constant. For example, 0x6110 is not mapped to COS_SW_6100, and 0x63C2,
            // whose low nibble is a retry count per the COS_SW_63C0 comment, is not mapped to
            // COS_SW_63C0; both fall to the default.
            case 0x6100: return COS_SW_6100;
            case 0x6200: return COS_SW_6200;
            case 0x6281: return COS_SW_6281;
            case 0x6282: return COS_SW_6282;
            case 0x6283: return COS_SW_6283;
            case 0x6284: return COS_SW_6284;
            case 0x6300: return COS_SW_6300;
            case 0x63C0: return COS_SW_63C0;
            case 0x6400: return COS_SW_6400;
            case 0x6581: return COS_SW_6581;
            case 0x6600: return COS_SW_6600;
            case 0x6601: return COS_SW_6601;
            case 0x6602: return COS_SW_6602;
            case 0x6603: return COS_SW_6603;
            case 0x6604: return COS_SW_6604;
            case 0x6700: return COS_SW_6700;
            case 0x6882: return COS_SW_6882;
            case 0x6900: return COS_SW_6900;
            case 0x6901: return COS_SW_6901;
            case 0x6981: return COS_SW_6981;
            case 0x6982: return COS_SW_6982;
            case 0x6983: return COS_SW_6983;
            case 0x6984: return COS_SW_6984;
            case 0x6985: return COS_SW_6985;
            case 0x6986: return COS_SW_6986;
            case 0x6987: return COS_SW_6987;
            case 0x6988: return COS_SW_6988;
            case 0x698D: return COS_SW_698D;
            case 0x6A80: return COS_SW_6A80;
            case 0x6A81: return COS_SW_6A81;
            case 0x6A82: return COS_SW_6A82;
            case 0x6A83: return COS_SW_6A83;
            case 0x6A84: return COS_SW_6A84;
            case 0x6A85: return COS_SW_6A85;
            case 0x6A86: return COS_SW_6A86;
            case 0x6A88: return COS_SW_6A88;
            case 0x6B00: return COS_SW_6B00;
            case 0x6C00: return COS_SW_6C00;
            case 0x6D00: return COS_SW_6D00;
            case 0x6E00: return COS_SW_6E00;
            case 0x6F00: return COS_SW_6F00;
            // The 0x93 and 0x94 words close the COS cases. Values between 0x6F00 and 0x9301 or
            // above 0x9406 have no case here.
            case 0x9301: return COS_SW_9301;
            case 0x9302: return COS_SW_9302;
            case 0x9303: return COS_SW_9303;
            case 0x9401: return COS_SW_9401;
            case 0x9402: return COS_SW_9402;
            case 0x9403: return COS_SW_9403;
            case 0x9406: return COS_SW_9406;

            // Catches every int not listed above, including 0, negative numbers, the SDK codes
            // from 1000 up and 99999 itself. Callers therefore always get a constant, and must
            // compare against UNDEFINED_ERROR to tell that a code was unknown.
            default:return UNDEFINED_ERROR;

        }
    }







}
