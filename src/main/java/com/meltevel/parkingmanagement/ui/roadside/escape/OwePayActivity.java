/*
 * Shows the unpaid parking bills for one plate and lets the operator settle them. initView reads
 * the CarportBean from the launching intent and copies its plate into filtrateBean. initData
 * creates both presenters and requests the list. The result arrives in getRPEscapeListSuccess or
 * getRPEscapeListFailure, which refill the shared escapeList that the adapter displays and
 * calculateMoney totals. Settling goes through the payment dialog or, when ETC is enabled, through
 * ETCPayActivity, whose OK result calls updateRPEscapePayState on the same list; on success the
 * screen closes.
 */
package com.meltevel.parkingmanagement.ui.roadside.escape;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.beans.CarportBean;
import com.meltevel.parkingmanagement.beans.EscapeInfo;
import com.meltevel.parkingmanagement.beans.EtcPayBean;
import com.meltevel.parkingmanagement.beans.FiltrateBean;
import com.meltevel.parkingmanagement.dialogs.DialogManager;
import com.meltevel.parkingmanagement.ui.roadside.etcpay.ETCPayActivity;
import com.meltevel.parkingmanagement.utils.AppConfigManager;
import com.meltevel.parkingmanagement.view.RecycleViewDivider;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OwePayActivity extends BaseActivity implements OwePayContact.View,
        SwipeRefreshLayout.OnRefreshListener, EscapeInfoContact.View {

    private OwePayPresenter payPresenter;
    private EscapeInfoPresenter escapeInfoPresenter;
    /**
     * Request code for ETCPayActivity; onActivityResult only acts on results carrying this code.
     */
    private static final int REQUEST_CODE = 100;
    /**
     * Filter handed to the presenter; the plate is set here in initView, and the presenter also
     * writes auid and isPay into this same object.
     */
    private FiltrateBean filtrateBean = new FiltrateBean();
    private CarportBean carportBean = new CarportBean();  //车位
    /**
     * This exact list instance is given to the adapter, so it is changed in place with clear and
     * addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<EscapeInfo> escapeList = new ArrayList<>();
    private OwePayAdapter adapter;
    TextView title;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView allMoney;
    TextView clearing;
    TextView plateView;
    ImageView barMenu;
    Button barBt;
    /**
     * At least one integer digit and exactly two decimals, so 12.5 becomes "12.50" and 0 becomes
     * "0.00".
     */
    DecimalFormat df = new DecimalFormat("######0.00");
    private static final String TAG = "OwePayActivity";


    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_owe_pay);
    }

    @Override
    protected void initView() {
        isOpen(true, true);
        // The launching intent must carry a CarportBean under "carportBean"; without it this field
        // becomes null and the plate lookups below throw.
        carportBean = (CarportBean) this.getIntent().getSerializableExtra("carportBean");
        title.setText(R.string.record_title5);
        filtrateBean.setPlateNum(carportBean.getPlateNum());
        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, R.drawable.divider_1dp);
        // A staggered grid with one vertical span lays the bills out as a plain list.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(divider);
        adapter = new OwePayAdapter(R.layout.item_owe_pay, escapeList);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.measure(0, 20);
        // The spinner stays on until one of the list callbacks turns it off.
        swipeRefreshLayout.setRefreshing(true);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.notifyDataSetChanged();
        adapter.openLoadMore(true);
        plateView.setText("---车牌号："+carportBean.getPlateNum()+"---");
        barMenu.setVisibility(View.GONE);
        // The ETC deduction button appears only when AppConfigManager reports ETC as enabled.
        barBt.setVisibility(AppConfigManager.isETCOpen() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
        payPresenter = new OwePayPresenter(this, this);
        escapeInfoPresenter = new EscapeInfoPresenter(this, this);
        // Both presenters must exist before any click: the payment dialog and onActivityResult
        // both use escapeInfoPresenter.
        payPresenter.getRPEscapeList(filtrateBean);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clearing://结算
                if (payPresenter == null) return;
                Intent intent = new Intent();
                setInfoIntent(intent, (Serializable) escapeList, PaymentDialog.PAY_DATA);
                setInfoIntent(intent, 1, PaymentDialog.PAY_TYPE);
                // The dialog gets escapeInfoPresenter and the loading dialog so it can submit a
                // cash payment itself; it reads PAY_DATA and PAY_TYPE from this activity's
                // getIntent().
                DialogManager.PaymentDialog(this, escapeInfoPresenter, loadingDialog).show();
                break;
            case R.id.bar_bt:
                // ETC deduction needs exactly one bill: more than one shows a toast refusing
                // multi-bill ETC payment, and none shows a toast that no bill was fetched.
                if (escapeList != null && escapeList.size() > 0) {
                    if (escapeList.size() > 1) {
                        BaseApp.toast("无法同时选择多项进行ETC扣款支付");
                    } else {
                        EtcPayBean etcPayBean = new EtcPayBean();
                        etcPayBean.setPlateNum(escapeList.get(0).getPlateNum());
                        // The ETC amount is the money of that single bill, and the bill's plate
                        // goes with it.
                        etcPayBean.setPayMoney(escapeList.get(0).getMoney());
                        Intent b = new Intent(this, ETCPayActivity.class);
                        b.putExtra("EtcPayBean", etcPayBean);
                        startActivityForResult(b, REQUEST_CODE);
                    }
                } else {
                    BaseApp.toast("未获取到欠费账单");
                }

                break;
        }
    }

    @Override
    public void getRPEscapeListSuccess(List<EscapeInfo> list) {
        // Contents are replaced rather than appended, so each load shows only the latest server
        // result.
        escapeList.clear();
        escapeList.addAll(list);
        adapter.openLoadAnimation();
        swipeRefreshLayout.setRefreshing(false);
        adapter.notifyDataChangedAfterLoadMore(false);
        adapter.notifyDataSetChanged();
        // Fewer than 20 bills turns load-more off; 20 or more enables it with a page size of 20.
        // For example, 7 bills gives no load-more footer.
        if (escapeList.size() < 20) {
            adapter.openLoadMore(false);
        } else {//可以刷新加载
            adapter.openLoadMore(20, true);
        }
        // The total and the settle button count are refreshed from the new list.
        calculateMoney();
    }

    @Override
    public void getRPEscapeListFailure(String message) {
        // Only this exact message empties the list; any other failure text keeps the rows already
        // shown and just stops the spinner and toasts.
        if (message.equals("没有更多数据...")) {
            escapeList.clear();
            adapter.notifyDataSetChanged();
            adapter.notifyDataChangedAfterLoadMore(false);
            adapter.openLoadAnimation();
        }
        swipeRefreshLayout.setRefreshing(false);
        BaseApp.toast(message);
    }

    //重新计算总金额
    private void calculateMoney() {
        adapter.notifyDataSetChanged();
        // Sums every bill's money and counts the bills, so number always equals escapeList.size();
        // bills of 5.0 and 7.5 give "￥12.50" and a count of 2 on the settle button.
        double dd = 0;
        int number = 0;
        for (EscapeInfo orderInfo : escapeList) {
            dd += orderInfo.getMoney();
            number++;
        }
        // Html.fromHtml renders the amount inside a red font tag.
        allMoney.setText(Html.fromHtml("总金额： <font color='#FF1509'>￥" + df.format(dd) + "</font>"));
        clearing.setText("结算（" + number + "）");
    }

    //结算成功，向后台发送请求参数成功
    @Override
    public void updateRPEscapePayStateSuccess() {
        dismiss();
        BaseApp.toast("欠费账单已处理");
        // After the server accepts the payment state, the screen is left.
        onBackPressed();
    }

    @Override
    public void updateRPEscapePayStateFailure(String message) {
        dismiss();
        BaseApp.toast(message);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only logs; it does not reload the list.
        Log.e(TAG, "onRefresh");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to an OK result from ETCPayActivity; the returned "EtcBean" extra and the
        // whole bill list are sent together to record the payment.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && escapeList != null) {
            EtcPayBean etc = data.getParcelableExtra("EtcBean");
            loadingDialog.show();
            escapeInfoPresenter.updateRPEscapePayState(escapeList, etc);
        }
    }
}
