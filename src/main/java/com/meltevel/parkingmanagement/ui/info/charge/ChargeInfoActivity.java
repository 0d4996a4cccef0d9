/*
 * Shows a paged, pull-to-refresh list of parking charge records with four money totals, and lets
 * the user narrow it by plate or by a filter set on another screen. initView picks one of two
 * modes from the "plate" intent extra: without it the search bar and totals bar are shown, and
 * with it both are hidden and the list stays fixed to that plate. initData creates the presenter,
 * which answers through findInfoSuccess, findInfoFailure and findParkCardChargeLogSuccess. The
 * fields page, plate and screenBean are shared state that every search, refresh and load-more
 * reuses, and EventBus brings the chosen plate prefix and the updated filter back from other
 * screens.
 */
package com.meltevel.parkingmanagement.ui.info.charge;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.beans.ParkCarEmpty;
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
import com.zhy.android.percent.support.PercentLinearLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity acts as the presenter's view and as the refresh, load-more and item-click listener,
 * so the same instance is handed to each of those.
 */
public class ChargeInfoActivity extends BaseActivity implements ChargeInfoContact.View,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnRecyclerViewItemClickListener {
    private static final String TAG = "ChargeInfoActivity";
    //标题
    @BindView(R.id.bar_title)
    TextView title;
    /**
     * Holds the plate prefix picked in the plate dialog; onClick joins it with the typed number.
     */
    @BindView(R.id.choice_plate)
    TextView etPlateCity;
    //车牌
    @BindView(R.id.home_plate_num)
    TextView editplatenum;
    @BindView(R.id.march_lin)
    PercentLinearLayout percentLinearLayout;
    //车牌查询
    @BindView(R.id.plate_entrance_but)
    TextView plateBut;
    @BindView(R.id.car_info_sl)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.car_info_list)
    RecyclerView recyclerView;
    @BindView(R.id.march_out_linear)
    LinearLayout linearLayout;

    @BindView(R.id.tMoney_text)
    TextView tMoney;//总金额

    @BindView(R.id.tChargeMoney_text)
    TextView tChargeMoney;//现金

    @BindView(R.id.tSaleMoney_text)//售卡金额
            TextView tSaleMoney;
    @BindView(R.id.tPayoffMoney_text)//抵减金额
            TextView tPayoffMoney;

    private PlateListener plateListener;
    private ChargeInfoPresenter presenter;
    /**
     * The adapter is given this same list object, so results are written into it in place and then
     * announced; assigning a new list to the field would leave the adapter showing the old one.
     */
    private List<ExitInfoRequest> data = new ArrayList<>();
    private ChargeInfoAdapter adapter;
    /**
     * An empty string means no plate filter; the value is kept so load-more pages use the plate of
     * the last search.
     */
    private String plate = "";
    /**
     * Pages start at 1; load-more increments before asking, and a failed load-more decrements so
     * the next attempt retries the same page.
     */
    private int page = 1;
    /**
     * Sent with every list and totals request; the EventInfo handler replaces the whole object.
     */
    private ScreenBean screenBean = new ScreenBean();//车辆筛选矿
    private Dialog plateDialog;

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_march_out);
    }

    @Override
    protected void initView() {
        isOpen(true, false);
        // The extra may be null; both null and empty select the full charge-record mode with
        // search and totals visible.
        plate = getIntent().getStringExtra("plate");
        if (plate == null || plate.isEmpty()) {
            title.setText("收费记录");
            percentLinearLayout.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            title.setText("历史对账");
            percentLinearLayout.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
        }
        // Sticky registration also delivers the last sticky PlateInfo or EventInfo posted before
        // this screen started; onDestroy undoes it.
        EventBus.getDefault().registerSticky(this);
        plateDialog = DialogManager.createDialog(this, "plateDialog");
        List<User> list = UserManager.getInstance(this).queryUserList();
        // With no stored user the method stops here, so the filter keeps its initial values and no
        // city names are loaded.
        if (list == null || list.size() == 0) return;
        StaticManagement.getCityNames(this, list.get(0).getProCode() + "");
        // Initial filter: type 2 and -1 for the car and card ids, sent with each request until an
        // EventInfo replaces it.
        screenBean.setType(2);
        screenBean.setCarId(-1);
        screenBean.setCardId(-1);
    }

    @Override
    protected void initData() {
        plateListener = new PlateListener(this, editplatenum);
        presenter = new ChargeInfoPresenter(this, this);

        // Totals are asked for with the same filter as the list.
        presenter.findParkCardChargeLogTotle(screenBean);

        // History mode disables pull-to-refresh because onRefresh resets plate to "" and would
        // drop the plate from the extra.
        if (plate == null || plate.isEmpty()) {
            presenter.findInfo("", page, screenBean, true);
        } else {
            presenter.findInfo(plate, page, screenBean, true);
            swipeRefreshLayout.setEnabled(false);
        }
        // The adapter is attached after findInfo is called; the offline path posts its result 800
        // ms later, so the adapter exists by the time it arrives.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecycleViewDivider mRecycleViewDivider = new RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL, R.drawable.divider_1dp);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(mRecycleViewDivider);
        adapter = new ChargeInfoAdapter(R.layout.item_charge_out, data);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.measure(0, 20);
        // The spinner stays on until the first findInfo result switches it off.
        swipeRefreshLayout.setRefreshing(true);
        adapter.setOnLoadMoreListener(this);//监听数据加载
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.notifyDataSetChanged();
        // Load-more is switched on here and re-set after each page by findInfoSuccess according to
        // the page size.
        adapter.openLoadMore(true);
        adapter.setOnRecyclerViewItemClickListener(this);

    }

    @OnClick({R.id.filtrate_but, R.id.plate_entrance_but, R.id.plate_city, R.id.home_plate_num})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.filtrate_but:
                setInfoIntentOpen(screenBean, "InfoScreenActivity", InfoScreenActivity.class);
                break;
            case R.id.plate_entrance_but:
                // Prefix and number are joined, for example "X" and "123" give "X123"; when no
                // number is typed plate becomes "", so a prefix alone never filters.
                plate = etPlateCity.getText().toString().trim() + editplatenum.getText().toString().trim();
                if (editplatenum.getText().toString().trim().isEmpty()) {
                    plate = "";
                }
                // The button stays unclickable until findInfoSuccess or findInfoFailure re-enables
                // it, so a second search cannot start while one is running.
                plateBut.setClickable(false);
                plateListener.dismissKeyboardWindow();
                // A new search restarts at page 1 with isRefresh true, so its rows replace the
                // list instead of being appended.
                page = 1;
                presenter.findInfo(plate, page, screenBean, true);
                presenter.findParkCardChargeLogTotle(screenBean);
                break;
            case R.id.plate_city:
                // The dialog is shown only when it exists and is not already open.
                if (plateDialog != null && !plateDialog.isShowing()) {
                    plateListener.dismissKeyboardWindow();
                    plateDialog.show();
                }
                break;
            case R.id.home_plate_num:
                plateListener.viewPosition(view);
                break;
        }
    }

    /**
     * Fills the prefix label when the plate dialog reports a non-empty city; an empty value leaves
     * the old prefix.
     */
    public void onEventMainThread(PlateInfo plateInfo) {
        if (!TextUtils.isEmpty(plateInfo.getPlateCity())) {
            etPlateCity.setText(plateInfo.getPlateCity());
        }
    }

    /**
     * A filter change replaces screenBean but starts no query; it takes effect on the next search,
     * refresh or load-more.
     */
    public void onEventMainThread(EventInfo info) {
        if (info == null) return;
        Logger.e(TAG, info.toString());
        if (info.getmEventHomeType().equals(EventInfo.EventPlateType.INFO_PAY_TIME)) {
            Logger.e(TAG, "----" + info.getScreenBean().toString());
            screenBean = info.getScreenBean();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (plateListener != null) plateListener.dismissKeyboardWindow();
        // The dialog is closed on destroy only if it is still open.
        if (plateDialog != null && plateDialog.isShowing()) {
            plateDialog.dismiss();
        }
    }

    @Override
    public void findInfoSuccess(List<ExitInfoRequest> data, boolean isRefresh) {
        plateBut.setClickable(true);
        // A refresh replaces all rows and stops the spinner; a load-more page is appended.
        if (isRefresh) {
            this.data.clear();
            this.data.addAll(data);
            adapter.openLoadAnimation();
            swipeRefreshLayout.setRefreshing(false);
        } else {
            this.data.addAll(data);
        }
        adapter.notifyDataChangedAfterLoadMore(false);
        adapter.notifyDataSetChanged();
        adapter.openLoadMore(true);
        // Pages hold 20 rows, so a shorter page is taken as the last: 15 rows switch load-more
        // off, 20 rows keep it on.
        if (data.size() < 20) {
            adapter.openLoadMore(false);
        } else {
            adapter.openLoadMore(20, true);//修改每页数量
        }
    }

    @Override
    public void findInfoFailure(String msg, boolean isRefresh) {
        // On a failed refresh the rows are cleared only when the message equals that exact text;
        // any other message leaves the previous rows on screen.
        if (isRefresh && msg.equals("没有更多数据...")) {
            this.data.clear();
            adapter.notifyDataSetChanged();
        }
        if (!isRefresh) {
            // Undoes the increment from onLoadMoreRequested so the same page is requested again
            // next time.
            page--;
            adapter.notifyDataChangedAfterLoadMore(false);
        }
        plateBut.setClickable(true);
        adapter.openLoadAnimation();
        swipeRefreshLayout.setRefreshing(false);
        BaseApp.toast(msg);
    }

    @Override
    public void findParkCardChargeLogSuccess(ParkCarEmpty parkCarEmpty) {
        // Each amount is shown as returned with a currency suffix; a missing value shows as
        // "null".
        tMoney.setText(parkCarEmpty.gettMoney() + "元");
        tChargeMoney.setText(parkCarEmpty.gettChargeMoney() + "元");
        tSaleMoney.setText(parkCarEmpty.gettSaleMoney() + "元");
        tPayoffMoney.setText(parkCarEmpty.getPayOfMoney() + "元");
    }

    @Override
    public void findParkCardChargeLogFailure(String s) {

    }

    @Override
    public void onRefresh() {
        // Refresh clears the typed number and the plate but keeps the prefix label and the current
        // filter, so it lists all plates under that filter.
        page = 1;
        editplatenum.setText("");
        plate = "";
        presenter.findInfo(plate, page, screenBean, true);
        presenter.findParkCardChargeLogTotle(screenBean);
    }

    @Override
    public void onLoadMoreRequested() {
        // The plate of the last search, refresh or history extra is kept, so every page matches
        // the rows already shown.
        page++;
        presenter.findInfo(plate, page, screenBean, false);
    }

    @Override
    public void onItemClick(View view, int i) {
        plateListener.dismissKeyboardWindow();
        Intent intent = new Intent(this, ChargeDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("source", 1);//表示跳转来源
        bundle.putSerializable("info", data.get(i));
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
