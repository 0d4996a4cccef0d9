/*
 * Lets the user check one inventory record against similar parked cars. The record arrives as a
 * Serializable extra under the TAG key, and its picture, plate and time are shown.
 * InventoryVerifyPresenter looks up similar plates; the user picks one to be replaced by this
 * plate, or deletes the record. The chosen car is kept in carInfo, and its row is highlighted
 * through each CarInfo's edit flag. Both success callbacks close the loading dialog and leave the
 * screen.
 */
package com.meltevel.parkingmanagement.ui.setting.inventory;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.db.bean.CarInfo;
import com.meltevel.parkingmanagement.db.bean.InventoryInfo;
import com.meltevel.parkingmanagement.dialogs.DialogManager;
import com.meltevel.parkingmanagement.ui.setting.inventory.adapter.InventoryVerifyAdapter;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.parkingmanagement.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class InventoryVerifyActivity extends BaseActivity implements
        BaseQuickAdapter.OnRecyclerViewItemChildClickListener,
        InventoryVerifyContact.View {

    /**
     * Also used as the intent extra key that carries the record into this screen.
     */
    public static final String TAG = "InventoryVerifyActivity";

    @BindView(R.id.bar_title)
    TextView title;
    @BindView(R.id.verify_img)
    ImageView img;
    @BindView(R.id.verify_plate_number)
    TextView tvPlate;
    @BindView(R.id.verify_time)
    TextView tvTime;
    @BindView(R.id.verify_rv)
    RecyclerView verifyRv;

    private InventoryInfo inventoryInfo;
    private InventoryVerifyAdapter inventoryVerifyAdapter;
    /**
     * Backing list owned by the adapter. It is cleared and refilled in place rather than replaced,
     * so the adapter keeps seeing the same list.
     */
    private List<CarInfo> carInfos = new ArrayList<>();
    private InventoryVerifyPresenter presenter;
    /**
     * Car chosen for replacement. It is set by a row tap or preselected from the first search
     * result.
     */
    private CarInfo carInfo;

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_inventory_verify);
    }

    @Override
    protected void initView() {
        // Null when the extra is missing. The header then keeps its layout defaults.
        inventoryInfo = (InventoryInfo) getIntent().getSerializableExtra(TAG);

        isOpen(true, true);
        title.setText("盘点车辆记录校验");
        if (inventoryInfo != null) {
            Glide.with(this)
                    .load(inventoryInfo.getImg())
                    .placeholder(R.mipmap.img1)
                    .error(R.mipmap.img1)
                    .dontTransform()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .priority(Priority.NORMAL)
                    .into(img);

            tvPlate.setText(inventoryInfo.getPlateNum());
            tvTime.setText(Commons.timeFormat(inventoryInfo.getTime()));
        }
    }

    @Override
    protected void initData() {
        presenter = new InventoryVerifyPresenter(this, this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        verifyRv.setLayoutManager(manager);
        verifyRv.addItemDecoration(new RecycleViewDivider(this, 0));
        inventoryVerifyAdapter = new InventoryVerifyAdapter(R.layout.item_entrance_record, carInfos, this);
        verifyRv.setAdapter(inventoryVerifyAdapter);
        inventoryVerifyAdapter.setOnRecyclerViewItemChildClickListener(this);

        // The search starts as soon as the list is wired, using the plate of the record being
        // verified.
        presenter.findLikePlateList(inventoryInfo.getPlateNum());
    }

    @OnClick({R.id.verify_img, R.id.verify_but, R.id.verify_but1})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.verify_img:
                // Hands the record's image to the car image dialog under the "img" key before the
                // dialog is shown.
                setInfoIntent(intent, inventoryInfo.getImg(), "img");
                DialogManager.createDialog(this, "CarImgDialog").show();
                break;
            case R.id.verify_but:
                // Replacing needs a chosen car. A toast is shown, and neither the loading dialog
                // nor a request starts.
                if (carInfo == null) {
                    BaseApp.toast("请先选中相似车辆");
                    return;
                }

                showLoading();
                // Sends the chosen car's id with this record's plate, so the presenter replaces
                // that car's plate.
                presenter.updateParkCarInfoById(carInfo.getId(), inventoryInfo.getPlateNum());
                break;
            case R.id.verify_but1:
                showLoading();
                // Deletes by plate only; no car selection is needed.
                presenter.deletePlate(inventoryInfo.getPlateNum());
                break;
        }
    }

    /**
     * 条目点击事件
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // Only the tapped row gets the flag. For example, tapping position 2 of 4 sets rows 0, 1
        // and 3 to false.
        for (int i = 0; i < carInfos.size(); i++) {
            if (position == i) {
                carInfos.get(i).setIseditPlate(true);
            } else {
                carInfos.get(i).setIseditPlate(false);
            }
        }
        carInfo = carInfos.get(position);
        Logger.e(TAG, carInfo.toString());
        inventoryVerifyAdapter.notifyDataSetChanged();
    }

    @Override
    public void findLikePlateListSuccess(List<CarInfo> carInfos) {
        this.carInfos.clear();
        // The first result becomes the selection without its row flag being set. An empty result
        // leaves carInfo as it was.
        if (carInfos != null && carInfos.size() > 0)
            carInfo = carInfos.get(0);
        this.carInfos.addAll(carInfos);
        inventoryVerifyAdapter.notifyDataSetChanged();
    }

    @Override
    public void findLikePlateListFailure(String message) {
        // No loading dialog is open during the search, so only a toast is shown.
        BaseApp.toast(message);
    }

    @Override
    public void updateParkCarInfoByIdSuccess() {
        // The dialog opened in onClick is closed before the toast and navigation.
        DialogManager.dismiss(loadingDialog);
        BaseApp.toast("该车已经替换成功");
        onBackPressed();
    }

    @Override
    public void updateParkCarInfoByIdFailure(String message) {
        DialogManager.dismiss(loadingDialog);
        BaseApp.toast(message);
    }

    @Override
    public void deletePlateSuccess() {
        DialogManager.dismiss(loadingDialog);
        BaseApp.toast("该车已经删除");
        onBackPressed();
    }
}
