/*
 * Robolectric tests drive the exit flow. A plate reaches ExitOperationActivity from the exit
 * camera, a lane push or the in-lot list. It then passes through fragments: VerifyExitFragment for
 * the plate, ExitSimilarFragment when no open stay matches, InterpolationFragment to back-fill an
 * entry, and ExitAffirmFragment with the fee. Each test seeds the back end or the local database,
 * acts through AppRun, then checks chargeLogs, escapes, gateLogs and plateFixes in
 * BackendServer.store(). The helpers find fragments on app.current by class, search shown views
 * breadth-first for a text, and wait while advancing the looper clock. The expected fees match
 * 5.00元 per started hour for the default car type.
 */
package com.meltevel.parkingmanagement.ui.operation.exit;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.ChannelBean;
import com.meltevel.parkingmanagement.db.bean.CarInfo;
import com.meltevel.parkingmanagement.db.bean.Remark;
import com.meltevel.parkingmanagement.db.manager.CarInfoManager;
import com.meltevel.parkingmanagement.db.manager.RemarkManager;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.fragments.HomeActivity;
import com.meltevel.parkingmanagement.handler.UMHandler;
import com.meltevel.parkingmanagement.server.BackendServer;
import com.meltevel.parkingmanagement.start.AppRun;
import com.meltevel.parkingmanagement.ui.operation.interpolation.InterpolationFragment;
import com.meltevel.parkingmanagement.ui.operation.similar.ExitSimilarFragment;
import com.meltevel.parkingmanagement.ui.pay.PayActivity;
import com.meltevel.parkingmanagement.ui.roadside.escape.FindEscapeActivity;
import com.meltevel.parkingmanagement.ui.setting.remark.RemarkInfoActivity;
import com.meltevel.parkingmanagement.utils.AppConfigManager;
import com.meltevel.parkingmanagement.utils.SPFUtil;
import com.parkingwang.keyboard.view.InputView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lot's exit (ExitOperationActivity) as the charge tab's camera opens it, logged in as admin. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    private AppRun app;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
        // Each test starts logged in as admin, so home is ready before any helper runs.
        home = app.login("admin", "123456");
    }

    /** A car entered through the lane (the entry job) just now. */
    private void entered(String plate, int carType) {
        Activity entry = app.enterCar(home, plate, carType);
        // The entry counts as done only once its screen finishes; await keeps the clock moving
        // until then.
        await(entry::isFinishing);
    }

    /** The camera's photo opens the exit; returns it on its verify screen. */
    private Activity exitByPhoto() {
        // The exit camera is opened from home after synced(home); the photo must land on
        // ExitOperationActivity, otherwise the message names the screen that opened.
        app.synced(home);
        app.openCamera(home.findViewById(R.id.home_exit));
        Activity exit = app.photo();
        assertTrue(String.valueOf(exit), exit instanceof ExitOperationActivity);
        return exit;
    }

    private View view(Class<? extends Fragment> screen, int id) {
        // Only the first fragment of the given class is searched, and its view must exist.
        for (Fragment fragment : ((FragmentActivity) app.current).getSupportFragmentManager().getFragments()) {
            if (screen.isInstance(fragment)) {
                return fragment.getView().findViewById(id);
            }
        }
        // A missing fragment fails the test and names both the screen class and the current
        // activity.
        throw new AssertionError("no " + screen.getSimpleName() + " on " + app.current);
    }

    private String text(Class<? extends Fragment> screen, int id) {
        return ((TextView) view(screen, id)).getText().toString();
    }

    private boolean shown(Class<? extends Fragment> screen) {
        for (Fragment fragment : ((FragmentActivity) app.current).getSupportFragmentManager().getFragments()) {
            if (screen.isInstance(fragment)) {
                // Present but hidden counts as not shown.
                return fragment.isVisible();
            }
        }
        // Returns false rather than failing, so await can poll before the fragment has been added.
        return false;
    }

    /** Waits for the condition while the looper's clock runs on (the app delays some steps). */
    private void await(BooleanSupplier condition) {
        // Each poll first moves the looper 50 ms forward, so steps the app posts with a delay come
        // due while waiting.
        app.waitFor(() -> {
            app.idle(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** From the camera's photo, the plate typed and confirmed: the exit's next screen. */
    private void exitWithPlate(String plate) {
        exitByPhoto();
        app.typePlate(plate);
        // The typed plate is checked first; the answer puts its card type in the layout's 收费类型.
        await(() -> !"收费类型".equals(text(VerifyExitFragment.class, R.id.enter_charge_type)));
        // Confirm is clicked only after the plate check has answered.
        app.click(view(VerifyExitFragment.class, R.id.confirm_enter));
    }

    /** Waits for the affirm screen's fee and returns it. */
    private String fee() {
        // Waits until the affirm fragment is visible and its fee text is non-empty, for example
        // "15.00元".
        await(() -> shown(ExitAffirmFragment.class) && text(ExitAffirmFragment.class, R.id.dialog_exit_charge_money).length() > 0);
        return text(ExitAffirmFragment.class, R.id.dialog_exit_charge_money);
    }

    /** The shown text view under root with that text. */
    private static TextView find(View root, String text) {
        // A breadth-first walk: views serves as both the queue and the visited list, growing as
        // children are appended while i moves along it.
        List<View> views = new ArrayList<>();
        views.add(root);
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            // Only shown text views count, so hidden views with the same text are skipped; the
            // first match in breadth-first order is returned.
            if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
                return (TextView) view;
            }
            if (view instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) view).getChildCount(); j++) {
                    views.add(((ViewGroup) view).getChildAt(j));
                }
            }
        }
        // Throws instead of returning null, which row() relies on to keep polling.
        throw new AssertionError("no text " + text);
    }

    /** The row of a list on the current screen that shows the text, once the list shows it. */
    private View row(String text) {
        await(() -> {
            try {
                // find never returns null, so this test only turns a found view into true.
                return find(app.current.getWindow().getDecorView(), text) != null;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        View row = find(app.current.getWindow().getDecorView(), text);
        // Climbs parents up to the direct child of a RecyclerView, which is the whole list item,
        // so the row's other views can be found in it.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static JSONObject record(Object... keysAndValues) {
        JSONObject row = new JSONObject();
        // Reads the arguments as key, value pairs; keys must be Strings, and an odd count runs
        // past the end of the array.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    private static JSONObject charge(String plate) {
        // The first chargeLogs row whose plateNum equals the plate; tests wait for it to be
        // non-null.
        return BackendServer.store().first("chargeLogs", c -> plate.equals(c.getString("plateNum")));
    }

    @Test
    public void exitChargesTheFeeAndTheCarLeaves() {
        // Parked 3*3600-600 = 10200 s ago, which is 2 h 50 min. The affirm screen shows that as
        // starting with 2小时5 and prices it at 15.00元, three started hours at 5.
        JSONObject stay = AppRun.parked("粤B88888", 3 * 3600 - 600);
        // A local CarInfo with the stay's inTime, which the exit is expected to remove
        // (isEnterCarInfo turns false).
        CarInfo local = new CarInfo();
        local.setPlate("粤B88888");
        local.setInTime(stay.getLongValue("inTime"));
        local.setPunitId(1);
        CarInfoManager.getInstance(home).insertCarInfo(local);
        AppConfigManager.setIsPrinter(true);
        ChannelBean lane = new ChannelBean();   // the exit lane chosen for manual opening
        lane.setId(2);
        // Saved under CHANNEL_ITEM_EXIST, so the exit should write a gateLogs row for channel 2
        // with type 1.
        SPFUtil.getInstance().savaObj("CHANNEL_ITEM_EXIST", lane);
        // Admin's takings before the exit; after it they must equal this plus exactly 15.
        double takings = UserManager.getInstance(home).queryUserList().get(0).getConfirmFee();

        exitWithPlate("粤B88888");
        assertEquals("15.00元", fee());
        assertEquals("粤B88888", text(ExitAffirmFragment.class, R.id.dialog_exit_plate));
        assertTrue(text(ExitAffirmFragment.class, R.id.dialog_exit_park_time).startsWith("2小时5"));

        app.click(view(ExitAffirmFragment.class, R.id.confirm_exit));
        // The print prompt (a dialog with accredit_text) marks a finished exit; by then the charge
        // row exists and the stay is closed.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.accredit_text) != null);
        JSONObject charge = charge("粤B88888");
        assertEquals(15.0, charge.getDoubleValue("chargeMoney"), 0.001);
        assertNull(BackendServer.store().openStay("粤B88888", null));
        // imgUrl may arrive after the charge row, so it is awaited before the file is read.
        await(() -> charge.getString("imgUrl") != null);
        assertNotNull(BackendServer.store().file(charge.getString("imgUrl")));
        assertFalse(CarInfoManager.getInstance(home).isEnterCarInfo("粤B88888"));
        await(() -> UserManager.getInstance(home).queryUserList().get(0).getConfirmFee() == takings + 15);
        await(() -> BackendServer.store().first("gateLogs", g -> g.getLongValue("channelId") == 2 && g.getIntValue("type") == 1) != null);
    }

    @Test
    public void emptyPlateShowsItsOwnMessageAndSendsNothing() {
        // No plate is typed before confirm.
        exitByPhoto();
        app.click(view(VerifyExitFragment.class, R.id.confirm_enter));
        app.idle(Duration.ofSeconds(1));
        assertEquals("车牌号格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(VerifyExitFragment.class));
        // Neither the affirm fragment nor the similar fragment may have been added at all.
        for (Fragment screen : ((FragmentActivity) app.current).getSupportFragmentManager().getFragments()) {
            assertFalse(screen instanceof ExitAffirmFragment || screen instanceof ExitSimilarFragment);
        }
        // Confirm stays usable after the refusal.
        assertTrue(view(VerifyExitFragment.class, R.id.confirm_enter).isEnabled());
    }

    @Test
    public void cancelGoesBackToThePlateNotToAFrameNumber() {
        entered("粤B88888", 0);
        exitWithPlate("粤B88888");
        fee();
        // Cancel on the affirm screen must return to plate entry with the plate kept.
        app.click(view(ExitAffirmFragment.class, R.id.cancel_exit));
        await(() -> shown(VerifyExitFragment.class));
        assertEquals("请输入车牌号码", text(VerifyExitFragment.class, R.id.num_title));
        assertEquals("粤B88888", ((InputView) view(VerifyExitFragment.class, R.id.inputView)).getNumber());
        assertTrue(view(VerifyExitFragment.class, R.id.inputView).isShown());
    }

    @Test
    public void plateNotInTheLotListsSimilarPlatesAndChangeNowCorrectsTheRecord() {
        entered("粤B88886", 1);   // a temporary 大型车: its card type is not the card of id 2
        JSONObject stay = BackendServer.store().openStay("粤B88886", null);
        // No open stay has 粤B88888, so the similar list offers 粤B88886.
        exitWithPlate("粤B88888");
        await(() -> shown(ExitSimilarFragment.class));
        View similar = row("粤B88886");
        // The similar row shows the stay's billing type, 临时车.
        assertEquals("临时车", ((TextView) similar.findViewById(R.id.item_entrance_record_billing_type)).getText().toString());

        // change_now rewrites the stay's plate, logs the old plate in plateFixes, and goes on to
        // the fee.
        app.click(view(ExitSimilarFragment.class, R.id.change_now));
        fee();
        assertEquals("粤B88888", text(ExitAffirmFragment.class, R.id.dialog_exit_plate));
        // The stay object fetched before the exit now reads 粤B88888.
        assertEquals("粤B88888", stay.getString("plateNum"));
        assertEquals("粤B88886", BackendServer.store().first("plateFixes", f -> true).getString("plateNum"));
    }

    @Test
    public void carWithoutEntryIsBackFilledWithTheChosenTimeAndPriced() {
        exitWithPlate("粤B12399");
        await(() -> shown(ExitSimilarFragment.class));
        // From the similar screen, bar_menu opens back-filling an entry for a car with no stay.
        app.click(view(ExitSimilarFragment.class, R.id.bar_menu));
        await(() -> shown(InterpolationFragment.class));

        app.click(view(InterpolationFragment.class, R.id.dialog_enter_time));
        Dialog picker = ShadowDialog.getLatestDialog();
        Calendar in = Calendar.getInstance();
        // 270 minutes back: 4 h 30 min before now.
        in.add(Calendar.MINUTE, -270);
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(in.get(Calendar.YEAR), in.get(Calendar.MONTH), in.get(Calendar.DAY_OF_MONTH));
        ((TimePicker) picker.findViewById(R.id.time_picker)).setHour(in.get(Calendar.HOUR_OF_DAY));
        ((TimePicker) picker.findViewById(R.id.time_picker)).setMinute(in.get(Calendar.MINUTE));
        app.click(picker.findViewById(R.id.determine));
        app.click(view(InterpolationFragment.class, R.id.confirm_enter));

        assertEquals("25.00元", fee());   // 4 h 30 min: five started hours
        JSONObject entry = BackendServer.store().openStay("粤B12399", null);
        // The picker sets whole minutes and inTime is in seconds, so both sides are reduced to
        // minutes: millis/60000 against seconds/60.
        assertEquals(in.getTimeInMillis() / 60000, entry.getLongValue("inTime") / 60);
    }

    @Test
    public void changedCarTypeIsPricedAgain() {
        AppRun.parked("粤B88888", 3 * 3600 - 600);
        exitWithPlate("粤B88888");
        assertEquals("15.00元", fee());
        RadioGroup types = (RadioGroup) view(ExitAffirmFragment.class, R.id.dialog_exit_car_type);
        // The second radio button picks another car type, which prices the same stay at 30.00元,
        // double the first.
        app.click(types.getChildAt(1));
        // The fee is recalculated without leaving the affirm screen.
        await(() -> "30.00元".equals(text(ExitAffirmFragment.class, R.id.dialog_exit_charge_money)));
    }

    @Test
    public void freeReleaseStoresTheChosenRemarkWithNoFee() {
        Remark remark = new Remark();
        remark.setInfo("救护车");
        RemarkManager.getInstance(home).insertRemark(remark);
        AppRun.parked("粤B88888", 3 * 3600 - 600);
        exitWithPlate("粤B88888");
        fee();
        // Free release goes to the remark list instead of charging.
        app.click(view(ExitAffirmFragment.class, R.id.confirm_free_exit));
        Activity remarks = app.follow();
        assertTrue(String.valueOf(remarks), remarks instanceof RemarkInfoActivity);
        // Waiting for the 无备注放行 entry first makes sure the list has loaded before the saved remark
        // is clicked.
        row("无备注放行");
        app.click(row("救护车"));
        app.click(remarks.findViewById(R.id.remark_green_light));

        await(() -> charge("粤B88888") != null);
        JSONObject charge = charge("粤B88888");
        // Stored with passType 7, zero charge and the chosen remark's text, and the stay is
        // closed.
        assertEquals(7, charge.getIntValue("passType"));
        assertEquals(0, charge.getDoubleValue("chargeMoney"), 0.001);
        assertEquals("救护车", charge.getString("freeRemark"));
        assertNull(BackendServer.store().openStay("粤B88888", null));
    }

    @Test
    public void arrearsExitIsStoredUnpaid() {
        AppRun.parked("粤B88888", 3 * 3600 - 600);
        // Tab 1's presence_vehicle opens the list of cars in the lot.
        app.tab(home, 1);
        app.click(home.findViewById(R.id.presence_vehicle));
        app.follow();
        // A row's escape_fee_lin opens the exit for that car.
        app.click(row("粤B88888").findViewById(R.id.escape_fee_lin));
        Activity exit = app.waitForNext();
        assertTrue(String.valueOf(exit), exit instanceof ExitOperationActivity);
        assertEquals("15.00元", fee());
        // escape_fee_exit lets the car out without paying.
        app.click(view(ExitAffirmFragment.class, R.id.escape_fee_exit));

        await(() -> charge("粤B88888") != null);
        // The charge is marked isEscape 1, and a 15.00 bill with isPay 0 is added to escapes.
        assertEquals(1, charge("粤B88888").getIntValue("isEscape"));
        JSONObject bill = BackendServer.store().first("escapes", e -> "粤B88888".equals(e.getString("plateNum")));
        assertEquals(0, bill.getIntValue("isPay"));
        assertEquals(15, bill.getDoubleValue("money"), 0.001);
        // A bill is collected later: the shift's takings (下班 at home) leave it out.
        app.click(home.findViewById(R.id.bar_menu));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.reconciliation) != null);
        // The reconciliation dialog's money reads 0.00元.
        assertEquals("0.00元", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.money)).getText().toString());
    }

    @Test
    public void unpaidRoadsideArrearsOfferThePlatesBills() {
        entered("粤B88888", 0);
        // An unpaid roadside bill at parkNo A002; the in and out times are epoch seconds 3600
        // apart.
        BackendServer.store().insert("escapes", record("plateNum", "粤B88888", "cardNo", "", "parkNo", "A002",
                "inTime", 1700000000L, "outTime", 1700003600L, "money", 8.0, "isPay", 0));
        exitWithPlate("粤B88888");
        fee();
        Dialog hint = ShadowDialog.getLatestDialog();
        // After the fee, a dialog offers to handle the plate's unpaid bills, and determine opens
        // the bill list.
        assertEquals("粤B88888有欠费账单，是否进行处理", ((TextView) hint.findViewById(R.id.escape_text)).getText().toString());
        app.click(hint.findViewById(R.id.determine));
        Activity bills = app.follow();
        assertTrue(String.valueOf(bills), bills instanceof FindEscapeActivity);
        // The bill row shows its parkNo.
        assertEquals("A002", ((TextView) row("粤B88888").findViewById(R.id.item_escape_no)).getText().toString());
    }

    @Test
    public void payQrCodesHoldThePayUrlOfThePlateTheLaneAndTheUnit() throws Exception {
        // The expected pay host is the back-end base URL with /parkapp/ removed.
        String pay = System.getProperty(BackendServer.BASE_URL_PROPERTY).replace("/parkapp/", "");
        // The unitKey query string each expected pay URL carries.
        String unit = "?unitKey=c0ffee5eed0000000000000000000001";
        entered("粤B88888", 0);
        exitWithPlate("粤B88888");
        fee();
        app.click(view(ExitAffirmFragment.class, R.id.qr_code_img));
        // From the affirm screen: the /pay/third path with unitKey, the plate and auid.
        assertEquals(pay + "/pay/third" + unit + "&plateNum=粤B88888&auid=1001", payCode());
        app.click(app.current.findViewById(R.id.pay_back_text));
        // The pay screen's back text finishes it.
        assertTrue(app.current.isFinishing());

        // A lane camera's push brings the exit with its channel.
        UMHandler.getInstance().doSelfLogic("{\"plateNum\":\"粤B88888\",\"flag\":0,\"logId\":5,\"channelId\":\"2\"}");
        // peekNextStartedActivity only looks at the started intent without taking it, so follow()
        // can still open the screen.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        app.follow();
        fee();
        app.click(view(ExitAffirmFragment.class, R.id.qr_code_img));
        // The same URL as before, plus the push's channelId.
        assertEquals(pay + "/pay/third" + unit + "&plateNum=粤B88888&auid=1001&channelId=2", payCode());

        // current is set back to home, because the exit screens were opened over it.
        app.current = home;
        app.click(home.findViewById(R.id.qr_code_img));
        // Home's own code uses another pay path and carries no plate.
        assertEquals(pay + "/pay/alipay" + unit + "&auid=1001", payCode());
    }

    /** Follows to the pay screen and reads its QR code. */
    private String payCode() throws Exception {
        // The QR image must be shown on PayActivity.
        Activity screen = app.follow();
        assertTrue(String.valueOf(screen), screen instanceof PayActivity);
        ImageView code = screen.findViewById(R.id.pay_code_img);
        // The code image is set after the screen opens, so the test waits for a bitmap drawable.
        await(() -> code.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // The pixels are copied row by row into an int array, the layout RGBLuminanceSource takes;
        // ZXing's QRCodeReader then decodes it and throws if no code is found.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }
}
