/*
 * Filter screen for the info lists. It receives a ScreenBean through the intent and edits it in
 * place: card number, start and end times from a TimeDialog, and single choices in car-type and
 * card-type grids. The card-type grid is shown only for type 2. Times come back through EventBus
 * into onEventMainThread. On confirm, a start later than the end is rejected. Otherwise an
 * EventInfo whose type depends on the screen type is posted with the bean, and the screen closes.
 */
package com.meltevel.parkingmanagement.ui.info.screen;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.beans.ScreenBean;
import com.meltevel.parkingmanagement.db.bean.CarType;
import com.meltevel.parkingmanagement.db.bean.CardType;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.CarTypeManager;
import com.meltevel.parkingmanagement.db.manager.CardTypeManager;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.ui.operation.interpolation.TimeDialog;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.parkingmanagement.view.RecycleViewDivider;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class InfoScreenActivity extends BaseActivity {

    public static final String TAG = "InfoScreenActivity";
    /**
     * Intent extra key under which the caller passes the ScreenBean.
     */
    public static final String InfoScreen = "InfoScreenActivity";

    @BindView(R.id.info_screen_hint)
    TextView hint;

    @BindView(R.id.input_card_text)
    EditText input_card_text;

    @BindView(R.id.started_in_time_text)
    TextView startedInTimeText; // 开始时间选择

    @BindView(R.id.end_in_time_text)
    TextView endInTimeText; // 结束时间选择

    @BindView(R.id.filter_text2)   //卡类型筛选按钮标题
    TextView textView;

    @BindView(R.id.filter_rc1)
    RecyclerView recyclerView1;// 车辆类型

    private TimeDialog filtateTimeDialog; // 时间选择

    private RecycleViewDivider mRecycleViewDivider; // 中线

    @BindView(R.id.filter_rc2)
    RecyclerView recyclerView2; // 卡类型
    private CarTypeIdAdapter adapter1; // 车辆类型筛选
    private CardTypeIdAdapter adapter2; // 卡类型筛选
    /**
     * Replaced in initView by the bean from the intent. carId and cardId hold list positions, with
     * -1 meaning none. carTypeId and cardTypeId hold ids, with 0 meaning none.
     */
    private ScreenBean screenBean = new ScreenBean(); // 筛选实体类
    private List<CarType> data1 = new ArrayList<>();
    private List<CardType> data2 = new ArrayList<>();
    /**
     * Only the first user is read, for its unit id in getData1.
     */
    private List<User> users = new ArrayList<>();

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_info_screen);
    }

    @Override
    protected void initView() {
        isOpen(false, false);
        users = UserManager.getInstance(this).queryUserList();

        // Registered here and unregistered in onDestroy, so times picked in TimeDialog reach
        // onEventMainThread while the screen exists.
        EventBus.getDefault().register(this);
        // The bean is used right away via getType, so the caller must always put one under the
        // InfoScreen key.
        screenBean = (ScreenBean) getIntent().getSerializableExtra(InfoScreen);
        Logger.e(TAG, "type==" + 16843169);
        // The screen type picks the hint. Only type 2 shows the card-type title and grid. Type 3
        // and unknown types reuse the entry hint.
        switch (screenBean.getType()) {
            case 0: // 入场
                textView.setVisibility(View.GONE);
                recyclerView2.setVisibility(View.GONE);
                hint.setText(getResources().getString(R.string.screen1));
                break;
            case 1: // 出场
                textView.setVisibility(View.GONE);
                recyclerView2.setVisibility(View.GONE);
                hint.setText(getResources().getString(R.string.screen2));
                break;
            case 2: // 缴费
                textView.setVisibility(View.VISIBLE);
                recyclerView2.setVisibility(View.VISIBLE);
                hint.setText(getResources().getString(R.string.screen3));
                break;
            case 3: // 异常出入场
                textView.setVisibility(View.GONE);
                recyclerView2.setVisibility(View.GONE);
                hint.setText(getResources().getString(R.string.screen1));
                break;
            default: // 入场
                textView.setVisibility(View.GONE);
                recyclerView2.setVisibility(View.GONE);
                hint.setText(getResources().getString(R.string.screen1));
                break;
        }

        // A divider is created for each RecyclerView, so the field ends up holding the second one.
        mRecycleViewDivider = new RecycleViewDivider(this, 0, R.drawable.divider_1dp);
        recyclerView1.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        adapter1 = new CarTypeIdAdapter(R.layout.item_filtrate_text, data1);
        recyclerView1.setAdapter(adapter1);
        recyclerView1.addItemDecoration(mRecycleViewDivider);
        // A tap on a chip toggles the selection at that position; see initShow1.
        adapter1.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                initShow1(position);
            }

        });

        mRecycleViewDivider = new RecycleViewDivider(this, 0, R.drawable.divider_1dp);
        recyclerView2.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        adapter2 = new CardTypeIdAdapter(R.layout.item_filtrate_text, data2);
        recyclerView2.setAdapter(adapter2);
        recyclerView2.addItemDecoration(mRecycleViewDivider);
        adapter2.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                initShow2(position);
            }

        });
        // Both lists are filled here so that showInit can reapply the saved selection positions to
        // loaded items.
        getData1(); // 车类型
        getData2(); // 卡类型
        // The card number is prefilled before the watcher is added, so the prefill itself does not
        // trigger a write-back. Later edits are copied into the bean.
        input_card_text.setText(screenBean.getCardNo());
        input_card_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                screenBean.setCardNo(input_card_text.getText().toString());
            }
        });
    }

    @Override
    protected void initData() {
        // Created here; getTime skips showing the dialog while this is still null.
        filtateTimeDialog = new TimeDialog();
        showInit();
    }

    // 更新UI
    private void showInit() {
        if (screenBean != null) {
            startedInTimeText.setText(Commons.timeFormat1(screenBean.getStartedTime()));
            endInTimeText.setText(Commons.timeFormat1(screenBean.getEndTime()));
            // initShow1 toggles the item at the saved position. It marks the item only if the
            // freshly loaded item is not already checked, and -1 leaves every item unchecked.
            initShow1(screenBean.getCarId());
            initShow2(screenBean.getCardId());
        }
    }

    @OnClick({R.id.filter_confirm, R.id.filter_reset, R.id.started_in_time_text, R.id.end_in_time_text, R.id.filtrate_return})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.started_in_time_text: //开始时间选择
                getTime(EventInfo.EventPlateType.INFO_STARTED);
                break;

            case R.id.end_in_time_text: //结束时间选择
                getTime(EventInfo.EventPlateType.INFO_END);
                break;

            case R.id.filter_confirm:
                // Raw times are compared. After a reset both are 0 and pass. A start of 1000 with
                // the end still 0 is rejected with a toast.
                if (screenBean.getStartedTime() > screenBean.getEndTime()) {
                    BaseApp.toast("开始时间不能大于结束时间");
                } else {
                    // The event type tells listeners which list the filter belongs to. Unknown
                    // screen types are sent as entry filters.
                    switch (screenBean.getType()) {
                        case 0: //入场
                            EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.INFO_IN_TIME, screenBean));
                            break;
                        case 1: //出场
                            EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.INFO_OUT_TIME, screenBean));
                            break;
                        case 2: //缴费
                            EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.INFO_PAY_TIME, screenBean));
                            break;
                        case 3: //异常出入
                            EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.INFO_ENTRY_TIME, screenBean));
                            break;
                        default:
                            EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.INFO_IN_TIME, screenBean));
                            break;
                    }
                    onBackPressed();
                }
                break;

            case R.id.filter_reset: // 重置
                filterResetView();
                break;

            case R.id.filtrate_return:
                onBackPressed();
                break;
        }
    }

    //重置筛选UI
    private void filterResetView() {
        // Clearing the card text makes the watcher write "" into the bean's card number.
        input_card_text.setText("");
        startedInTimeText.setText("");
        endInTimeText.setText("");

        screenBean.setStartedTime(0);  // 开始时间
        screenBean.setEndTime(0);  // 结束时间

        // No index equals -1, so these calls uncheck every chip without touching the bean. The ids
        // and positions are therefore cleared explicitly below.
        initShow1(-1); // 取消车类型选中
        initShow2(-1); // 取消卡类型选中
        screenBean.setCarTypeId(0); // 车类型id
        screenBean.setCarId(-1); // 车类型位置
        screenBean.setCardTypeId(0); // 卡类型id
        screenBean.setCardId(-1); // 卡类型位置
    }

    private void getTime(EventInfo.EventPlateType type) {
        if (filtateTimeDialog != null) {
            filtateTimeDialog.createDialog(this).show();
            // The type marks which field the dialog's returned EventInfo is meant for, start or
            // end.
            filtateTimeDialog.getType(type);
        }
    }

    /**
     * Handles time events on the main thread. Other event types fall through the switch, including
     * the ones this screen posts on confirm.
     */
    public void onEventMainThread(EventInfo msg) {
        if (msg == null) {
            return;
        }
        Logger.e(TAG, "TimeDialog--返回时间---:" + msg.getTime());

        switch (msg.getmEventHomeType()) {
            case INFO_STARTED: // 开始
                startedInTimeText.setText(Commons.timeFormat1(msg.getTime())); // 开始时间
                screenBean.setStartedTime(msg.getTime()); // 开始时间
                break;

            case INFO_END: // 结束
                endInTimeText.setText(Commons.timeFormat1(msg.getTime())); // 结束时间
                screenBean.setEndTime(msg.getTime()); // 结束时间
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //获取数据--车类型
    private void getData1() {
        data1.clear();
        // Needs at least one stored user, since users.get(0) is read here. Car types are scoped to
        // that user's unit.
        data1.addAll(CarTypeManager.getInstance(this).queryCarTypeList(users.get(0).getPunitId()));
        adapter1.notifyDataSetChanged();
    }

    //获取数据--卡类型
    private void getData2() {
        data2.clear();
        // Card types are loaded without a unit filter.
        data2.addAll(CardTypeManager.getInstance(this).queryCardTypeList());
        adapter2.notifyDataSetChanged();
    }

    /**
     * 当前点击的item
     *
     * @param i - 车类型位置
     */
    private void initShow1(int i) {
        // Single-choice toggle. Tapping the checked item clears it (id 0, position -1). Tapping
        // another checks it and unchecks the rest. For example, with item 2 checked, tapping 0
        // sets carId 0 and carTypeId to item 0's id and unchecks item 2.
        for (int y = 0; y < data1.size(); y++) {
            if (i == y) {
                if (data1.get(y).isChecked()) {
                    data1.get(y).setChecked(false);
                    screenBean.setCarTypeId(0); // 车类型id

                    screenBean.setCarId(-1); // 车类型位置
                } else {
                    data1.get(y).setChecked(true);

                    screenBean.setCarTypeId(data1.get(y).getId()); // 车类型id
                    screenBean.setCarId(i); // 车类型位置
                }
            } else {
                data1.get(y).setChecked(false);
            }
            Logger.e(TAG, data1.get(y).isChecked() + "----" + data1.get(y).getId());
        }
        // A full refresh lets convert restyle every chip from its updated flag.
        adapter1.notifyDataSetChanged();
        Logger.e(TAG, screenBean.getCarTypeId() + "----getCarTypeId");
    }

    /**
     * @param i - 卡类型位置
     */
    private void initShow2(int i) {
        // Same toggle as initShow1, for card types: tapping the checked item sets cardTypeId 0 and
        // cardId -1, and tapping another makes it the only checked one.
        for (int y = 0; y < data2.size(); y++) {
            if (i == y) {
                if (data2.get(y).isChecked()) {
                    data2.get(y).setChecked(false);
                    screenBean.setCardTypeId(0); // 卡类型id

                    screenBean.setCardId(-1); // 卡类型位置
                } else {
                    data2.get(y).setChecked(true);
                    screenBean.setCardTypeId(data2.get(y).getId()); // 卡类型id

                    screenBean.setCardId(i); // 卡类型位置
                }
            } else {
                data2.get(y).setChecked(false);
            }
            Logger.e(TAG, data2.get(y).isChecked() + "----" + data2.get(y).getId());
        }
        adapter2.notifyDataSetChanged();
        Logger.e(TAG, screenBean.getCardTypeId() + "------getCardTypeId");
    }
}
