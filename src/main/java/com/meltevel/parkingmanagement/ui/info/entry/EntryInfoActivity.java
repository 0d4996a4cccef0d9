/*
 * Shows a paged, pull-to-refresh list of parked-car records and lets the user search by plate,
 * pick a pay-state tab, open a filter screen and act on single rows. Every query goes through the
 * presenter's findInfo with the shared state plate, page, payState and screenBean. The presenter
 * answers through findInfoSuccess or findInfoFailure, which update the data list the adapter draws
 * from. Row actions (exit, free exit, car-type or plate edits) show a loading dialog, and the
 * matching presenter callback dismisses it and either updates the row or opens the exit screen.
 */
package com.meltevel.parkingmanagement.ui.info.entry;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.parkingwang.keyboard.OnInputChangedListener;
import com.parkingwang.keyboard.PopupKeyboard;
import com.parkingwang.keyboard.view.InputView;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.beans.BleEvent;
import com.meltevel.parkingmanagement.beans.BleEventType;
import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.beans.ScreenBean;
import com.meltevel.parkingmanagement.db.bean.CarInfo;
import com.meltevel.parkingmanagement.db.bean.CarType;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.dialogs.DialogManager;
import com.meltevel.parkingmanagement.ui.info.StaticManagement;
import com.meltevel.parkingmanagement.ui.info.screen.InfoScreenActivity;
import com.meltevel.parkingmanagement.ui.operation.exit.ExitOperationActivity;
import com.meltevel.parkingmanagement.utils.AppConfigManager;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.parkingmanagement.view.RecycleViewDivider;
import com.meltevel.parkingmanagement.view.VehicleCompat;
import com.meltevel.parkingmanagement.view.VehicleInputDialog;
import com.meltevel.parkingmanagement.view.cartype.CarTypeCompat;
import com.meltevel.parkingmanagement.view.cartype.ChooseCarTypeDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆信息
 */

public class EntryInfoActivity extends BaseActivity implements EntryInfoContact.View,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnRecyclerViewItemChildClickListener,
        RadioGroup.OnCheckedChangeListener {
    private static final String TAG = "ChargeInfoActivity";
    /**
     * Stays null until initData creates it, which is why onRestart checks it before querying.
     */
    private EntryInfoPresenter presenter;
    @BindView(R.id.car_entrance_rg)
    RadioGroup carRadioGroup;//车辆进出RadioGroup
    @BindView(R.id.car_info_list)
    RecyclerView recyclerView;
    @BindView(R.id.car_info_sl)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.filtrate_but)
    TextView filtrateBut;
    @BindView(R.id.bar_title)
    TextView title;
    @BindView(R.id.car_info_query)
    TextView query;
    private EntryInfoAdapter adapter;
    @BindView(R.id.carType)
    TextView mCarTypeText;//车辆类型布局
    @BindView(R.id.inputView)
    InputView mInputView;
    private PopupKeyboard mPopupKeyboard;
    /**
     * The same list object is handed to the adapter in initData and is only changed in place with
     * clear and addAll, so the adapter always sees the current rows.
     */
    private List<CarInfo> data = new ArrayList<>();
    /**
     * Plate used by the last query; only getPlate reads it from the input view, so tab changes and
     * load-more reuse it, while onRestart resets it to empty.
     */
    private String plate = "";
    private Dialog carImgDialog;
    /**
     * One-based page number; advanced by load-more and moved back by one when a load-more request
     * fails.
     */
    private int page = 1;
    /**
     * Index of the checked tab, matching the order of TAB_CAR_TEXT: 0, 1 or 2.
     */
    private int payState = 0;
    /**
     * Filter criteria sent with every query; replaced as a whole when a filter result event
     * arrives.
     */
    private ScreenBean screenBean = new ScreenBean();

    /**
     * Read with the same index as TAB_CAR_TEXT, so only the first three entries are used.
     */
    private static final int[] TAB_CAR_DRAWABLE = new int[]{
            R.drawable.radiob_car_entry,
            R.drawable.radiob_car_entry,
            R.drawable.radiob_car_entry,
            R.drawable.radiob_car_entry,
            R.drawable.radiob_car_entry,
    };

    /**
     * A label's position becomes payState when its tab is checked.
     */
    private static final String[] TAB_CAR_TEXT = new String[]{
            "全部",
            "已支付",
            "未支付",
    };

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_car_info);
    }

    protected void initView() {
        isOpen(true, true);
        title.setText("在场车辆记录");
        // Sticky registration means an EventInfo posted before this point is still delivered to
        // onEventMainThread; onDestroy unregisters.
        EventBus.getDefault().registerSticky(this);
        List<User> users = UserManager.getInstance(this).queryUserList();
        // Returning here also skips the screenBean defaults and keyboard setup, leaving
        // mPopupKeyboard null, which the null checks in onClick and onBackPressed allow for.
        if (users == null || users.size() == 0) return;
        //获取城市数据
        StaticManagement.getCityNames(this, "" + users.get(0).getProCode());
        // Work pattern hides the plate input and tabs but keeps the filter button; offline
        // stand-alone mode hides all three. Tabs are built only in the last branch, so payState
        // stays 0 otherwise.
        if (AppConfigManager.isWorkPattern() == true) {
            mInputView.setVisibility(View.GONE);
            carRadioGroup.setVisibility(View.GONE);
        } else if (!Commons.isNetworkConnected(this) && users.get(0).getIsStandAlone() == 1) {
            mInputView.setVisibility(View.GONE);
            carRadioGroup.setVisibility(View.GONE);
            filtrateBut.setVisibility(View.GONE);
        } else {
            mInputView.setVisibility(View.VISIBLE);
            carRadioGroup.setVisibility(View.VISIBLE);
            filtrateBut.setVisibility(View.VISIBLE);
            addRadioGroup();
        }
        // Default filter values for the first query, before any filter result replaces screenBean.
        screenBean.setType(3);
        screenBean.setCarId(-1);
        screenBean.setCardId(-1);
        initVehicleKeyboard();
    }

    /**
     * 初始化车牌键盘
     */
    private void initVehicleKeyboard() {
        mPopupKeyboard = new PopupKeyboard(this);
        mPopupKeyboard.attach(mInputView, this);
        mPopupKeyboard.getKeyboardEngine().setHideOKKey(true);
        mPopupKeyboard.getController().setDebugEnabled(true)
                .setSwitchVerify(false)
                .bindLockTypeProxy(new VehicleInputDialog.TextViewProxyImpl(mCarTypeText) {
                    @Override
                    public void onNumberTypeChanged(boolean isNewEnergyType) {
                        super.onNumberTypeChanged(isNewEnergyType);
                    }
                });
        // Only closes the keyboard once a plate is complete or confirmed; the search itself waits
        // for the query button or a refresh.
        mPopupKeyboard.getController().addOnInputChangedListener(new OnInputChangedListener() {
            @Override
            public void onChanged(String number, boolean isCompleted) {
                if (isCompleted) {
                    //隐藏键盘
                    mPopupKeyboard.dismiss(EntryInfoActivity.this.getWindow());
                }
            }

            @Override
            public void onCompleted(String number, boolean isAutoCompleted) {
                //隐藏键盘
                mPopupKeyboard.dismiss(EntryInfoActivity.this.getWindow());
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen, for example from the filter or exit screen, reloads page 1
        // with an empty plate and whatever screenBean was delivered meanwhile.
        if (presenter != null) {
            presenter.scanningBle();
            page = 1;
            plate = "";
            presenter.findInfo(plate, page, payState, screenBean, true);
        }
    }

    protected void initData() {

        presenter = new EntryInfoPresenter(this, this);
        presenter.scanningBle();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecycleViewDivider mRecycleViewDivider = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, R.drawable.divider_1dp);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(mRecycleViewDivider);
        adapter = new EntryInfoAdapter(R.layout.item_car_info, data, this);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.measure(0, 20);
        // Shows the spinner for the first load; findInfoSuccess on refresh or findInfoFailure
        // turns it off.
        swipeRefreshLayout.setRefreshing(true);
        adapter.setOnLoadMoreListener(this);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.notifyDataSetChanged();
        adapter.openLoadMore(true);
        adapter.setOnRecyclerViewItemChildClickListener(this);
        // First query: page 1, no plate, payState 0 and the default filter.
        presenter.findInfo("", page, payState, screenBean, true);
    }

    @SuppressLint("ResourceAsColor")
    private void addRadioGroup() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // One button per label, added in order, so a button's child index equals its tab position.
        for (int i = 0; i < TAB_CAR_TEXT.length; i++) {
            RadioButton rb = (RadioButton) inflater.inflate(R.layout.radio_button, carRadioGroup, false);
            rb.setCompoundDrawablePadding(8);
            rb.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, TAB_CAR_DRAWABLE[i]);
            rb.setText(TAB_CAR_TEXT[i]);
            carRadioGroup.addView(rb);
        }
        // The first tab is checked before the listener is attached, so this does not trigger a
        // second query on top of the one in initData.
        if (TAB_CAR_TEXT.length > 0) {
            ((RadioButton) carRadioGroup.getChildAt(0)).setChecked(true);
        }
        carRadioGroup.setOnCheckedChangeListener(this);
    }

    @OnClick({R.id.car_info_query, R.id.filtrate_but})
    public void onClick(View view) {
        if (mPopupKeyboard != null) {
            mPopupKeyboard.dismiss(this);
        }
        // The keyboard is closed first so it does not stay over the list or the filter screen.
        switch (view.getId()) {
            case R.id.car_info_query://查询
                page = 1;
                // Disabled until findInfoSuccess or findInfoFailure turns it back on, so a second
                // search cannot start while one is pending.
                query.setEnabled(false);
                getPlate();
                presenter.findInfo(plate, page, payState, screenBean, true);
                break;
            case R.id.filtrate_but://筛选
                setInfoIntentOpen(screenBean,"InfoScreenActivity", InfoScreenActivity.class);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Logger.e(TAG, "--checkedId=" + checkedId + "---,,group==" + group.toString());
        // Maps the checked view id to its child index; checking the third button sets payState to
        // 2.
        for (int i = 0; i < carRadioGroup.getChildCount(); i++) {
            if (carRadioGroup.getChildAt(i).getId() == checkedId) {
                Logger.e(TAG, ",--checkedId=" + checkedId + "---,i==" + i);
                payState = i;
            }
        }
        // A tab change starts again from page 1 but keeps the last searched plate.
        page = 1;
        presenter.findInfo(plate, page, payState, screenBean, true);
    }

    /**
     * 获取车牌布局数据
     */
    private void getPlate() {
        plate = mInputView.getNumber();
        // Plate search type is 0 by default and 1 in work pattern.
        screenBean.setPlateSearchType(0);
        if (AppConfigManager.isWorkPattern() == true) {
            screenBean.setPlateSearchType(1);
        }
    }

    /**
     * 过滤后数据返回
     */
    public void onEventMainThread(EventInfo eventInfo) {
        if (eventInfo == null) return;
        Logger.e(TAG, eventInfo.toString());
        // Only INFO_ENTRY_TIME events replace the filter; no query runs here, so the new
        // screenBean takes effect with the next query, such as the one in onRestart.
        if (eventInfo.getmEventHomeType().equals(EventInfo.EventPlateType.INFO_ENTRY_TIME)) {
            Logger.e(TAG, "----" + eventInfo.getScreenBean().toString());
            screenBean = eventInfo.getScreenBean();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open plate keyboard first and leaves the screen only on the next press.
        if (mPopupKeyboard != null && mPopupKeyboard.isShown()) {
            mPopupKeyboard.dismiss(this);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts a DISCONNECT BleEvent before unregistering from the bus.
        EventBus.getDefault().post(new BleEvent(BleEventType.DISCONNECT));
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void findInfoSuccess(List<CarInfo> data, boolean refresh) {
        query.setEnabled(true);
        // A refresh replaces all rows and stops the spinner, while a load-more appends the new
        // page.
        if (refresh) {
            this.data.clear();
            this.data.addAll(data);
            adapter.openLoadAnimation();
            swipeRefreshLayout.setRefreshing(false);
        } else {
            this.data.addAll(data);
        }
        adapter.notifyDataChangedAfterLoadMore(false);
        adapter.notifyDataSetChanged();
        // Checks the size of the page just received, not the whole list. With 15 rows load-more is
        // turned off; with 20 it stays on with a page size of 20.
        if (data.size() < 20) {
            //第一页如果不够一页就不显示没有更多数据布局
            adapter.openLoadMore(false);
        } else {
            adapter.openLoadMore(20, true);
        }
    }

    @Override
    public void findInfoFailure(String tip, boolean isRefresh) {
        // The tip is compared exactly. On a refresh with this text the old rows are cleared, so
        // results of the previous search do not stay on screen.
        if (isRefresh && tip.equals("没有更多数据...")) {
            data.clear();
            adapter.notifyDataSetChanged();
            adapter.notifyDataChangedAfterLoadMore(false);
            adapter.openLoadAnimation();
        }
        // A failed load-more undoes its page increment: if page 3 fails, page goes back to 2, and
        // the next load-more asks for 3 again.
        if (!isRefresh && page > 1) {
            page--;
            adapter.notifyDataChangedAfterLoadMore(false);
        }
        query.setEnabled(true);
        swipeRefreshLayout.setRefreshing(false);
        BaseApp.toast(tip);
    }

    @Override
    public void updateParkCarInfoByIdSuccess(int position) {
        BaseApp.toast("记录已修改");
        loadingDialog.dismiss();
        // position is the row index captured when the update was sent; clearing the flag ends
        // plate editing for that row.
        data.get(position).setIseditPlate(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateParkCarInfoByIdFailure(String tip, int position) {
        data.get(position).setIseditPlate(false);
        adapter.notifyDataSetChanged();
        loadingDialog.dismiss();
        BaseApp.toast(tip);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reads the plate currently typed and goes back to page 1.
        swipeRefreshLayout.setRefreshing(true);
        getPlate();
        page = 1;
        presenter.findInfo(plate, page, payState, screenBean, true);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request, so page 1 is followed by page 2. The plate of
        // the last query is kept, so every page matches the rows already shown.
        presenter.findInfo(plate, ++page, payState, screenBean, false);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // This intent is only filled in for the image case, through setInfoIntent, before the
        // image dialog is shown.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.item_car_info_out://离场按钮
                showLoading();
                // The last argument is 0 here and 1 for the free-exit case below.
                presenter.exitOperation(data.get(position), position, 0);
                break;
            case R.id.item_car_info_img://图片放大
                setInfoIntent(intent, data.get(position).getPicPlateNum(), "img");
                carImgDialog = DialogManager.createDialog(this, "CarImgDialog");
                carImgDialog.show();
                break;
            case R.id.escape_fee_lin://免费离场
                showLoading();
                presenter.exitOperation(data.get(position), position, 1);
                break;
            case R.id.ll_car_info://修改车辆类型
                CarTypeCompat.showChooseCarType(this, new ChooseCarTypeDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(Dialog dialog, CarType carType) {
                        // The chosen type is written to the row before the update request, which
                        // sends the whole row.
                        data.get(position).setCarTypeId(carType.getId());
                        dialog.dismiss();
                        showLoading();
                        presenter.updateParkCarInfoById(data.get(position).getId(), data.get(position), position);
                    }
                });
                break;
            case R.id.car_change_lin://修改车牌号
                CarInfo item = data.get(position);
                // For a row without a plate, the first click marks only this row as editable and
                // clears the flag on all others; a click on a row already marked sends the update.
                if (TextUtils.isEmpty(item.getPlate())) {
                    if (item.getIseditPlate()) {
                        showLoading();
                        presenter.updateParkCarInfoById(data.get(position).getId(), data.get(position), position);
                    } else
                        for (int y = 0; y < data.size(); y++) {
                            if (y == position) {
                                data.get(y).setIseditPlate(true);
                            } else {
                                data.get(y).setIseditPlate(false);
                            }
                            adapter.notifyDataSetChanged();
                        }
                } else {
                    String plate;
                    if (TextUtils.isEmpty(item.getPlate()))
                        plate = item.getCardNo();
                    else plate = item.getPlate();
                    // Gives the dialog non-null starting text.
                    if (plate == null) plate = "";
                    VehicleCompat.showInputVehicle(this, plate, new VehicleInputDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(Dialog dialog, String vehicle) {
                            // The entered value is stored as both card number and plate before the
                            // row is sent.
                            data.get(position).setCardNo(vehicle);
                            data.get(position).setPlate(vehicle);
                            dialog.dismiss();
                            showLoading();
                            presenter.updateParkCarInfoById(data.get(position).getId(), data.get(position), position);
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void exitOperationSuccess(ExitInfoRequest exitInfoRequest, int position) {
        loadingDialog.dismiss();
        // Passes the exit request to the exit screen with source set to false.
        Intent intent = new Intent(this, ExitOperationActivity.class);
        intent.putExtra("source", false);
        intent.putExtra("exitInfo", exitInfoRequest);
        startActivity(intent);
    }

    @Override
    public void exitOperationFailure(String tip) {
        loadingDialog.dismiss();
        BaseApp.toast(tip);
    }
}
