/*
 * Lists saved inventory records in a two-column grid, in one of two modes chosen by the boolean
 * extra "InventoryInfoActivity": a plain record list, or a verification mode. Verification mode
 * compares the stored records against DisclaimerDialog.sun and opens each record in
 * InventoryVerifyActivity. The records sit in one list shared with the adapter; getData refills it
 * from InventoryInfoManager, and notifyDataSetChanged redraws it. onRestart recounts the records
 * whenever the screen returns to the front. In verification mode, once none remain, it posts an
 * INVENTORY_BACK event and closes itself.
 */
package com.meltevel.parkingmanagement.ui.setting.inventory;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.db.bean.InventoryInfo;
import com.meltevel.parkingmanagement.db.manager.InventoryInfoManager;
import com.meltevel.parkingmanagement.dialogs.DialogManager;
import com.meltevel.parkingmanagement.dialogs.HintDialog;
import com.meltevel.parkingmanagement.ui.setting.inventory.adapter.InventoryInfoAdapter;
import com.meltevel.parkingmanagement.ui.setting.inventory.dialog.DisclaimerDialog;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.parkingmanagement.view.RecycleViewDivider;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class InventoryInfoActivity extends BaseActivity implements BaseQuickAdapter.OnRecyclerViewItemChildClickListener {
    public static final String TAG = "InventoryInfoActivity";
    @BindView(R.id.bar_back)
    ImageView back;
    @BindView(R.id.bar_title)
    TextView title;
    @BindView(R.id.inventory_text)
    TextView text;
    @BindView(R.id.inventory_rv)
    RecyclerView inventoryEv;
    private InventoryInfoAdapter adapter;
    private List<InventoryInfo> data = new ArrayList<>();
    private RecycleViewDivider mRecycleViewDivider;
    private Dialog carImgDialog;
    /**
     * True when launched with the "InventoryInfoActivity" extra set. It picks verification mode
     * over the plain list for titles, texts, item clicks and exit.
     */
    private boolean isInventoryActivity;
    /**
     * Record count read in onRestart; it stays zero until then.
     */
    long sum = 0;
    /**
     * Set when the activity object is created. onBack measures its two-second back-key guard from
     * this moment.
     */
    private long openTime = System.currentTimeMillis();
    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_inventory_info);
    }

    @Override
    protected void initView() {
        isInventoryActivity = getIntent().getBooleanExtra("InventoryInfoActivity", false);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_back);
        if (isInventoryActivity) {
            title.setText("盘点车辆记录校验");
            // Counted vehicles that do have present-vehicle info are the total minus the stored
            // records. For example, sun 10 with 3 stored records gives 7 with info and 3 without.
            long cun = DisclaimerDialog.sun - InventoryInfoManager.getInstance(this).getInfoNumber();
            // The static hint text is filled in before the CarPlateDialog is created and shown.
            HintDialog.hint = "盘点车辆总数为:" + DisclaimerDialog.sun + "辆,\n盘点到且有在场车辆信息的为" + cun +
                    "辆,\n盘点到但没有在场车辆信息的为" + InventoryInfoManager.getInstance(this).getInfoNumber() + "辆";
            DialogManager.createDialog(this, "CarPlateDialog").show();
            text.setTextSize(12);
            text.setText("盘点车辆总数为:" + DisclaimerDialog.sun + "辆,\t\t盘点到且有在场车辆信息的为" + cun + "辆," +
                    "\t\t盘点到但没有在场车辆信息的为" + InventoryInfoManager.getInstance(this).getInfoNumber() + "辆");

        } else {
            text.setTextSize(14);
            title.setText("盘点车辆记录");
            text.setText("盘点车辆总数 ： " + InventoryInfoManager.getInstance(this).getInfoNumber());
        }
    }

    @Override
    protected void initData() {
        // Fills data before the adapter is built around that same list, so later changes to data
        // appear after notifyDataSetChanged.
        getData();
        adapter = new InventoryInfoAdapter(R.layout.item_inventory_info,
                data, this);
        mRecycleViewDivider = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL,
                R.drawable.divider_1dp);
        inventoryEv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));//设置布局管理器
        inventoryEv.setAdapter(adapter);
        inventoryEv.addItemDecoration(mRecycleViewDivider);
        adapter.setOnRecyclerViewItemChildClickListener(this);
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sum = InventoryInfoManager.getInstance(this).getInfoNumber();
        long cun = DisclaimerDialog.sun - sum;
        if (sum > 0) {
            text.setTextSize(14);
            text.setText("盘点车辆总数 ： " + sum);
            getData();
            adapter.notifyDataSetChanged();
            // In verification mode, the plain count text set just above is replaced by the
            // three-part summary.
            if (isInventoryActivity) {
                text.setTextSize(12);
                text.setText("盘点车辆总数为:" + DisclaimerDialog.sun + "辆,\t盘点到且有在场车辆信息的为" + cun + "辆," +
                        "\t盘点到但没有在场车辆信息的为" + InventoryInfoManager.getInstance(this).getInfoNumber() + "辆");
            }
        } else {
            if (isInventoryActivity) {
                text.setTextSize(12);
                text.setText("盘点车辆总数为:" + DisclaimerDialog.sun + "辆,\t盘点到且有在场车辆信息的为"
                        + cun + "辆," + "\t盘点到但没有在场车辆信息的为" + InventoryInfoManager.getInstance(this).getInfoNumber() + "辆");
                // getData leaves the list untouched when the query is empty, so the stale rows
                // have to be cleared here.
                data.clear();
                adapter.notifyDataSetChanged();
                // Finishing waits 100 ms after the list is emptied, and the event is posted before
                // finish is called.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.INVENTORY_BACK));
                        finish();
                        BaseApp.toast("盘点记录已经校验完毕,退出校验");
                    }
                }, 100);

            } else {
                text.setTextSize(14);
                text.setText("盘点车辆总数 ： " + sum);
                data.clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取缓存数据
     */
    private void getData() {
        List<InventoryInfo> l = InventoryInfoManager.getInstance(this).queryInventoryInfoList();
        // A null or empty result keeps the previous contents of data. Callers clear it themselves
        // when no records remain.
        if (l != null && l.size() > 0) {
            data.clear();
            data.addAll(l);
            Logger.e(TAG, data.toString());
        }
    }

    @OnClick(R.id.bar_back)
    public void onClick(View view) {
        if (view.getId() == R.id.bar_back) {
            exit();
        }
    }

    /**
     * 退出
     */
    private void exit() {
        // In verification mode with records still left, leaving goes through a dialog after
        // DisclaimerDialog.sourceState is reset to false. Otherwise the screen simply goes back.
        if (isInventoryActivity) {
            if (InventoryInfoManager.getInstance(this).getInfoNumber() > 0) {
                DisclaimerDialog.sourceState = false;
                DialogManager.createDialogs(this, null, loadingDialog).show();
            } else {
                onBackPressed();
            }
        } else {
            onBackPressed();
        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
        // position indexes data, the same list the adapter displays.
        Intent intent = new Intent();
        if (isInventoryActivity) {
            // Hands the whole record to the verification screen.
            setInfoIntent(intent, data.get(position), "InventoryVerifyActivity");
            startActivity(intent.setClass(this, InventoryVerifyActivity.class));
        } else {
            // Plain mode passes only the record image, under the "img" key, before showing the
            // CarImgDialog.
            setInfoIntent(intent, data.get(position).getImg(), "img");
            carImgDialog = DialogManager.createDialog(this, "CarImgDialog");
            carImgDialog.show();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //当为返回键且为按下事件
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Only the first down event of a back press is handled here. The hardware back key
            // reaches onBackPressed through onBack and never goes through exit() and its dialog.
            return onBack();
        }
        return super.onKeyDown(keyCode, event);

    }
    /**
     * 界面打开超过两秒后才响应返回键
     *
     * @return 是否已处理返回键
     */
    private boolean onBack() {
        //距界面打开的时间
        long backCount = System.currentTimeMillis() - openTime;
        // For the first 2000 ms after the activity was created, the press returns false without
        // calling onBackPressed or super.onKeyDown. After that it goes back and reports the press
        // as handled.
        if (backCount > 2 * 1000) {
            onBackPressed();
        } else {
             return false;
        }return true;

    }
}
