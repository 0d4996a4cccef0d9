/*
 * Queries a single car owner by licence plate and shows the result in a details panel. The plate
 * is entered in two parts: a city prefix in etPlateCity, also set by sticky PlateInfo events from
 * the plate dialog, and the remaining characters in editPlateNum, typed through PlateListener's
 * keyboard window. onClick joins both parts into the plate field and hands it to
 * OwnerInfoPresenter. The presenter answers through findOwnersSuccess or findOwnersFailure, which
 * close the keyboard and loading state and then fill or hide the panel. A plate passed in the
 * LPRData extra starts a query as soon as data is initialised.
 */
package com.meltevel.parkingmanagement.ui.info.owner;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.beans.OwnerInfo;
import com.meltevel.parkingmanagement.beans.PlateInfo;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.dialogs.DialogManager;
import com.meltevel.parkingmanagement.listeners.PlateListener;
import com.meltevel.parkingmanagement.ui.info.StaticManagement;
import com.meltevel.parkingmanagement.utils.Commons;

import de.greenrobot.event.EventBus;

import java.util.List;

public class OwnerInfoActivity extends BaseActivity implements OwnerInfoContact.View {
    public static String TAG = "OwnerInfoActivity";

    @BindView(R.id.home_plate_num)
    TextView editPlateNum;
    @BindView(R.id.choice_plate)
    TextView etPlateCity;
    @BindView(R.id.bar_title)
    TextView title;
    @BindView(R.id.item_owner_plate)
    TextView plateText;
    @BindView(R.id.item_owner_name)
    TextView nameText;
    @BindView(R.id.item_owner_cardType)
    TextView cardTypeText;
    @BindView(R.id.item_owner_tel)
    TextView telText;
    @BindView(R.id.item_owner_address)
    TextView addrText;
    @BindView(R.id.item_owner_remark)
    TextView remarkText;
    @BindView(R.id.owner_data_linear)
    LinearLayout ownerLinear;

    /**
     * Extra from the launching intent; index 1 holds the plate used for the automatic first query.
     */
    private String[] data;
    /**
     * Last plate sent to the presenter; findOwnersSuccess displays this value, not a plate taken
     * from the response.
     */
    private String plate;
    private PlateListener plateListener;
    private Dialog plateDialog;

    private OwnerInfoPresenter presenter;

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_owner);
    }

    @Override
    protected void initView() {
        title.setText("车主信息查询");
        isOpen(true,true);
        // The presenter is created here and used later by initData and onClick.
        presenter = new OwnerInfoPresenter(OwnerInfoActivity.this,this);
    }

    @Override
    protected void initData() {
        // Sticky registration also delivers a PlateInfo that was posted before this screen
        // existed, through onEventMainThread; onDestroy undoes it.
        EventBus.getDefault().registerSticky(this);
        data = getIntent().getStringArrayExtra("LPRData");
        plateListener = new PlateListener(this, editPlateNum);
        plateDialog = DialogManager.createDialog(this, "plateDialog");
        List<User> users = UserManager.getInstance(this).queryUserList();
        // With no stored user the method returns before the city names load and before the LPRData
        // plate is read, so no automatic query runs.
        if (users == null || users.size() ==0){
            return;
        }
        StaticManagement.getCityNames(this,""+users.get(0).getProCode());
        // The first character is the city prefix and the rest is the number, so 粤B12345 splits
        // into 粤 and B12345; the non-empty check keeps substring(0, 1) in range.
        if (data != null && data.length > 1 && !data[1].isEmpty()) {
            plate = data[1];
            etPlateCity.setText(plate.substring(0, 1));
            editPlateNum.setText(plate.substring(1, plate.length()));
            presenter.findOwners(plate,1,true);
        }
    }

    @OnClick({R.id.home_plate_num, R.id.plate_city, R.id.plate_entrance_but,R.id.item_owner_tel})
    public void onClick(View view) {
        // Rebuilt on every click, including clicks that do not query. An empty number clears the
        // whole plate, so city 粤 with no number queries with an empty string.
        plate = etPlateCity.getText().toString().trim() + editPlateNum.getText().toString().trim();
        if (editPlateNum.getText().toString().trim().isEmpty()){
            plate = "";
        }
        switch (view.getId()) {
            case R.id.home_plate_num:  //车牌输入
                plateListener.viewPosition(view);
                break;
            case R.id.plate_city:     //开启车牌选择页面
                // The isShowing check avoids a second show, and the keyboard window is closed
                // first so it does not cover the dialog.
                if (plateDialog != null && !plateDialog.isShowing()) {
                    plateListener.dismissKeyboardWindow();
                    plateDialog.show();
                }
                break;
            case R.id.plate_entrance_but:
                if (presenter != null) {
                    showLoading();
                    presenter.findOwners(plate,1,true);
                }
                break;
            case R.id.item_owner_tel:
                // Only a non-empty number is dialled.
                if (!telText.getText().toString().trim().isEmpty()){
                    Commons.openTel(OwnerInfoActivity.this,telText.getText().toString().trim());
                }
                break;

        }
    }

    /**
     * EventBus delivers this method on the main thread because of its name, so the view can be set
     * directly; an empty city keeps the current prefix.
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
    public void findOwnersSuccess(List<OwnerInfo> data,boolean isRefresh) {

    }

    @Override
    public void findOwnersSuccess(OwnerInfo data) {
        ownerLinear.setVisibility(View.VISIBLE);
        dismissKey();
        dismiss();
        plateText.setText(plate);
        nameText.setText(data.getName());
        cardTypeText.setText(data.getName());
        nameText.setText(data.getName());
        cardTypeText.setText("计费类型：" + data.getCardType());
        // When an expire date exists it is appended in full-width brackets, so type T with expiry
        // E reads 计费类型：T（E）.
        if (!TextUtils.isEmpty(data.getExpireDate())) {
            cardTypeText.setText(cardTypeText.getText() + String.format("（%s）",data.getExpireDate()));
        }
        telText.setText(data.getMobile());
        // The 临时车 card type labels the address as a visiting address; every other type uses the
        // plain address label.
        if (data.getCardType().equals("临时车")){
            addrText.setText("到访地址："+ data.getAddr());
        }else {
            addrText.setText("地址："+ data.getAddr());
        }
        remarkText.setText("备注："+data.getRemark());
    }

    @Override
    public void findOwnersFailure(String tip) {
        // INVISIBLE hides the previous owner's details but keeps the panel's layout space.
        ownerLinear.setVisibility(View.INVISIBLE);
        dismissKey();
        dismiss();
        BaseApp.toast(tip);
    }

    /**
     * The null check lets this run even if the listener was never created.
     */
    private void dismissKey() {
        if (plateListener != null) {
            plateListener.dismissKeyboardWindow();}
    }
}
