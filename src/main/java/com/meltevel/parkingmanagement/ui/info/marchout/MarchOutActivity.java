/*
 * Shows exit records as a paged list that supports pull-to-refresh, filtered by an optional plate
 * and by screening criteria. initView registers for sticky EventBus events and sets the filter
 * defaults, and initData builds the presenter and adapter and asks for page 1. Every query passes
 * the shared fields plate, page and screenBean to presenter.findInfo. The presenter answers
 * through findInfoSuccess or findInfoFailure, which replace or extend dataList and update the
 * refresh and load-more state. Tapping a row's picture opens an image dialog, and tapping
 * elsewhere on the row opens ChargeDetailsActivity for that record.
 */
package com.meltevel.parkingmanagement.ui.info.marchout;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.beans.PlateInfo;
import com.meltevel.parkingmanagement.beans.ScreenBean;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.dialogs.DialogManager;
import com.meltevel.parkingmanagement.listeners.PlateListener;
import com.meltevel.parkingmanagement.ui.info.ChargeDetailsActivity;
import com.meltevel.parkingmanagement.ui.info.StaticManagement;
import com.meltevel.parkingmanagement.ui.info.screen.InfoScreenActivity;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.parkingmanagement.view.RecycleViewDivider;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MarchOutActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, MarchOutContact.View, BaseQuickAdapter.OnRecyclerViewItemChildClickListener {
    private static final String TAG = "MarchOutActivity";
    @BindView(R.id.bar_title)
    TextView title;

    @BindView(R.id.car_info_list)
    RecyclerView recyclerView;
    @BindView(R.id.car_info_sl)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.choice_plate)
    TextView etPlateCity;
    @BindView(R.id.home_plate_num)
    TextView editPlateNum;
    @BindView(R.id.plate_entrance_but)
    TextView plateBut;

    /**
     * The same list object is handed to the adapter in initData, so the callbacks edit it in place
     * and then notify the adapter.
     */
    private ArrayList<ExitInfoRequest> dataList = new ArrayList<>();
    private MarchOutAdapter adapter;
    private MarchOutPresenter presenter;
    /**
     * One-based page index: reset to 1 by a new search or refresh, incremented by load-more, and
     * decremented again when a load-more fails so the next attempt asks for the same page.
     */
    private int page = 1;
    /**
     * Empty when the number field was blank at the last search; it is reused unchanged by every
     * later load-more.
     */
    private String plate = "";
    private Dialog plateDialog,carImgDialog;
    private PlateListener plateListener;
    /**
     * Filter criteria sent with every query, replaced whole by an INFO_OUT_TIME EventInfo and
     * never reset by a refresh.
     */
    private ScreenBean screenBean = new ScreenBean();

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_march_out);
    }

    @Override
    protected void initView() {
        isOpen(true, false);
        // Sticky registration also delivers a PlateInfo or EventInfo posted before this screen
        // registered; onDestroy unregisters it.
        EventBus.getDefault().registerSticky(this);
        title.setText("出场记录");
        plateDialog = DialogManager.createDialog(this, "plateDialog");
        List<User> user = UserManager.getInstance(this).queryUserList();
        // With no stored user the city names are not loaded and screenBean keeps its constructed
        // values.
        if (user == null || user.size() == 0) return;
        StaticManagement.getCityNames(this, user.get(0).getProCode() + "");
        screenBean.setType(1);
        screenBean.setCarId(-1);
        screenBean.setCardId(-1);
    }

    @Override
    protected void initData() {
        plateListener = new PlateListener(this, editPlateNum);
        presenter = new MarchOutPresenter(this, this);
        // isRefresh is true, so the first result replaces dataList rather than appending to it.
        presenter.findInfo(plate, page, screenBean, true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecycleViewDivider mRecycleViewDivider = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, R.drawable.divider_1dp);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(mRecycleViewDivider);
        adapter = new MarchOutAdapter(R.layout.item_march_out, dataList, this);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.measure(0,20);
        // The spinner stays on until findInfoSuccess or findInfoFailure turns it off.
        swipeRefreshLayout.setRefreshing(true);
        adapter.setOnLoadMoreListener(this);
        adapter.openLoadAnimation(1);
        adapter.notifyDataSetChanged();
        // Page size 20 matches the size the presenter requests and the threshold checked in
        // findInfoSuccess.
        adapter.openLoadMore(20, true);
        adapter.setOnRecyclerViewItemChildClickListener(this);
    }

    @OnClick({R.id.bar_back, R.id.plate_city, R.id.plate_entrance_but, R.id.home_plate_num, R.id.filtrate_but})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_back:
                Glide.get(this).clearMemory();
                onBackPressed();
                break;
            case R.id.plate_city:
                if (plateDialog != null && !plateDialog.isShowing()) {
                    plateListener.dismissKeyboardWindow();
                    plateDialog.show();
                }
                break;
            case R.id.plate_entrance_but:
                // Disabled so repeated taps cannot start overlapping searches; both presenter
                // callbacks enable it again.
                plateBut.setEnabled(false);
                plateListener.dismissKeyboardWindow();
                plate = etPlateCity.getText().toString().trim() + editPlateNum.getText().toString().trim();
                // A blank number clears the filter even when a province prefix is shown, so a
                // prefix alone never filters.
                if (editPlateNum.getText().toString().trim().isEmpty())
                    plate = "";
                // A new search starts again at page 1 with isRefresh true, so its rows replace the
                // list.
                page = 1;
                presenter.findInfo(plate, page, screenBean, true);
                break;
            case R.id.home_plate_num:
                plateListener.viewPosition(v);
                break;
            case R.id.filtrate_but:
                // New criteria come back through the EventInfo handler and take effect only with
                // the next query.
                setInfoIntentOpen(screenBean, "InfoScreenActivity", InfoScreenActivity.class);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh drops the plate filter and clears the number field but keeps screenBean.
        page = 1;
        editPlateNum.setText("");
        plate = "";
        presenter.findInfo(plate, page, screenBean, true);
    }

    @Override
    public void onLoadMoreRequested() {
        // The plate of the last search or refresh is kept, so every page matches the rows
        // already shown.
        presenter.findInfo(plate, ++page, screenBean, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dataList.clear();
        EventBus.getDefault().unregister(this);
        if (plateListener != null)
            plateListener.dismissKeyboardWindow();
        if (plateDialog != null && plateDialog.isShowing())
            plateDialog.dismiss();
    }

    /**
     * 用于获取车牌省份
     *
     * @param plateInfo
     */
    public void onEventMainThread(PlateInfo plateInfo) {
        Log.e(TAG, "onEventMainThread" + plateInfo.getPlateCity());
        // An empty city is ignored, so the last chosen prefix stays in place.
        if (!TextUtils.isEmpty(plateInfo.getPlateCity()))
            etPlateCity.setText(plateInfo.getPlateCity());
    }

    /**
     * 接收筛选条件
     *
     * @param eventInfo
     */
    public void onEventMainThread(EventInfo eventInfo) {
        if (eventInfo == null) {
            return;
        }
        Logger.e(TAG, eventInfo.toString());
        // Event types other than INFO_OUT_TIME leave the current filter untouched.
        if (eventInfo.getmEventHomeType().equals(EventInfo.EventPlateType.INFO_OUT_TIME)) {
            Logger.e(TAG, "----" + eventInfo.getScreenBean().toString());
            screenBean = eventInfo.getScreenBean();
        }
    }

    @Override
    public void findInfoSuccess(List<ExitInfoRequest> data, boolean isRefresh) {
        plateBut.setEnabled(true);
        // A refresh replaces the rows and stops the spinner; a load-more appends the page after
        // the existing rows.
        if (isRefresh) {
            adapter.openLoadAnimation();
            swipeRefreshLayout.setRefreshing(false);
            dataList.clear();
            dataList.addAll(data);
        } else {
            dataList.addAll(data);
        }

        adapter.notifyDataChangedAfterLoadMore(false);
        adapter.notifyDataSetChanged();
        // A short page is treated as the last one: 13 rows turns load-more off. A full 20 keeps it
        // on, and an empty next page then arrives as a failure.
        if (data.size() < 20) {
            adapter.openLoadMore(false);
        } else {
            adapter.openLoadMore(20, true);
        }
    }

    @Override
    public void findInfoFailure(String tip, boolean isRefresh) {
        // Only a refresh whose tip equals this exact text empties the list; any other refresh
        // failure keeps the rows already shown.
        if (isRefresh && tip.equals("没有更多数据...")) {
            dataList.clear();
            adapter.notifyDataSetChanged();
        }
        // Rolls back the increment made in onLoadMoreRequested, so retrying asks for the failed
        // page again.
        if (!isRefresh) {
            page--;
            adapter.notifyDataChangedAfterLoadMore(false);
        }
        plateBut.setEnabled(true);
        adapter.openLoadAnimation();
        swipeRefreshLayout.setRefreshing(false);
        BaseApp.toast(tip);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        plateListener.dismissKeyboardWindow();
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.item_car_info_img:
                // i indexes dataList directly because the adapter shows that same list.
                setInfoIntent(intent, dataList.get(i).getPicPlateNum(), "img");
                carImgDialog = DialogManager.createDialog(this, "CarImgDialog");
                carImgDialog.show();
                break;
            default:
                // Any other registered child, such as the row container, opens the detail screen
                // with source 0 and the serialized record.
                intent = new Intent(this, ChargeDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("source", 0);
                bundle.putSerializable("info", dataList.get(i));
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }


}
