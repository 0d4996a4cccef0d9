/*
 * Lists arrears bills page by page in one of two modes, fixed at start by the intent's
 * carportBean. If neither a plate nor a card number is given, the screen browses: search fields
 * and three status tabs narrow the list, and tapping a row opens its detail screen. If either is
 * given, the screen selects: the filter carries that vehicle, unpaid rows can be ticked one by one
 * or all at once, and a running count and total drive a settle button that hands the whole list to
 * EscapeInfoPresenter. Every load goes through FindEscapePresenter, which answers via
 * getRPEscapeListSuccess or getRPEscapeListFailure with the isRefresh flag it was given. All of
 * these share the one data list and filtrateBean.
 */
package com.meltevel.parkingmanagement.ui.roadside.escape;

import android.annotation.SuppressLint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.beans.CarportBean;
import com.meltevel.parkingmanagement.beans.EscapeInfo;
import com.meltevel.parkingmanagement.beans.FiltrateBean;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.parkingmanagement.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FindEscapeActivity extends BaseActivity implements FindEscapeContact.View, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnRecyclerViewItemChildClickListener, EscapeInfoContact.View,
        RadioGroup.OnCheckedChangeListener {

    private static final String TAG = "FindEscapeActivity";

    /**
     * Tab labels in display order. In onCheckedChanged the tab's index minus one becomes the
     * filter's isPay value, so this order fixes that mapping.
     */
    private static final String[] TAB_CAR_TEXT = new String[]{"全部", "未处理", "已处理"};
    /**
     * Bottom drawable for each tab, read with the same index as TAB_CAR_TEXT, so it needs at least
     * as many entries.
     */
    private static final int[] TAB_CAR_DRAWABLE = new int[]{R.drawable.radiob_car_entry, R.drawable.radiob_car_entry, R.drawable.radiob_car_entry};

    @BindView(R.id.bar_title)
    TextView title;
    @BindView(R.id.carport_plate_et)
    TextView plateEt;
    @BindView(R.id.carport_no_et)
    TextView noEt;
    @BindView(R.id.find_carport_rl)
    RecyclerView recyclerView;
    @BindView(R.id.find_carport_sl)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.march_lin)
    LinearLayout marchLin;
    @BindView(R.id.check_all_linear)
    LinearLayout checkAllLinear;
    @BindView(R.id.check_all)
    CheckBox checkAll;
    @BindView(R.id.all_money_text)
    TextView allMoney;
    @BindView(R.id.clearing)
    TextView clearing;
    @BindView(R.id.car_carport_rg)
    RadioGroup carRadioGroup;

    private FindEscapeAdapter adapter;
    /**
     * Shared row list. The adapter is built on this same instance, so loads clear it or append to
     * it in place and then notify, rather than replacing it.
     */
    private List<EscapeInfo> data = new ArrayList<>();
    private FindEscapePresenter presenter;
    private EscapeInfoPresenter escapeInfoPresenter;
    /**
     * One-based index of the last requested page. Every refresh-type load resets it to 1, and
     * load-more advances it.
     */
    private int page = 1;

    /**
     * Filter reused by every request. The presenter also writes into it (the user id, and isPay 0
     * in selection mode), so those values persist between calls.
     */
    private FiltrateBean filtrateBean = new FiltrateBean();
    private CarportBean carportBean = new CarportBean();
    /**
     * Selection mode: the tick boxes, select-all and settle bar are active, and rows do not open
     * the detail screen.
     */
    private boolean isElect = false;
    /**
     * Set together with isElect in initView, so the two always match. It is passed unchanged to
     * each list request.
     */
    private boolean isSameEscape = false;


    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_find_escape);
    }

    @Override
    protected void initView() {
        isOpen(true, true);
        // A missing extra leaves carportBean null, which falls into the browse branch below, the
        // same as a bean with neither plate nor card number.
        carportBean = (CarportBean) getIntent().getSerializableExtra("carportBean");

        if (carportBean != null) {
            // Browse mode needs both plate and card number to be empty. Either one present
            // switches to selection mode for that vehicle.
            if (TextUtils.isEmpty(carportBean.getPlateNum()) && TextUtils.isEmpty(carportBean.getCardNo())) {
                isSameEscape = false;
                title.setText("欠费账单");
                marchLin.setVisibility(View.VISIBLE);
                checkAllLinear.setVisibility(View.GONE);
                isElect = false;
                //查询
                carRadioGroup.setVisibility(View.VISIBLE);
                // Tabs are built only in browse mode. In selection mode the group stays hidden and
                // empty.
                addRadioGroup();

            } else {
                isSameEscape = true;
                title.setText("欠费账单处理");
                marchLin.setVisibility(View.GONE);
                // The vehicle's identifiers go into the filter so that every later request,
                // refreshes included, stays on that vehicle.
                filtrateBean.setPlateNum(carportBean.getPlateNum());
                filtrateBean.setCardNo(carportBean.getCardNo());
                checkAllLinear.setVisibility(View.VISIBLE);
                carRadioGroup.setVisibility(View.GONE);
                isElect = true;
            }
        } else {
            isSameEscape = false;
            title.setText("欠费账单");
            marchLin.setVisibility(View.VISIBLE);
            checkAllLinear.setVisibility(View.GONE);
            isElect = false;
            //查询
            carRadioGroup.setVisibility(View.VISIBLE);
            addRadioGroup();
        }

        RecycleViewDivider mRecycleViewDivider = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, R.drawable.divider_1dp);
        // A vertical staggered grid with one span behaves as a plain single-column list.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, LinearLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(mRecycleViewDivider);
        // isElect is copied into the adapter here, so the row rendering mode cannot change later
        // without a new adapter.
        adapter = new FindEscapeAdapter(R.layout.item_find_escape, data, isElect);
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.measure(0, 20);
        // The spinner stays on until a refresh result or any failure turns it off.
        swipeRefreshLayout.setRefreshing(true);

        adapter.setOnLoadMoreListener(this);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.notifyDataSetChanged();
        // Load-more is enabled here and re-armed with page size 20 after each successful load.
        adapter.openLoadMore(true);
        adapter.setOnRecyclerViewItemChildClickListener(this);
    }

    @Override
    protected void initData() {
        presenter = new FindEscapePresenter(this, this);
        // The first page is requested as a refresh, so its result replaces the empty list.
        presenter.getRPEscapeList(filtrateBean, page, true, isElect, isSameEscape);
        // The settle presenter exists only in selection mode. onClick checks it for null, so
        // settling does nothing while browsing.
        if (isElect) {
            escapeInfoPresenter = new EscapeInfoPresenter(this, this);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Page 1 is reloaded with the current filter whenever the activity comes back after being
        // stopped, for example when the detail screen closes, so changed rows show their new
        // state.
        if (presenter != null) {
            page = 1;
            presenter.getRPEscapeList(filtrateBean, page, true, isElect, isSameEscape);
        }
    }

    /**
     * 添加radiogroup
     */
    @SuppressLint("LongLogTag")
    private void addRadioGroup() {

        LayoutInflater layoutInflater = LayoutInflater.from(FindEscapeActivity.this);
        try {
            for (int i = 0; i < TAB_CAR_TEXT.length; i++) {
                // Inflated without attaching, so that each button is added once by the addView
                // call below.
                RadioButton rb = (RadioButton) layoutInflater.inflate(R.layout.radio_button, carRadioGroup, false);
                rb.setCompoundDrawablePadding(8);
                rb.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, TAB_CAR_DRAWABLE[i]);
                rb.setText(TAB_CAR_TEXT[i]);
                carRadioGroup.addView(rb);
            }
            // The first tab is checked before the listener is set at the end, so this initial
            // check starts no extra request and leaves the filter's isPay as it was.
            if (TAB_CAR_TEXT.length > 0) {
                ((RadioButton) (carRadioGroup.getChildAt(0))).setChecked(true);
            }
        } catch (Exception e) {
            // Any failure while building the tabs is only logged, and the listener is still
            // attached below.
            Logger.e(TAG, "初始化选择框异常，被回收...");
        }
        carRadioGroup.setOnCheckedChangeListener(FindEscapeActivity.this);
    }


    @OnClick({R.id.carport_but, R.id.check_all, R.id.clearing})
    public void onClick(View view) {
        // In browse mode every click, including check_all and clearing, first copies both search
        // fields into the filter. In selection mode the filter keeps the vehicle.
        if (!isElect) {
            filtrateBean.setPlateNum(plateEt.getText().toString().trim());
            filtrateBean.setParkNo(noEt.getText().toString().trim());
        }
        switch (view.getId()) {

            case R.id.carport_but:
                // A search restarts from page 1 with the fields just copied into the filter.
                page = 1;
                presenter.getRPEscapeList(filtrateBean, page, true, isElect, isSameEscape);
                break;
            case R.id.check_all:
                // By the time onClick runs, the CheckBox has already toggled, so isChecked() is
                // the new state to apply.
                getData(checkAll.isChecked());
                break;
            case R.id.clearing:
                if (!(escapeInfoPresenter == null)) {
                    showLoading();
                    // Sends the whole loaded list, with each row carrying its selection flag,
                    // rather than a filtered subset. Either result callback closes the loading
                    // dialog.
                    escapeInfoPresenter.updateRPEscapePayState(data);
                }
                break;
        }

    }

    /**
     * 设置选中状态
     *
     * @param elect
     */
    private void getData(boolean elect) {
        for (EscapeInfo info : data) {
            // Paid rows keep whatever flag they have. Only unpaid rows follow the select-all box.
            if (info.getIsPay() == 0) {
                info.setElect(elect);
            }
        }
        calculateMoney();
    }

    /**
     * 计算正钱和数量
     */
    private void calculateMoney() {
        // The sum is a double shown with two decimals, e.g. 12.5 + 3 shows "￥15.50".
        double money = 0;
        int num = 0;
        boolean allUnpaidElect = true;
        // Redraws the rows so each tick icon reflects the current flags.
        adapter.notifyDataSetChanged();

        for (EscapeInfo info : data) {
            // The count and total include every selected row whatever its pay state; with three
            // selected rows the button reads 结算（3).
            if (info.isElect()) {
                num = num + 1;
                money = money + info.getMoney();
            }
            if (info.getIsPay() == 0 && !info.isElect()) {
                allUnpaidElect = false;
            }
        }
        // The select-all box ends up checked only when every loaded unpaid row is selected. An
        // empty list also counts as all selected.
        if (allUnpaidElect) {
            checkAll.setChecked(true);
        } else {
            checkAll.setChecked(false);
        }
        // Locale.US keeps a dot as the decimal separator whatever the device locale.
        allMoney.setText(Html.fromHtml("合计： <font color='#FF1509'>￥" + String.format(Locale.US, "%.2f", money) + "</font>"));
        clearing.setText("结算（" + num + ")");
    }


    @Override
    public void getRPEscapeListSuccess(List<EscapeInfo> data, boolean isRefresh) {
        if (isRefresh) {

            // A refresh replaces the list in place. A load-more page is appended in the else
            // branch.
            this.data.clear();
            this.data.addAll(data);
            adapter.openLoadAnimation();
            swipeRefreshLayout.setRefreshing(false);
        } else {
            this.data.addAll(data);
        }
        // Ends the load-more spinner. openLoadMore(20, true) below re-arms it for the next page of
        // 20.
        adapter.notifyDataChangedAfterLoadMore(false);
        adapter.notifyDataSetChanged();
        adapter.openLoadMore(20, true);
    }

    @Override
    public void getRPEscapeListFailure(String result, boolean isRefresh) {
        if (isRefresh) {
            // Only this exact message empties the list on a failed refresh. Any other failure
            // keeps the previous rows on screen.
            if (result.equals("没有更多数据...")) {
                data.clear();
                adapter.notifyDataSetChanged();
                adapter.notifyDataChangedAfterLoadMore(false);
                adapter.openLoadAnimation();
            }
        } else if (page > 1) {
            // A failed load-more undoes the ++page from onLoadMoreRequested, so the next scroll
            // asks for the same page again.
            page--;
            adapter.notifyDataChangedAfterLoadMore(false);
        }
        swipeRefreshLayout.setRefreshing(false);
        // Every failure message, refresh or load-more, is also shown as a toast.
        BaseApp.toast(result);
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);

        // In browse mode, pull-to-refresh clears the search fields and their filter values but
        // keeps the selected tab's isPay. Selection mode keeps the vehicle filter.
        if (!isElect) {
            plateEt.setText("");
            noEt.setText("");
            filtrateBean.setPlateNum("");
            filtrateBean.setParkNo("");
        }
        page = 1;
        presenter.getRPEscapeList(filtrateBean, page, true, isElect, isSameEscape);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        if (isElect) {
            // Only unpaid rows can be toggled in selection mode. Taps on paid rows are ignored.
            if (data.get(i).getIsPay() == 0) {
                if (data.get(i).isElect()) {
                    data.get(i).setElect(false);
                } else {
                    data.get(i).setElect(true);
                }
                calculateMoney();
            }
        } else {
            // In browse mode the row is passed to the detail screen under the key "EscapeInfo".
            setInfoIntentOpen(data.get(i), "EscapeInfo", EscapeInfoActivity.class);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number advances before the request and is rolled back if the request fails.
        presenter.getRPEscapeList(filtrateBean, ++page, false, isElect, isSameEscape);
    }

    @Override
    public void updateRPEscapePayStateSuccess() {
        dismiss();
        BaseApp.toast("欠费账单已处理");
        // After a successful settle the screen closes instead of reloading.
        onBackPressed();
    }

    @Override
    public void updateRPEscapePayStateFailure(String result) {
        dismiss();
        // On failure the screen and the current selection stay as they were, so the user can try
        // again.
        BaseApp.toast(result);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Logger.e(TAG, "--checkedId=" + checkedId + "---,,group==" + group.toString());
        // The checked button's position is found by scanning children because checkedId is a view
        // id, not a position. Indices 0, 1 and 2 give isPay -1, 0 and 1.
        for (int i = 0; i < carRadioGroup.getChildCount(); i++) {
            if (carRadioGroup.getChildAt(i).getId() == checkedId) {
                Logger.e(TAG, ",--checkedId=" + checkedId + "---,i==" + i);
                filtrateBean.setIsPay(i - 1);
            }
        }
        // Changing tab always reloads from page 1.
        page = 1;
        presenter.getRPEscapeList(filtrateBean, page, true, isElect, isSameEscape);
    }


}
