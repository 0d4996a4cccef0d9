/*
 * Builds plain-text receipts for a parking lot's printers: entry tickets, exit payment receipts
 * and shift-handover slips. Each kind comes in layout variants for different devices, which differ
 * in indentation, tab-versus-space padding, leading blank lines and whether a card number line
 * appears. Every method is static and keeps no state. Each one takes a Context for manager and
 * resource lookups, a User for the unit name and operator data, and either a request bean or a
 * template whose fields become labelled lines. Several thin wrappers reuse the POS, Alps or base
 * layouts instead of building text of their own.
 */
package com.meltevel.parkingmanagement.ui.setting.printer;

import android.content.Context;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.CarTypeManager;
import com.meltevel.parkingmanagement.db.manager.CardTypeManager;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.parkingmanagement.utils.TimeConversion;

public class PrinterFormatType {

    /**
     * 出口收费信息组装
     */
    public static String printerExitData(Context context, User data, ExitInfoRequest info){
        // The receipt is built line by line. If either argument is null, nothing is appended and
        // the caller gets an empty string.
        StringBuilder temp = new StringBuilder();
        if(data!=null && info!=null) {
            // Logs the whole request at error level before formatting, so every exit receipt built
            // here leaves a log entry.
            Logger.e(info.toString());
            // A null or empty park number becomes six spaces so the car type that follows on the
            // same line keeps its position. This writes back into the request, so the caller sees
            // the padded value afterwards.
            if(info.getParkNo()==null || info.getParkNo().isEmpty()){
                info.setParkNo("      ");
            }
            temp.append("\n\n");
            // The unit name is indented with a tab here, while the POS, Alps and 3650 variants use
            // spaces or no indent for the same heading.
            temp.append("	").append(data.getUnitName()).append("\n");
            temp.append("		   收费凭证\n");
            temp.append("--------------------------------\n");
            // The card type name is looked up through CardTypeManager by the request's card type
            // id and shares the plate line after two tabs. The line break is appended separately
            // on the next line.
            temp.append("车牌号：").append(info.getPlateNum()).append("	").append("	").append(CardTypeManager.getInstance(context).findTname(info.getCardTypeId()));
            temp.append("\n");
            temp.append("车位号：").append(info.getParkNo()).append("	").append("	").append("	").append(CarTypeManager.getInstance(context).findName(info.getCarTypeId())).append("\n");
            // In and out times are passed to Commons.timeFormat in the same seconds unit as the
            // current time computed a few lines below.
            temp.append("入场时间：").append(Commons.timeFormat(info.getInTime())).append("\n");
            temp.append("出场时间：").append(Commons.timeFormat(info.getOutTime())).append("\n");
            // Park time is divided by 60 before convertMinute, so the request holds it in seconds:
            // 5400 becomes 90.
            temp.append("停车时长：").append(TimeConversion.convertMinute(info.getParkTime()/60)).append("\n");
            // The print time is always the moment of building, converted from milliseconds to
            // seconds to match the other time fields.
            temp.append("打印时间：").append(Commons.timeFormat(System.currentTimeMillis()/1000)).append("\n");
            temp.append("应收金额：").append("------------   ").append(info.getShouldMoney()).append("元").append("\n");
            temp.append("折扣金额：").append("------------   ").append(info.getSaleMoney()).append("元").append("\n");
            temp.append("预缴金额：").append("------------   ").append(info.getPayMoney()).append("元").append("\n");
            temp.append("实收金额：").append("------------   ").append(info.getRealMoney()).append("元").append("\n");
            // A change line appears only when the prepaid amount exceeds the real charge. For
            // example, prepay 20 and real 15 prints 5. When the two are equal or the charge is
            // higher, the line is left out.
            if(info.getRealMoney()<info.getPayMoney()) {
                temp.append("找零金额：").append("------------   ").append(info.getPayMoney()-info.getRealMoney()).append("元").append("\n");
            }
            // Exit receipts take the operator number from the User, while entry tickets take it
            // from the request.
            temp.append("值班人员编号：").append(data.getAuid()).append("\n");
            temp.append("--------------------------------\n");
            // Four trailing newlines feed blank paper after the receipt. The URL overload of
            // printerExitDataApls removes exactly these four when a QR code follows.
            temp.append("\n\n\n\n");
        }
        return temp.toString();
    }

    /**
     * 入口登记信息组装
     */
    public static String printerInDataImg(Context context, User data, EnterInfoRequest info){
        // The base entry ticket carries no card number line, unlike the POS, Alps and 3650 entry
        // variants.
        StringBuilder temp = new StringBuilder();
        if(data!=null && info!=null){
            // This applies the same six-space fill for a missing park number as the exit receipts,
            // and it also mutates the request.
            if(info.getParkNo()==null || info.getParkNo().isEmpty()){
                info.setParkNo("      ");
            }
            temp.append("\n\n");
            temp.append("	").append(data.getUnitName()).append("\n");
            temp.append("		   停车凭证\n");
            temp.append("--------------------------------\n");
            temp.append("车牌号：").append(info.getPlateNum()).append("	").append("	").append(CardTypeManager.getInstance(context).findTname(info.getCardTypeId()));
            temp.append("\n");
            temp.append("车位号：").append(info.getParkNo()).append("	").append("	").append("	").append(CarTypeManager.getInstance(context).findName(info.getCarTypeId())).append("\n");
            temp.append("入场时间：").append(Commons.timeFormat(info.getInTime())).append("\n");
            // A registration time of zero or less counts as unset, and the current time is printed
            // instead. For example, a request with registerTime 0 shows the moment of printing.
            if(info.getRegisterTime()>0) {
                temp.append("登记时间：").append(Commons.timeFormat(info.getRegisterTime())).append("\n");
            }else{
                temp.append("登记时间：").append(Commons.timeFormat(System.currentTimeMillis()/1000)).append("\n");
            }
            temp.append("预缴金额：").append(info.getPayMoney()).append("元").append("\n");
            // The operator number comes from the request here, not from the User argument, which
            // is used only for the unit name.
            temp.append("值班人员编号：").append(info.getAuid()).append("\n");
            // Entry tickets end at the dashed rule with no trailing blank lines, which leaves room
            // for the R330 and SUNMI wrappers' callers to append more text.
            temp.append("--------------------------------\n");
        }
        return temp.toString();
    }

    /**
     * 值班信息组装
     */
    public static String printerWorkData(Context context, User data, String moudel){
        // The handover slip is produced by replacing #name# tokens in a template, not by appending
        // lines.
        String printout = "";
        // A null template falls back to the print_work string resource, so callers may pass null
        // to use the default layout.
        if(moudel==null){
            moudel = context.getResources().getString(R.string.print_work);
        }
        if(moudel!=null) {
            // A trailing newline is added when missing, so the last template line is terminated
            // even when no #confirmFee# token adds feed lines.
            if(!moudel.endsWith("\n")){
                moudel = moudel+"\n";
            }
            // The User is dereferenced without a null check, so callers must pass one. Each
            // replace swaps every occurrence of its token, and a template without a token simply
            // keeps its text.
            printout = moudel.replace("#unitName#", data.getUnitName());
            printout = printout.replace("#realName#", data.getRealName());
            // The shift start comes from the User in seconds, and the shift end is taken as the
            // current time at building.
            printout = printout.replace("#workStartTime#", Commons.timeFormat(data.getWorkStartTime()));
            printout = printout.replace("#workEndTime#", Commons.timeFormat(System.currentTimeMillis()/1000));
            // The three newlines are carried by the fee replacement, so the paper feed appears
            // wherever #confirmFee# sits. A template without that token gets no extra feed.
            printout = printout.replace("#confirmFee#", data.getConfirmFee() + "元\n\n\n");
        }
        return printout;
    }

    /**
     * 入口登记信息组装，POS
     */
    public static String printerInDataImgPOS(Context context, User data, EnterInfoRequest info){
        // The POS layout pads with spaces instead of tabs and adds a card number line after the
        // plate line. The R330 and SUNMI wrappers reuse this text.
        StringBuilder temp = new StringBuilder();
        if(data!=null && info!=null){
            if(info.getParkNo()==null || info.getParkNo().isEmpty()){
                info.setParkNo("      ");
            }
            temp.append("\n\n");
            temp.append(" ").append(data.getUnitName()).append("\n");
            temp.append("        ").append(" 停车凭证").append("\n");
            temp.append("--------------------------------\n");
            temp.append("车牌号：").append(info.getPlateNum()).append("    ").append("    ").append(CardTypeManager.getInstance(context).findTname(info.getCardTypeId()));
            temp.append("\n");
            // The card number is printed as the request returns it, with no placeholder for a
            // missing value, unlike the park number.
            temp.append("卡号：").append(info.getCardNo()).append("\n");
            temp.append("车位号：").append(info.getParkNo()).append("    ").append("    ").append("  ").append(CarTypeManager.getInstance(context).findName(info.getCarTypeId())).append("\n");
            temp.append("入场时间：").append(Commons.timeFormat(info.getInTime())).append("\n");
            if(info.getRegisterTime()>0) {
                temp.append("登记时间：").append(Commons.timeFormat(info.getRegisterTime())).append("\n");
            }else{
                temp.append("登记时间：").append(Commons.timeFormat(System.currentTimeMillis()/1000)).append("\n");
            }
            temp.append("预缴金额：").append(info.getPayMoney()).append("元").append("\n");
            temp.append("值班人员编号：").append(info.getAuid()).append("\n");
            temp.append("--------------------------------\n");
        }
        return temp.toString();
    }

    /**
     * 入口登记信息组装，Alps
     */
    public static String printerInDataImgAlps(Context context, User data, EnterInfoRequest info){
        // The Alps layout starts with a single blank line instead of two. Otherwise its lines
        // match the POS entry ticket apart from the unit name indent.
        StringBuilder temp = new StringBuilder();
        if(data!=null && info!=null){
            if(info.getParkNo()==null || info.getParkNo().isEmpty()){
                info.setParkNo("      ");
            }
            temp.append("\n");
            temp.append("  ").append(data.getUnitName()).append("\n");
            temp.append("        ").append(" 停车凭证").append("\n");
            temp.append("--------------------------------\n");
            temp.append("车牌号：").append(info.getPlateNum()).append("    ").append("    ").append(CardTypeManager.getInstance(context).findTname(info.getCardTypeId()));
            temp.append("\n");
            temp.append("卡号：").append(info.getCardNo()).append("\n");
            temp.append("车位号：").append(info.getParkNo()).append("    ").append("    ").append("  ").append(CarTypeManager.getInstance(context).findName(info.getCarTypeId())).append("\n");
            temp.append("入场时间：").append(Commons.timeFormat(info.getInTime())).append("\n");
            if(info.getRegisterTime()>0) {
                temp.append("登记时间：").append(Commons.timeFormat(info.getRegisterTime())).append("\n");
            }else{
                temp.append("登记时间：").append(Commons.timeFormat(System.currentTimeMillis()/1000)).append("\n");
            }
            temp.append("预缴金额：").append(info.getPayMoney()).append("元").append("\n");
            temp.append("值班人员编号：").append(info.getAuid()).append("\n");
            temp.append("--------------------------------\n");
        }
        return temp.toString();
    }

    /**
     * 入口登记信息组装，3650
     */
    public static String printerInDataImg3650(Context context, User data, EnterInfoRequest info){
        // The 3650 layout prints the unit name flush left and pushes the title further right than
        // the POS layout does.
        StringBuilder temp = new StringBuilder();
        if(data!=null && info!=null){
            if(info.getParkNo()==null || info.getParkNo().isEmpty()){
                info.setParkNo("      ");
            }
            temp.append("\n\n");
            temp.append(data.getUnitName()).append("\n");
            temp.append("          ").append(" 停车凭证").append("\n");
            temp.append("--------------------------------\n");
            temp.append("车牌号：").append(info.getPlateNum()).append("    ").append("    ").append(CardTypeManager.getInstance(context).findTname(info.getCardTypeId()));
            temp.append("\n");
            temp.append("卡号：").append(info.getCardNo()).append("\n");
            temp.append("车位号：").append(info.getParkNo()).append("    ").append("    ").append("  ").append(CarTypeManager.getInstance(context).findName(info.getCarTypeId())).append("\n");
            temp.append("入场时间：").append(Commons.timeFormat(info.getInTime())).append("\n");
            if(info.getRegisterTime()>0) {
                temp.append("登记时间：").append(Commons.timeFormat(info.getRegisterTime())).append("\n");
            }else{
                temp.append("登记时间：").append(Commons.timeFormat(System.currentTimeMillis()/1000)).append("\n");
            }
            temp.append("预缴金额：").append(info.getPayMoney()).append("元").append("\n");
            temp.append("值班人员编号：").append(info.getAuid()).append("\n");
            temp.append("--------------------------------\n");
        }
        return temp.toString();
    }

    /**
     * 出口收费信息组装，POS机
     */
    public static String printerExitDataPOS(Context context, User data, ExitInfoRequest info){
        // This builds the same fields and change rule as the base exit receipt but pads with
        // spaces. printerExitDataSUNMI returns this text unchanged.
        StringBuilder temp = new StringBuilder();
        if(data!=null && info!=null) {
            Logger.e(info.toString());
            if(info.getParkNo()==null || info.getParkNo().isEmpty()){
                info.setParkNo("      ");
            }
            temp.append("\n\n");
            temp.append("  ").append(data.getUnitName()).append("\n");
            temp.append("         收费凭证\n");
            temp.append("--------------------------------\n");
            temp.append("车牌号：").append(info.getPlateNum()).append("    ").append("    ").append(CardTypeManager.getInstance(context).findTname(info.getCardTypeId()));
            temp.append("\n");
            temp.append("车位号：").append(info.getParkNo()).append("    ").append("    ").append("  ").append(CarTypeManager.getInstance(context).findName(info.getCarTypeId())).append("\n");
            temp.append("入场时间：").append(Commons.timeFormat(info.getInTime())).append("\n");
            temp.append("出场时间：").append(Commons.timeFormat(info.getOutTime())).append("\n");
            temp.append("停车时长：").append(TimeConversion.convertMinute(info.getParkTime()/60)).append("\n");
            temp.append("打印时间：").append(Commons.timeFormat(System.currentTimeMillis()/1000)).append("\n");
            temp.append("应收金额：").append("------------   ").append(info.getShouldMoney()).append("元").append("\n");
            temp.append("折扣金额：").append("------------   ").append(info.getSaleMoney()).append("元").append("\n");
            temp.append("预缴金额：").append("------------   ").append(info.getPayMoney()).append("元").append("\n");
            temp.append("实收金额：").append("------------   ").append(info.getRealMoney()).append("元").append("\n");
            if(info.getRealMoney()<info.getPayMoney()) {
                temp.append("找零金额：").append("------------   ").append(info.getPayMoney()-info.getRealMoney()).append("元").append("\n");
            }
            temp.append("值班人员编号：").append(data.getAuid()).append("\n");
            temp.append("--------------------------------\n");

            temp.append("\n\n\n\n");
        }
        return temp.toString();
    }

    /**
     * 出口收费信息组装，3650
     */
    public static String printerExitData3650(Context context, User data, ExitInfoRequest info){
        // The 3650 exit receipt prints the unit name flush left with a wider title indent, and
        // otherwise matches the POS exit layout.
        StringBuilder temp = new StringBuilder();
        if(data!=null && info!=null) {
            Logger.e(info.toString());
            if(info.getParkNo()==null || info.getParkNo().isEmpty()){
                info.setParkNo("      ");
            }
            temp.append("\n\n");
            temp.append(data.getUnitName()).append("\n");
            temp.append("           收费凭证\n");
            temp.append("--------------------------------\n");
            temp.append("车牌号：").append(info.getPlateNum()).append("    ").append("    ").append(CardTypeManager.getInstance(context).findTname(info.getCardTypeId()));
            temp.append("\n");
            temp.append("车位号：").append(info.getParkNo()).append("    ").append("    ").append("  ").append(CarTypeManager.getInstance(context).findName(info.getCarTypeId())).append("\n");
            temp.append("入场时间：").append(Commons.timeFormat(info.getInTime())).append("\n");
            temp.append("出场时间：").append(Commons.timeFormat(info.getOutTime())).append("\n");
            temp.append("停车时长：").append(TimeConversion.convertMinute(info.getParkTime()/60)).append("\n");
            temp.append("打印时间：").append(Commons.timeFormat(System.currentTimeMillis()/1000)).append("\n");
            temp.append("应收金额：").append("------------   ").append(info.getShouldMoney()).append("元").append("\n");
            temp.append("折扣金额：").append("------------   ").append(info.getSaleMoney()).append("元").append("\n");
            temp.append("预缴金额：").append("------------   ").append(info.getPayMoney()).append("元").append("\n");
            temp.append("实收金额：").append("------------   ").append(info.getRealMoney()).append("元").append("\n");
            if(info.getRealMoney()<info.getPayMoney()) {
                temp.append("找零金额：").append("------------   ").append(info.getPayMoney()-info.getRealMoney()).append("元").append("\n");
            }
            temp.append("值班人员编号：").append(data.getAuid()).append("\n");
            temp.append("--------------------------------\n");

            temp.append("\n\n\n\n");
        }
        return temp.toString();
    }

    /**
     * 出口收费信息组装，Alps
     */
    public static String printerExitDataApls(Context context, User data, ExitInfoRequest info){
        // The Alps exit receipt currently produces the same text as the POS exit receipt. The QR
        // overload below builds on this method.
        StringBuilder temp = new StringBuilder();
        if(data!=null && info!=null) {
            Logger.e(info.toString());
            if(info.getParkNo()==null || info.getParkNo().isEmpty()){
                info.setParkNo("      ");
            }
            temp.append("\n\n");
            temp.append("  ").append(data.getUnitName()).append("\n");
            temp.append("         收费凭证\n");
            temp.append("--------------------------------\n");
            temp.append("车牌号：").append(info.getPlateNum()).append("    ").append("    ").append(CardTypeManager.getInstance(context).findTname(info.getCardTypeId()));
            temp.append("\n");
            temp.append("车位号：").append(info.getParkNo()).append("    ").append("    ").append("  ").append(CarTypeManager.getInstance(context).findName(info.getCarTypeId())).append("\n");
            temp.append("入场时间：").append(Commons.timeFormat(info.getInTime())).append("\n");
            temp.append("出场时间：").append(Commons.timeFormat(info.getOutTime())).append("\n");
            temp.append("停车时长：").append(TimeConversion.convertMinute(info.getParkTime()/60)).append("\n");
            temp.append("打印时间：").append(Commons.timeFormat(System.currentTimeMillis()/1000)).append("\n");
            temp.append("应收金额：").append("------------   ").append(info.getShouldMoney()).append("元").append("\n");
            temp.append("折扣金额：").append("------------   ").append(info.getSaleMoney()).append("元").append("\n");
            temp.append("预缴金额：").append("------------   ").append(info.getPayMoney()).append("元").append("\n");
            temp.append("实收金额：").append("------------   ").append(info.getRealMoney()).append("元").append("\n");
            if(info.getRealMoney()<info.getPayMoney()) {
                temp.append("找零金额：").append("------------   ").append(info.getPayMoney()-info.getRealMoney()).append("元").append("\n");
            }
            temp.append("值班人员编号：").append(data.getAuid()).append("\n");
            temp.append("--------------------------------\n");

            temp.append("\n\n\n\n");
        }
        return temp.toString();
    }

    /**
     * 值班信息组装，Alps
     */
    public static String printerWorkDataAlps(Context context, User data, String moudel){
        // Same template substitution as printerWorkData, with the same null fallback and trailing
        // newline rule.
        String printout = "";
        if(moudel==null){
            moudel = context.getResources().getString(R.string.print_work);
        }
        if(moudel!=null) {
            if(!moudel.endsWith("\n")){
                moudel = moudel+"\n";
            }
            printout = moudel.replace("#unitName#", data.getUnitName());
            printout = printout.replace("#realName#", data.getRealName());
            printout = printout.replace("#workStartTime#", Commons.timeFormat(data.getWorkStartTime()));
            printout = printout.replace("#workEndTime#", Commons.timeFormat(System.currentTimeMillis()/1000));
            printout = printout.replace("#confirmFee#", data.getConfirmFee() + "元\n\n\n");
        }
        return printout;
    }

    /**
     * 出口收费信息组装，Alps，后接二维码
     * With a QR code to follow, the closing blank lines are left to the printer's feed after the
     * code, so the code sits right under the receipt.
     */
    public static String printerExitDataApls(Context context, User data, ExitInfoRequest info, String url){
        // The normal Alps exit receipt is built first. The url argument is only tested for
        // presence and never placed in the text.
        String temp = printerExitDataApls(context, data, info);
        // The endsWith guard returns an empty result, from a null user or request, untouched. With
        // a non-empty URL, a receipt ending in four newlines loses exactly those four characters,
        // so the dashed rule's own newline becomes the last one.
        if(url!=null && !url.isEmpty() && temp.endsWith("\n\n\n\n")){
            temp = temp.substring(0, temp.length()-4);
        }
        return temp;
    }

    /**
     * 入口登记信息组装，R330 POS，调用方在后面追加备注和扫码提示
     */
    public static StringBuilder printerInDataR330POS(Context context, User data, EnterInfoRequest info){
        // Wraps the POS entry text in a mutable builder so the caller can keep appending. When the
        // user or request is null, the builder starts empty.
        return new StringBuilder(printerInDataImgPOS(context, data, info));
    }

    /**
     * 入口登记信息组装，商米 POS，调用方在后面追加备注和扫码提示
     */
    public static StringBuilder printerInDataSUNMIPOS(Context context, User data, EnterInfoRequest info){
        // This gives the same wrapping of the POS entry text as the R330 variant.
        return new StringBuilder(printerInDataImgPOS(context, data, info));
    }

    /**
     * 出口收费信息组装，商米
     */
    public static String printerExitDataSUNMI(Context context, User data, ExitInfoRequest info){
        // SUNMI exit receipts reuse the POS layout as is, including its four trailing feed lines.
        return printerExitDataPOS(context, data, info);
    }

    /**
     * 值班信息组装，PDA
     */
    public static String printerWorkPDA(Context context, User data, String moudel){
        // PDA handover slips use the base template substitution unchanged.
        return printerWorkData(context, data, moudel);
    }

}
