package com.meltevel.parkingmanagement.beans;

/**
 * Kinds of BleEvent. The P_ constants serve the Bluetooth printer; the POS_, PDA_, ZKC3506_,
 * ALPS_PDA_ and SUNMI_ groups each have their own IN/OUT/WORK print events. Reordering constants
 * changes ordinal(); renaming changes name() and valueOf().
 */
public enum BleEventType {
    NO_SUPPORT_BLE, //不支持蓝牙
    VERSION, //安卓4.3以下
    IS_OPEN, //查询蓝牙是否开启
    IS_OPEN_DATA, //查询蓝牙是否开启数据
    OPEN_BLE, //开启蓝牙
    OPEN_BLE_OK, //开启蓝牙成功
    OPEN_BLE_OFF, //开启蓝牙失败
    SCAN, //开启扫描
    STOP_SCAN, //停止扫描
    SCAN_BLE , //扫描到设备
    CONNECT, //连接设备
    CONNECT_GET_NAME, //连接设备前，先获取到用户的设备名
    CONNECT_GET_NAME_OK, //获取到用户的设备名
    CONNECT_GET_NAME_OFF, //未获取到用户的设备名
    CONNECT_ALWAYS,  //玩命的尝试连接设备
    ASK_BLE,  //收到询问
    CONNECT_OK, //连接成功
    CONNECT_OFF, //连接失败
    DISCONNECT, //断开连接
    DISCONNECT_OK, //断开连接成功
    OPEN_CHANNEL, //开通道
    OPEN_OUT_CHANNEL, //出场时 开通道
    OPEN_OK, //开通道成功
    OPEN_OFF, //开通道失败

    P_SCAN, //蓝牙打印机开启扫描
    P_STOP_SCAN, //蓝牙打印机停止扫描
    P_SCAN_BLE , //蓝牙打印机扫描到设备
    P_SCAN_START,
    P_SCAN_END,
    P_BOND,
    P_CONNECT,
    P_CONNECT_OK,
    P_CONNECT_OFF,
    P_DISCONNECT,
    P_PRINT_EXIT,
    P_PRINT_ESCAPE_FEE,
    P_PRINT_ENTER,
    P_PRINT_ENTER_IMG,
    P_PRINT_WORK,
    P_TIMER_CLOSE,
    P_TIMER_OPEN,
    P_CESHI,
    AIO_OPEN,

    PRINT_Init,
    PRINT_IN, //打印入场
    PRINT_OUT, //打印出场
    PRINT_WORK, //打印缴费

    POS_PRINT_IN, //pos内置打印 入场
    POS_PRINT_OUT, //pos内置打印 出场
    POS_PRINT_WORK, //pos内置打印 缴费
    POS_PRINT_FINISH, //pos内置打印 缴费完成
    POS_HAVE_PRINT, //有纸
    POS_LACK_PRINT, //缺纸
    POS_PERSIST_HAVE_PRINT, //持续有纸
    POS_DETECT_BLACK, //黑标检测
    POS_PRINT_END, //pos打印结束
    ERR_POS_PRINT_NO_PAPER, //pos打印异常 没纸
    ERR_POS_PRINT_FAILED, //pos打印异常 打印失败
    ERR_POS_PRINT_VOLTAGE_LOW, //pos打印异常 电压偏低
    ERR_POS_PRINT_VOLTAGE_HIGH, //pos打印异常 电压偏高

    PDA_PRINT_IN, //PDA打印 入场
    PDA_PRINT_OUT, //PDA打印 出场
    PDA_PRINT_WORK, //PDA打印 缴费
    PDA_PRINT_FINISH, //PDA打印 完成

    /**
     * These share their comments with POS_PRINT_* but are separate constants, so a switch must
     * list each one.
     */
    ZKC3506_PRINT_IN, //pos内置打印 入场
    ZKC3506_PRINT_OUT, //pos内置打印 出场
    ZKC3506_PRINT_WORK, //pos内置打印 缴费

    ALPS_PDA_PRINT_IN, //pos内置打印 入场
    ALPS_PDA_PRINT_OUT, //pos内置打印 出场
    ALPS_PDA_PRINT_WORK, //pos内置打印 缴费

    SUNMI_PRINT_IN,   //商米打印
    SUNMI_PRINT_OUT,  //商米打印
    SUNMI_PRINT_WORK, //商米打印

    PRINT_HINT, //收到打印操作 打开界面打印

    R330_PRINT_IN, //R330打印 入场
    R330_PRINT_OUT, //R330打印 出场
    R330_PRINT_WORK, //R330打印 缴费
    R330_PRINT_FINISH, //R330打印 完成
    SUNMI_PRINT_FINISH, //商米打印 完成
    JZV800_PRINT_IN, //JZ V800打印 入场
    JZV800_PRINT_OUT, //JZ V800打印 出场
    JZV800_PRINT_WORK, //JZ V800打印 缴费
    A380LTE_PRINT_IN, //A380LTE打印 入场
    A380LTE_PRINT_OUT, //A380LTE打印 出场
    A380LTE_PRINT_WORK, //A380LTE打印 缴费

    /**
     * Geomagnetic sensor link (GBle5Scan, BleGeomagnetismService). The letter names the sensor's
     * reply prefix; RX means the sensor received a command, OK and OFF that it carried it out or
     * refused it.
     */
    SCAN_OVER_TIME, //扫描超时
    CONNECT_OVER_TIME, //连接超时
    RE_CHECK_LIST, //扫描失败
    RE_G_LIST, //连接选中的地磁
    IN_VERIFY_TYPE, //进场校验
    INFORM_OK, //蓝牙通信初始化成功
    INFORM_OFF, //蓝牙通信初始化失败
    WRITE_KEY, //发送key校验
    WRITE_KEY_OK, //key校验通过
    WRITE_KEY_OFF, //key校验不通过
    WRITE_NO_OK, //n: 写入成功
    WRITE_NO_OFF, //n: 写入失败
    READ_NO_OK, //i: 读取结果
    WRITE_MAS_OK, //g: 写入成功
    WRITE_MAS_OFF, //g: 写入失败
    READ_MAS_OK, //q: 读取结果
    BE_CAR_REVISE_RX, //有车校正
    BE_CAR_REVISE_OK,
    BE_CAR_REVISE_OFF,
    NO_CAR_REVISE_RX, //无车校正
    NO_CAR_REVISE_OK,
    NO_CAR_REVISE_OFF,
    RESTORATION_OK, //复位成功
    RESTORATION_OFF, //复位失败
    SAVE_DATA_OK, //保存成功
    SAVE_DATA_OFF, //保存失败
}
