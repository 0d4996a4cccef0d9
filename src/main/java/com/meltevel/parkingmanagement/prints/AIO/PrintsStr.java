/*
 * Shared constants for the printing code: receipt field labels in Chinese, separator and padding
 * strings, blank-line endings, printer status hint messages, alignment and text-size codes, the QR
 * size, the paper width and device-name strings. Nearly all members are static final and only
 * read. PRINT_EQUIPMENT_MODEL and HINt are plain mutable statics, so any code that assigns them
 * changes the value seen by every other reader in the process.
 */
package com.meltevel.parkingmanagement.prints.AIO;

public class PrintsStr {

    public static final int BEGIN = 92;
    public static final String T = "\t";
    public static final String amount = "金额/元";
    public static final String money = "应收金额：";
    public static final String payMoney = "预缴金额：";
    public static final String change = "找零金额：";
    public static final String saleMoney = "折扣金额：";
    public static final String chargeMoney = "实收金额：";
    public static final String confirmFee = "收费金额：";
    public static final String yuan = "元";
    /**
     * Thirty-two dashes plus a newline, which is one full separator line on receipts printed
     * through this class.
     */
    public final static String mIZkcService_CUT_OFF_RULE =    "--------------------------------\n";
    public final static String new_LINE = "\n";
    /**
     * Unlike the full-width rules, this one and the padding below it have no trailing newline, so
     * text can follow them on the same receipt line.
     */
    public final static String mIZkcService_CUT_OFF_RULE1 =    "------------   ";
    public final static String mIZkcService_CUT_OFF_RULE2 =    "********************************\n";
    public final static String mIZkcService_CUT_OFF_RULE3 =    "                    ";
    public static final int STYLE_TEXT_0 = 0;
    public static final int STYLE_TEXT_1 = 1;
    /**
     * The alignment codes are not in declaration order: left is 0, center is 1 and right is 2.
     */
    public static final int LEFT_TEXT = 0;
    public static final int RIGHT_TEXT = 2;
    public static final int CENTER_TEXT = 1;
    public static final int TEXT_SIZE = 0;
    public static final int TEXT_SIZE_1 = 1;
    public static final int TEXT_SIZE_2 = 2;
    public static final int TEXT_SIZE_3 = 3;

    /**
     * Not final: the selected printer model is kept here as process-wide state and starts at 0.
     */
    public static int PRINT_EQUIPMENT_MODEL = 0;

    /**
     * Each CJK character takes two printer columns, so 12 dashes, 4 characters (8 columns) and 12
     * dashes make 32 columns, the width of the separator rule. HINT3 also comes to 32: 10 + 12 +
     * 10.
     */
    public static final String HINT1 = "------------欢迎光临------------\n";
    public static final String HINT2 = "------------一路顺风------------\n";
    public static final String HINT3 = "----------祝您工作顺利----------\n";
    public static final String HINT4 = "打印机正常工作中...";
    public static final String HINT5 = "打印机正在重启...";
    public static final String HINT6 = "打印机连接超时...";
    public static final String HINT7 = "服务绑定成功...";
    public static final String HINT8 = "服务绑定失败...";
    public static final String HINT9 = " 停车凭证";
    public static final String HINT10 = " 收费凭证";
    public static final String HINT11 = "扫码缴费，便捷离场";
    public static final String HINT12 = "收费标准：车辆进入停车场15分钟后开始计费，首小时收费5元，第三小时起按1.5元/半小时加收，每天收费上限74元";
    /**
     * Holds the same text as HINT4.
     */
    public static final String HINT13 = "打印机正常工作中...";
    public static final String HINT14 = "打印机启动异常,等待重启...";
    public static final String HINT15 = "打印机缺纸,请添加...";
    public static final String HINT16 = "小票已经打印完成";
    public static final String HINT17 = "打印机打印异常,请重启设备...";
    public static final String HINT18 = "打印机电压过低,请检查电压...";
    public static final String HINT19 = "打印机电压过高,请检查电压...";
    public static final String HINT20 = "打印机正在连接中...";
    /**
     * Mutable and starts empty, so callers can store a status message here at run time.
     */
    public static String HINt="";

    public static final String plateNum = "车牌号：";
    public static final String plateCardNo = "卡号：";
    public static final String cardTypeId = "收费类型：";
    public static final String carTypeId = "车辆类型：";
    public static final String inTime = "入场时间：";
    public static final String outTime = "出场时间：";
    public static final String parkTime = "停车时长：";
    public static final String passType = "通行方式：";
    /**
     * END1, END and END6 feed one, four and six blank lines to advance the paper after printed
     * content.
     */
    public static final String END1 = "\n";                                 // 结尾
    public static final String END6 = "\n\n\n\n\n\n";
    public static final String parkNo = "车位号：";
    public static final String END = "\n\n\n\n";                                 // 结尾

    public static final int QR_CODE_SIZE = 200;

    public static final String registerTime = "登记时间：";
    public static final String realName = "值班人员编号：";
    public static final String workStartTime = "上班时间：";
    public static final String workEndTime = "下班时间：";
    public static final String printsTime = "打印时间：";
    public static final String chargesType = "收费类型";

    public static final int PRINT_PAPER_SIZE = 384;             //打印机纸张的可打印区域宽度(pixel)
    public static final String PL50_NAME = "PL-50L";
    public static final String ZKC_NAME = "ZKC3506S";
    public static final String ZKC_3506_NAME = "3506";
    public static final String PL5501H_NAME = "5501H";
    public static final String V9000 = "V9000";
    public static final String V2_SUNMI = "V2SUNMI";
    public static final String AIO_NAME = "msm8909unknown";//一体机
    public static final String BLANK = "    ";
    public static final String BLANK2 = "  ";
    /**
     * Holds the same string as V9000.
     */
    public static final String POS_NAME = "V9000";//POS机
    public static final String POS_NAME1 = "PDA";
    public static final String ALPS_MANUFACTURER = "alps";   //alps系列机器
}
