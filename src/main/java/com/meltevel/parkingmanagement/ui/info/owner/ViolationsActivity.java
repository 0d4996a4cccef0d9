/*
 * Looks up violation records for a plate and lists them. The plate is entered the same way as on
 * the owner screen: a city prefix chosen in a dialog and delivered by sticky PlateInfo events,
 * plus characters typed through PlateListener. Results from ViolationsPresenter replace the
 * contents of the data list that the adapter shares, and an empty result shows the marquee notice
 * instead. Tapping a row's child views either opens a car image dialog or dials the listed mobile
 * number.
 */
package com.meltevel.parkingmanagement.ui.info.owner;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.beans.PlateInfo;
import com.meltevel.parkingmanagement.beans.ViolationsInfo;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.dialogs.DialogManager;
import com.meltevel.parkingmanagement.listeners.PlateListener;
import com.meltevel.parkingmanagement.ui.info.StaticManagement;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.MarqueeTextView;
import com.meltevel.parkingmanagement.view.RecycleViewDivider;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ViolationsActivity extends BaseActivity implements ViolationsContact.View, BaseQuickAdapter.OnRecyclerViewItemChildClickListener {
    private static final String TAG = "ViolationsActivity";

    @BindView(R.id.bar_title)
    TextView textView;
    @BindView(R.id.violations_info_list)
    RecyclerView recyclerView;
    @BindView(R.id.violations_marquee_text)
    MarqueeTextView marqueeTextView;
    @BindView(R.id.choice_plate)
    TextView etPlateCity;
    @BindView(R.id.home_plate_num)
    TextView editPlatenum;


    /**
     * Drives the plate keyboard window bound to editPlatenum; it is also closed before each query
     * and on destroy.
     */
    private PlateListener plateListener;
    private Dialog plateDialog;

    /**
     * City prefix plus number, rebuilt on each click.
     */
    private String plate = "";

    private ViolationsAdapter adapter;
    /**
     * This list instance is handed to the adapter, so it must be changed in place, never
     * reassigned, for the list on screen to update.
     */
    private List<ViolationsInfo> data = new ArrayList<>();

    private ViolationsPresenter presenter;

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_violations);
    }

    @Override
    protected void initView() {
        isOpen(true,true);
        textView.setText("违规记录");
        // Sticky registration delivers a PlateInfo posted earlier, even one posted before this
        // screen opened; onDestroy unregisters.
        EventBus.getDefault().registerSticky(this);
        plateListener = new PlateListener(this, editPlatenum);    //汽车车牌输入框的监听
        plateDialog = DialogManager.createDialog(this, "plateDialog");    //汽车车牌的选择页面显示
        List<User> users = UserManager.getInstance(this).queryUserList();
        // Without a stored user only the city-name load is skipped; the keyboard listener and
        // dialog are already set up.
        if (users == null || users.size() ==0){
            return;
        }
        StaticManagement.getCityNames(this,""+users.get(0).getProCode());
    }

    @Override
    protected void initData() {
        presenter = new ViolationsPresenter(ViolationsActivity.this,this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Draws a divider between the vertically stacked rows.
        recyclerView.addItemDecoration(new RecycleViewDivider(ViolationsActivity.this, LinearLayoutManager.HORIZONTAL));
        adapter = new ViolationsAdapter(R.layout.item_violations_info, data, this);
        recyclerView.setAdapter(adapter);
        adapter.setOnRecyclerViewItemChildClickListener(this);
        // The first query sends only the city prefix text, with no number, as soon as the list is
        // ready.
        if (presenter != null){
            showLoading();
            plateListener.dismissKeyboardWindow();
            presenter.findViolations(etPlateCity.getText().toString().trim());
        }
    }

    @OnClick({R.id.home_plate_num, R.id.plate_city, R.id.plate_entrance_but})
    public void onClick(View view) {
        // Unlike on the owner screen, an empty number is not cleared, so city 粤 with no number
        // queries with 粤 alone.
        plate = etPlateCity.getText().toString().trim() + editPlatenum.getText().toString().trim();
        switch (view.getId()) {
            case R.id.home_plate_num:  //车牌输入
                plateListener.viewPosition(view);
                break;
            case R.id.plate_city:     //开启车牌选择页面
                // The isShowing check avoids a second show, and the keyboard window closes first.
                if (plateDialog != null && !plateDialog.isShowing()) {
                    plateListener.dismissKeyboardWindow();
                    plateDialog.show();
                }
                break;
            case R.id.plate_entrance_but:
                if (presenter != null) {
                    showLoading();
                    plateListener.dismissKeyboardWindow();
                    presenter.findViolations(plate);
                }
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.item_info_img:
                Intent intent = new Intent();
                // position indexes the shared data list, which holds the adapter's rows in the
                // same order.
                setInfoIntent(intent, data.get(position).getPicPlateNum(),"img");
                // A new image dialog is created on every tap.
                DialogManager.createDialog(this, "CarImgDialog").show();
                break;
            case R.id.item_violations_mobile:
                // A null or empty number shows a toast instead of dialling.
                if (data.get(position).getMobile() != null && !data.get(position).getMobile().isEmpty()){
                    Commons.openTel(ViolationsActivity.this,data.get(position).getMobile());
                }else {
                    BaseApp.toast("手持机号码无效，无法拨打");
                }
                break;
        }
    }

    /**
     * EventBus delivers this method on the main thread because of its name, so the city view is
     * set directly; an empty city is ignored.
     */
    public void onEventMainThread(PlateInfo plateInfo) {
        if (!TextUtils.isEmpty(plateInfo.getPlateCity())) {
            etPlateCity.setText(plateInfo.getPlateCity());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (plateListener != null) {
            plateListener.dismissKeyboardWindow();
        }
        if (plateDialog != null && plateDialog.isShowing()) {
            plateDialog.dismiss();
        }
    }

    @Override
    public void findViolationsSuccess(List<ViolationsInfo> data) {
        dismiss();
        // On an empty result the old rows are cleared, and the marquee and a toast are shown.
        if (data.size() > 0) {
            // The parameter shadows the field, so this.data is the adapter's list. Clearing and
            // refilling it in place keeps the adapter on the list it was given: 3 old rows
            // followed by 2 new ones leave exactly the 2 new rows.
            this.data.clear();
            this.data.addAll(data);
            adapter.notifyDataSetChanged();
            marqueeTextView.setVisibility(View.GONE);
        } else {
            this.data.clear();
            adapter.notifyDataSetChanged();
            marqueeTextView.setVisibility(View.VISIBLE);
            BaseApp.toast("未找到该车的违规记录");
        }
    }

    @Override
    public void findViolationsFailure(String tip) {
        dismiss();
        BaseApp.toast(tip);
    }
}
