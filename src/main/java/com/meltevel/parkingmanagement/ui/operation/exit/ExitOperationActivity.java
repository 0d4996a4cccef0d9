/*
 * Hosts the exit flow in one frame layout and switches between four fragments (verification, exit
 * confirmation, similar-plate matching and interpolation) in response to EventInfo posts on the
 * EventBus. initView registers for events and directly shows any EventInfo passed in the intent.
 * initData then posts an INFO_EXIT event with the intent's exitInfo unless the source flag is set,
 * and posts an EXIT_VERIFY event when the LPRData array has a non-empty first entry. Each event
 * shown is remembered so the back key can step to the screen before it. BleEvent posts update the
 * channel and printer hint strings forwarded to the confirmation fragment, and a matching
 * NotifyBean closes the screen.
 */
package com.meltevel.parkingmanagement.ui.operation.exit;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.beans.BleEvent;
import com.meltevel.parkingmanagement.beans.BleEventType;
import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.beans.EventInfo.EventPlateType;
import com.meltevel.parkingmanagement.beans.NotifyBean;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.prints.pos.POSPrintService;
import com.meltevel.parkingmanagement.service.BLEServe;
import com.meltevel.parkingmanagement.ui.operation.interpolation.InterpolationFragment;
import com.meltevel.parkingmanagement.ui.operation.similar.ExitSimilarFragment;
import com.meltevel.parkingmanagement.utils.Logger;

import de.greenrobot.event.EventBus;

public class ExitOperationActivity extends BaseActivity {
    public static String TAG = ExitOperationActivity.class.getSimpleName();

    /**
     * Current exit record checked by the NotifyBean handler; replaced by the intent's EVENT_INFO
     * request or its exitInfo extra.
     */
    private ExitInfoRequest exitInfoRequest = new ExitInfoRequest();
    private FragmentManager fragment;
    private VerifyExitFragment verifyExitFragment;
    private ExitAffirmFragment exitAffirmFragment;
    private InterpolationFragment interpolationFragment;
    private ExitSimilarFragment exitSimilarFragment;
    /**
     * Last event passed to setTabSelection; onKeyDown reads its type to decide where back goes,
     * and while it is null the back key falls through to the default handling.
     */
    private EventInfo eventInfoExit;
    private String[] data;
    private boolean source;
    private EventInfo mEventInfo;
    private BleEvent bleEvent;
    private ExitInfoRequest info = new ExitInfoRequest();

    /**
     * Both hints start from the current static values and then follow BleEvent updates, so a
     * confirmation fragment created later still receives the latest text.
     */
    private String channelName = BLEServe.channelName;
    private String printName = POSPrintService.printsHints;

    @Override
    protected void loadXml() {
        setContentView(R.layout.layout_framelayout);

    }

    @Override
    protected void initView() {

        fragment = getSupportFragmentManager();

        // A true source flag skips the exitInfo post in initData; LPRData is the recognition array
        // later forwarded to the verify screen.
        source = getIntent().getBooleanExtra("source", false);
        data = getIntent().getStringArrayExtra("LPRData");

        mEventInfo = (EventInfo) getIntent().getSerializableExtra("EVENT_INFO");
        // Registration has to happen before initData posts its events, or this activity's own
        // onEventMainThread handlers would not receive them.
        EventBus.getDefault().register(this);

        // An event carried in the intent is shown directly rather than posted, and its request
        // becomes the record the NotifyBean handler compares against.
        if (mEventInfo != null) {
            exitInfoRequest = mEventInfo.getExitInfoRequest();
            setTabSelection(mEventInfo);
        }
    }

    @Override
    protected void initData() {

        Logger.e(TAG, "ExitOperationActivity------------VerifyExitFragment");

        if (!source) {
            exitInfoRequest = (ExitInfoRequest) getIntent().getSerializableExtra("exitInfo");
            EventBus.getDefault().post(new EventInfo(EventPlateType.INFO_EXIT, exitInfoRequest));

        }

        // All four checks guard the photo entry; for example, an array whose first entry is ""
        // posts nothing, so the verify screen is never shown.
        if (null != data && data.length > 0 && null != data[0] && !data[0].isEmpty()) {
            EventBus.getDefault().post(new EventInfo(EventPlateType.EXIT_VERIFY, data));
        }
    }

    public void onEventMainThread(EventInfo event) {

        // Only these six types reach setTabSelection; LPR has no case there, so it just hides
        // every fragment but still becomes the remembered event for the back key.
        if (event.getmEventHomeType() == EventPlateType.LPR || event.getmEventHomeType() == EventPlateType.EXIT_VERIFY || event.getmEventHomeType() == EventPlateType.EXIT || event.getmEventHomeType() == EventPlateType.INFO_EXIT || event.getmEventHomeType() == EventPlateType.EXIT_SIMILAR || event.getmEventHomeType() == EventPlateType.INTERPOLATION) {
            setTabSelection(event);
        } else if (event.getmEventHomeType() == EventPlateType.ON_BACK_PRESSED) {
            finish();
        }
    }

    public void onEventMainThread(NotifyBean notifyBean) {
        // 收到广播
        if (exitInfoRequest != null) {
            // Closes when a type-10 notice arrives while the current record has message type 1, or
            // when the notice text equals the current plate number.
            if ((notifyBean.getType() == 10 && exitInfoRequest.getMsgtype() == 1) || exitInfoRequest.getPlateNum().equals(notifyBean.getMsg()))
                finish();

        }
    }

    /**
     * 设置选项卡以及 初始化
     */
    private void setTabSelection(EventInfo event) {

        // Recorded before the transaction so onKeyDown follows the latest requested screen, even
        // for types that have no fragment.
        eventInfoExit = event;

        // 开启事务
        FragmentTransaction transaction = fragment.beginTransaction();
        // 隐藏所有fragment
        hideFragments(transaction);
        switch (event.getmEventHomeType()) {
            case EXIT_VERIFY:
                // Each fragment is created and added only once and then merely shown on later
                // events, so its views and state persist between switches.
                if (verifyExitFragment == null) {
                    verifyExitFragment = new VerifyExitFragment();
                    transaction.add(R.id.id_layout_framelayout, verifyExitFragment);
                } else {
                    transaction.show(verifyExitFragment);
                }
                // 设置参数
                if (verifyExitFragment != null) verifyExitFragment.setData(event.getData());

                break;

            case INFO_EXIT:
            case EXIT:
                if (exitAffirmFragment == null) {
                    exitAffirmFragment = new ExitAffirmFragment();
                    transaction.add(R.id.id_layout_framelayout, exitAffirmFragment);
                } else {
                    transaction.show(exitAffirmFragment);
                }
                // 设置参数
                info = event.getExitInfoRequest();
                if (exitAffirmFragment != null)
                    exitAffirmFragment.setExitInfoRequest(event.getExitInfoRequest(), event.getmEventHomeType(), channelName, printName);
                break;
            case EXIT_SIMILAR:
                if (exitSimilarFragment == null) {
                    exitSimilarFragment = new ExitSimilarFragment();
                    transaction.add(R.id.id_layout_framelayout, exitSimilarFragment);
                } else {
                    transaction.show(exitSimilarFragment);
                }
                // 设置参数
                if (exitSimilarFragment != null)
                    exitSimilarFragment.setExitInfoRequest(event.getExitInfoRequest());
                break;
            case INTERPOLATION:
                if (interpolationFragment == null) {
                    interpolationFragment = new InterpolationFragment();
                    transaction.add(R.id.id_layout_framelayout, interpolationFragment);
                } else {
                    transaction.show(interpolationFragment);
                }
                // 设置参数
                if (interpolationFragment != null)
                    interpolationFragment.setExitInfoRequest(event.getExitInfoRequest());
                break;

            default:
                break;
        }
        // 提交一个事务
        transaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏所有fragment
     */
    private void hideFragments(FragmentTransaction transaction) {

        if (verifyExitFragment != null)
            transaction.hide(verifyExitFragment);

        if (exitAffirmFragment != null)
            transaction.hide(exitAffirmFragment);

        if (exitSimilarFragment != null)
            transaction.hide(exitSimilarFragment);

        if (interpolationFragment != null)
            transaction.hide(interpolationFragment);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // A DISCONNECT is posted only if some BLE event was seen and the last one was not
        // CONNECT_ALWAYS, so a connection marked to stay open survives leaving this screen.
        if (bleEvent != null && !bleEvent.getBleEventType().equals(BleEventType.CONNECT_ALWAYS)) {
            EventBus.getDefault().post(new BleEvent(BleEventType.DISCONNECT));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press after an event was shown is handled, and it is always consumed. Types without a case
        // leave the activity open. INTERPOLATION steps back to the similar screen. EXIT and
        // EXIT_SIMILAR step back to verification with a rebuilt array.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0 && eventInfoExit != null) {

            Logger.e(TAG, "" + eventInfoExit.toString());

            switch (eventInfoExit.getmEventHomeType()) {
                case LPR:
                    finish();
                    break;
                case EXIT_VERIFY:
                    finish();
                    break;
                case INTERPOLATION:
                    // Goes back one step by reposting the same request as a similar-plate event.
                    EventBus.getDefault().post(new EventInfo(EventPlateType.EXIT_SIMILAR, eventInfoExit.getExitInfoRequest()));
                    break;
                case INFO_EXIT:
                    finish();
                    break;
                case EXIT_SIMILAR:
                case EXIT: // 确认放行
                    // Same layout the verify screen reads. The colour is fixed, and [3] is not "1", the
                    // frame-number flag.
                    String[] data = new String[3];
                    if (eventInfoExit.getExitInfoRequest() != null) {
                        //  {data[0] -> 照片, data[1] -> 车牌号码, data[2] -> 颜色,  data[3] -> 车架号标志}
                        data = new String[]{eventInfoExit.getExitInfoRequest().getPicPlateNum(), eventInfoExit.getExitInfoRequest().getPlateNum(), "蓝", ""};
                    }
                    // Posting routes the array through onEventMainThread, which shows the verify
                    // fragment and passes the array to setData, so the plate is verified again.
                    EventBus.getDefault().post(new EventInfo(EventPlateType.EXIT_VERIFY, data));
                    break;
                default:
                    break;
            }

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 接收广播
     */
    public void onEventMainThread(BleEvent bleEvent) {
        // Kept for onDestroy, which uses the type of the last received event to decide whether to
        // disconnect.
        this.bleEvent = bleEvent;

        // Set only for the types that change the channel or printer text; OPEN_OK, OPEN_OFF and
        // unlisted types leave the hints as they are.
        boolean isBool = false;
        Logger.e(TAG, "广播接收器onEventMainThread--bleEvent");
        if (BleEventType.CONNECT_OK.equals(bleEvent.getBleEventType())) {
            isBool = true;
            channelName = bleEvent.getmResultStr();
            Logger.e(TAG, "onEventMainThread--连接成功--通道");
        } else if (BleEventType.CONNECT_OFF.equals(bleEvent.getBleEventType())) {
            isBool = true;
            channelName = bleEvent.getmResultStr();

            Logger.e(TAG, "onEventMainThread--连接失败 -- 通道");
        } else if (BleEventType.DISCONNECT_OK.equals(bleEvent.getBleEventType())) {
            isBool = true;
            channelName = bleEvent.getmResultStr();
            Logger.e(TAG, "onEventMainThread--连接失败 -- 通道");
        } else if (BleEventType.OPEN_OK.equals(bleEvent.getBleEventType()) || BleEventType.OPEN_OFF.equals(bleEvent.getBleEventType())) {
        } else if (BleEventType.P_CONNECT_OK.equals(bleEvent.getBleEventType())) {
            isBool = true;
            printName = bleEvent.getmResultStr();
            Logger.e(TAG, "onEventMainThread--连接成功 -- 打印机");
        } else if (BleEventType.P_CONNECT_OFF.equals(bleEvent.getBleEventType())) {
            isBool = true;
            printName = bleEvent.getmResultStr();
            Logger.e(TAG, "onEventMainThread--连接失败 -- 打印机");
        } else if (BleEventType.PRINT_HINT.equals(bleEvent.getBleEventType())) {
            isBool = true;
            printName = bleEvent.getmResultStr();
            Logger.e(TAG, "onEventMainThread--连接失败 -- 打印机");
        } else if (BleEventType.POS_PRINT_FINISH.equals(bleEvent.getBleEventType())) {
            // A finished POS print acts like a back press and returns before the hint refresh
            // below.
            onBackPressed();
            return;
        }
        // The hints are pushed only once the confirmation fragment exists; before that,
        // setTabSelection hands over the saved strings.
        if (exitAffirmFragment != null && isBool)
            exitAffirmFragment.setHint(channelName, printName);
    }
}
