/*
 * Central factory for the app's dialogs. Callers either pass one of the string keys below to
 * createDialog, which walks an equals chain and builds the matching dialog, or they call a typed
 * helper that passes a presenter and a caller-held Dialog straight to one dialog class. Each call
 * constructs a fresh helper object and returns whatever its createDialog produces, and nothing is
 * cached between calls. The static dismiss closes any of these results without the caller checking
 * for null or visibility first.
 */
package com.meltevel.parkingmanagement.dialogs;

import android.app.Dialog;
import android.content.Context;

import com.meltevel.parkingmanagement.beans.CarportBean;
import com.meltevel.parkingmanagement.fragments.ChargeContact;
import com.meltevel.parkingmanagement.ui.exitapp.ConstraintAppDialog;
import com.meltevel.parkingmanagement.ui.exitapp.ExitAppDialog;
import com.meltevel.parkingmanagement.ui.info.PlateDialog;
import com.meltevel.parkingmanagement.ui.operation.ChooseChannelDialog;
import com.meltevel.parkingmanagement.ui.operation.enter.EnterOperationPresenter;
import com.meltevel.parkingmanagement.ui.operation.enter.OEscapeFeeDialog;
import com.meltevel.parkingmanagement.ui.operation.enter.PromptDialog;
import com.meltevel.parkingmanagement.ui.operation.exit.BlackCarDialog;
import com.meltevel.parkingmanagement.ui.operation.exit.ExitHintDialog;
import com.meltevel.parkingmanagement.ui.operation.inspect.InspectInfoDialog;
import com.meltevel.parkingmanagement.ui.operation.interpolation.TimeDialog;
import com.meltevel.parkingmanagement.ui.roadside.carport.CarportPresenter;
import com.meltevel.parkingmanagement.ui.roadside.carport.dialog.InOperationDialog;
import com.meltevel.parkingmanagement.ui.roadside.carport.dialog.OutOperationDialog;
import com.meltevel.parkingmanagement.ui.roadside.carport.dialog.RoadsideConfirmDialog;
import com.meltevel.parkingmanagement.ui.roadside.entrance.EntranceDialogDialog;
import com.meltevel.parkingmanagement.ui.roadside.entrance.EntrancePresenter;
import com.meltevel.parkingmanagement.ui.roadside.entrance.EscapeHintDialog;
import com.meltevel.parkingmanagement.ui.roadside.entrance.PromptEntranceDialog;
import com.meltevel.parkingmanagement.ui.roadside.entrance.REscapeFeeDialog;
import com.meltevel.parkingmanagement.ui.roadside.escape.EscapeInfoPresenter;
import com.meltevel.parkingmanagement.ui.roadside.escape.PaymentDialog;
import com.meltevel.parkingmanagement.ui.setting.assist.ChargeModeDialog;
import com.meltevel.parkingmanagement.ui.setting.assist.WorkModeDialog;
import com.meltevel.parkingmanagement.ui.setting.channel.ChannelDialog;
import com.meltevel.parkingmanagement.ui.setting.inventory.InventoryPresenter;
import com.meltevel.parkingmanagement.ui.setting.inventory.dialog.DisclaimerDialog;
import com.meltevel.parkingmanagement.ui.setting.inventory.dialog.IsInventoryDialog;
import com.meltevel.parkingmanagement.ui.setting.remark.RemarkInfoDialog;
import com.meltevel.parkingmanagement.ui.setting.update.UpdateParkCarEmptyDialog;
import com.meltevel.parkingmanagement.ui.setting.upgrade.UpgradeDialog;

/**
 * All members are static and the only fields are constant keys, so the class carries no state
 * between calls.
 */
public class DialogManager {

    /**
     * Keys are matched with case-sensitive equals in createDialog(Context, String), so pass these
     * constants rather than retyped literals: "loadingDialog" builds a LoadingDialog, while
     * "LoadingDialog" falls through every branch and yields null.
     */
    public static final String LOADING_DIALOG = "loadingDialog";//加载中Dialog
    public static final String CHANGE_PLATE_DIALOG = "ChangePlateDialog";//车辆信息更改界面
    public static final String DELETE_DIALOG = "DeleteDialog";//盘点到盘点到但没有在场车辆信息的为是否删除？
    public static final String SHARES_DIALOG = "VerifyPhoneDialog";//分享手机号Dialog
    public static final String VERIFY_PHONE = "VerifyPhoneDialog";//验证手机Dialog
    public static final String IMG_DIALOG = "CarImgDialog";//车辆信息界面(时间/收费/抓拍)
    public static final String PLATE_DIALOG = "plateDialog";//车牌不识别
    public static final String Hint_DIALOG = "CarPlateDialog";//提示框
    public static final String INSPECT_INFO_DIALOG = "InspectInfoDialog";//车位信息
    public static final String UPDATE_PARK_CAR = "UpdateParkCarEmptyDialog";//车位清空
    public static final String REMAEK_INFO = "RemarkInfoDialog";//车位备注
    public static final String WORK_MODE = "WorkModeDialog";//经营方式
    public static final String CHARGE_MODE = "ChargeModeDialog";//收费方式
    public static final String CAR_SWITCH = "CarSwitchDialog";//开杠方式
    public static final String TIMEDIALOG = "TimeDialog";//修改时间
    public static final String UPGRADE_DIALOG = "upgradeDialog";//app更新
    public static final String EXIT_APP = "ExitAppDialog";//退出登录
    public static final String TELDIALOG = "telActivation";//输入激活码
    public static final String LOADING_LUCENCY = "LoadingLucencyDialog";//透明
    public static final String CONSTRAINT_EXIT_APP = "ConstraintAppDialog";//强制性app更新
    public static final String PROMPT = "PromptDialog";//在场车辆
    public static final String EXIT_HINT_DIALOG = "ExitHintDialog";//出场找不到车辆
    public static final String IS_ACCREDIT_DIALOG = "IsAccreditDialog";
    public static final String ISINVENTORY_DIALOG = "IsInventoryDialog";//是否重新盘点
    public static final String CHANNEL_DIALOG = "ChannelDialog";//选择通道字典
    public static final String IS_PRINTS_DIALOG = "IsPrintsDialog";//确认打印
    public static final String IN_OPERATION_DIALOG = "InOperationDialog";//路侧入口
    public static final String OUT_OPERATION_DIALOG = "OutOperationDialog";//路侧出口

    /**
     * Tests the key against each constant in turn and returns the matching helper's createDialog
     * result as is, which can itself be null, as HintDialog returns when context is null. A null
     * or unknown key returns null, and so do declared keys with no branch here:
     * CHANGE_PLATE_DIALOG, DELETE_DIALOG, PROMPT, IN_OPERATION_DIALOG and OUT_OPERATION_DIALOG.
     */
    public static Dialog createDialog(Context context, String type) {
        // Every key tested below is a distinct string, so at most one branch assigns this and the
        // order of the branches does not change the result.
        Dialog dialog = null;
        // The constant comes first so that a null type simply compares false instead of throwing
        // NullPointerException.
        if (LOADING_DIALOG.equals(type)) {
            dialog = new LoadingDialog().createDialog(context);
        } else if (TELDIALOG.equals(type)) {//激活
            dialog = new TelActivationDialog().createDialog(context);
        } else if (PLATE_DIALOG.equals(type)) {//查询车牌不能识别
            dialog = new PlateDialog().createDialog(context);
        } else if (IMG_DIALOG.equals(type)) {//车辆信息
            dialog = new CarImgDialog().createDialog(context);
        } else if (UPDATE_PARK_CAR.equals(type)) {//清空车位
            dialog = new UpdateParkCarEmptyDialog().createDialog(context);
        } else if (REMAEK_INFO.equals(type)) {//备注
            dialog = new RemarkInfoDialog().createDialog(context);
        } else if (WORK_MODE.equals(type)) {//经营方式
            dialog = new WorkModeDialog().createDialog(context);
        } else if (CHARGE_MODE.equals(type)) {//收费方式
            dialog = new ChargeModeDialog().createDialog(context);
        } else if (CAR_SWITCH.equals(type)) {//开杠方式
            dialog = new CarSwitchDialog().createDialog(context);
        } else if (TIMEDIALOG.equals(type)) {//修改时间
            dialog = new TimeDialog().createDialog(context);
        } else if (EXIT_APP.equals(type)) {//退出APP
            dialog = new ExitAppDialog().createDialog(context);
        } else if (ISINVENTORY_DIALOG.equals(type)) {//是否重新盘点
            dialog = new IsInventoryDialog().createDialog(context);
        } else if (UPGRADE_DIALOG.equals(type)) {//升级
            dialog = new UpgradeDialog().createDialog(context);
        } else if (CHANNEL_DIALOG.equals(type)) {//通道字典
            dialog = new ChannelDialog().createDialog(context);
        } else if (Hint_DIALOG.equals(type)) {//提示框
            dialog = new HintDialog().createDialog(context);
        } else if (SHARES_DIALOG.equals(type)) {//共享
            dialog = new ShareDialog().createDialog(context);
        } else if (IS_ACCREDIT_DIALOG.equals(type)) {
            dialog = new IsAccreditDialog().createDialog(context);
        } else if (LOADING_LUCENCY.equals(type)) {//加载Dialog
            dialog = new LoadingLucencyDialog().createDialog(context);
        } else if (EXIT_HINT_DIALOG.equals(type)) {
            dialog = new ExitHintDialog().createDialog(context);
        } else if (IS_PRINTS_DIALOG.equals(type)) {
            // Only branch that passes an extra argument; IsPrintsDialog is always built with true
            // from here.
            dialog = new IsPrintsDialog().createDialog(context, true);
        } else if (INSPECT_INFO_DIALOG.equals(type)) {
            dialog = new InspectInfoDialog().createDialog(context);
        } else if (CONSTRAINT_EXIT_APP.equals(type)) {//强制性退出APP
            dialog = new ConstraintAppDialog().createDialog(context);
        }
        return dialog;
    }

    /**
     * Inventory flow: builds a DisclaimerDialog, forwarding the presenter and the caller's Dialog
     * unchanged.
     */
    public static Dialog createDialogs(Context context, InventoryPresenter presenter, Dialog dialog) {
        return new DisclaimerDialog().createDialog(context, presenter, dialog);
    }

    /**
     * The three-argument form builds the inbound InOperationDialog for a roadside berth.
     */
    public static Dialog CarportDialogs(Context context, CarportPresenter presenter, Dialog dialog) {
        return new InOperationDialog().createDialog(context, presenter, dialog);
    }

    /**
     * Adding any String as a fourth argument selects this overload, which builds
     * OutOperationDialog from the same presenter and Dialog.
     */
    public static Dialog CarportDialogs(Context context, CarportPresenter presenter, Dialog dialog, String out) {
        return new OutOperationDialog().createDialog(context, presenter, dialog);
    }

    /**
     * Lock, unlock and confirm for one berth; confirm hands the berth to the listener.
     */
    public static Dialog showRoadsideConfirmDialog(Context context, CarportPresenter presenter, CarportBean bean,
                                                   String confirmText, RoadsideConfirmDialog.OnConfirmListener listener) {
        // Forwards bean, text and listener unchanged; unlike the other typed helpers it takes no
        // caller Dialog.
        return new RoadsideConfirmDialog().createDialog(context, presenter, bean, confirmText, listener);
    }

    //欠费支付方式
    public static Dialog PaymentDialog(Context context, EscapeInfoPresenter presenter, Dialog dialog) {
        // The method shares its name with the class it builds, and new PaymentDialog() still
        // resolves to the imported class because Java looks up method and type names separately.
        // The same holds for REscapeFeeDialog, EntranceDialogDialog, OEscapeFeeDialog and
        // BlackCarDialog below.
        return new PaymentDialog().createDialog(context, presenter, dialog);
    }

    /**
     * The createDialog overloads are picked at compile time from the presenter's declared type:
     * EnterOperationPresenter gives PromptDialog, EntrancePresenter gives EscapeHintDialog and
     * ChargeContact.View gives ChooseChannelDialog. A bare null presenter is ambiguous between
     * them and needs a cast.
     */
    public static Dialog createDialog(Context context, EnterOperationPresenter presenter, Dialog dialog) {
        return new PromptDialog().createDialog(context, presenter, dialog);
    }

    //出场逃费
    public static Dialog createDialog(Context context, EntrancePresenter presenter, Dialog dialog) {
        return new EscapeHintDialog().createDialog(context, presenter, dialog);
    }

    /**
     * Takes the same parameters as the EscapeHintDialog overload, so the separate name is what
     * selects PromptEntranceDialog instead.
     */
    public static Dialog inCreateDialog(Context context, EntrancePresenter presenter, Dialog dialog) {
        return new PromptEntranceDialog().createDialog(context, presenter, dialog);
    }

    /*
     * 入场逃费
     * */
    public static Dialog REscapeFeeDialog(Context context, EntrancePresenter presenter, Dialog dialog) {
        return new REscapeFeeDialog().createDialog(context, presenter, dialog);
    }

    //入场欠费提示
    public static Dialog EntranceDialogDialog(Context context, EntrancePresenter presenter, Dialog dialog) {
        return new EntranceDialogDialog().createDialog(context, presenter, dialog);
    }

    /**
     * Counterpart of REscapeFeeDialog for the enter-operation screen, keyed on
     * EnterOperationPresenter instead of EntrancePresenter.
     */
    public static Dialog OEscapeFeeDialog(Context context, EnterOperationPresenter presenter, Dialog dialog) {
        return new OEscapeFeeDialog().createDialog(context, presenter, dialog);
    }

    //黑名单车辆弹框
    public static Dialog BlackCarDialog(Context context, EnterOperationPresenter presenter, Dialog dialog) {
        // Takes the same EnterOperationPresenter arguments as PromptDialog and OEscapeFeeDialog;
        // only the method name chooses BlackCarDialog.
        return new BlackCarDialog().createDialog(context, presenter, dialog);
    }

    public static Dialog createDialog(Context context, ChargeContact.View presenter) {
        // Two-argument form: only the presenter view is passed, with no caller Dialog.
        return new ChooseChannelDialog().createDialog(context, presenter);
    }


    /**
     * Does nothing for null or already hidden dialogs, so a second call, or a call before show, is
     * simply a no-op.
     */
    public static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
