/*
 * Takes the recognition result passed in the "LPRData" string array and, once the array passes its
 * check, shows its picture and plate straight away. It then asks VerifyExitPresenter for the stay
 * on record and fills the rest of the screen from the View callbacks. initData starts the lookup
 * after showing a loading indicator, and verifyExitInfoSuccess, verifyExitInfoFailure and
 * blackListCar each close that indicator before writing to the screen. The details block stays
 * hidden unless a record whose iden is not "-1" comes back. The activity is its own
 * VerifyExitContact.View, so the presenter reports straight back to it.
 */
package com.meltevel.parkingmanagement.ui.operation.inspect;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.manager.CarTypeManager;
import com.meltevel.parkingmanagement.db.manager.CardTypeManager;
import com.meltevel.parkingmanagement.ui.operation.exit.VerifyExitContact;
import com.meltevel.parkingmanagement.ui.operation.exit.VerifyExitPresenter;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.TimeConversion;

/**
 * 一键巡检: the camera's inspection mode opens this screen with "LPRData" (picture, plate, colour).
 * It looks the plate up the way exit verification does and shows the stay that is on record.
 */
public class InspectInfoActivity extends BaseActivity implements VerifyExitContact.View {

    @BindView(R.id.bar_title)
    TextView textView;
    @BindView(R.id.in_url_img)
    ImageView img;
    @BindView(R.id.inspect_card_type)
    TextView cardText;
    @BindView(R.id.inspect_plate)
    TextView plateText;
    @BindView(R.id.inspect_car_type)
    TextView carText;
    @BindView(R.id.inspect_in_time)
    TextView inTimeText;
    /**
     * Block that initView hides and verifyExitInfoSuccess makes visible only for a plate that has
     * a record.
     */
    @BindView(R.id.inspect_linear)
    LinearLayout linearLayout;
    @BindView(R.id.inspect_out_time)
    TextView outTimeText;
    @BindView(R.id.inspect_stop_time)
    TextView stopTimeText;
    @BindView(R.id.inspect_money)
    TextView moneyText;
    @BindView(R.id.inspect_name)
    TextView nameText;
    @BindView(R.id.delete_text)
    TextView deleteText;
    @BindView(R.id.upload_text)
    TextView uploadText;

    /**
     * Created in initData with this activity as both the context and the view, so its results
     * arrive in the callbacks below.
     */
    private VerifyExitPresenter presenter;

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_particulars);
    }

    @Override
    protected void initView() {
        isOpen(true, true);
        textView.setText("巡检信息");
        // The record screen's delete and upload actions do not apply to an inspection.
        deleteText.setVisibility(View.GONE);
        uploadText.setVisibility(View.GONE);
        linearLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        presenter = new VerifyExitPresenter(this, this);
        String[] data = getIntent().getStringArrayExtra("LPRData");
        // The array needs at least two entries and a non-empty plate at index 1. Otherwise the
        // screen keeps its layout text, no lookup is made and the loading indicator is never
        // shown.
        if (data == null || data.length < 2 || data[1].isEmpty()) {
            BaseApp.toast("数据错误，请重新识别车牌");
            return;
        }
        // data[0] is loaded as the picture, and img1 is shown while it loads and if the load
        // fails.
        Glide.with(this).load(data[0])
                .placeholder(R.mipmap.img1)
                .error(R.mipmap.img1)
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .priority(Priority.NORMAL).into(img);
        plateText.setText(data[1]);
        showLoading();
        // Looks the plate up with an empty card number and type 0; the handler answers through
        // this activity's View callbacks.
        presenter.verifyExitInfo(data[1], "", 0);
    }

    @Override
    public void verifyExitInfoSuccess(ExitInfoRequest info, String cardNo, int type) {
        // Each callback closes the indicator first, so the loading state opened in initData ends
        // whatever the outcome.
        dismiss();
        // iden "-1" marks a plate with no entry on record.
        if ("-1".equals(info.getIden())) {
            cardText.setText("该车辆无在场记录");
            return;
        }
        linearLayout.setVisibility(View.VISIBLE);
        cardText.setText(CardTypeManager.getInstance(this).findTname(info.getCardTypeId()));
        carText.setText(CarTypeManager.getInstance(this).findName(info.getCarTypeId()));
        inTimeText.setText(Commons.timeFormat(info.getInTime()));
        outTimeText.setText(Commons.timeFormat(info.getOutTime()));
        // The cast binds before the division. For example, an entry time of 1000 and an exit time
        // of 4600 give (int) 3600 / 60 = 60, which convertMinute then formats.
        stopTimeText.setText(TimeConversion.convertMinute((int) (info.getOutTime() - info.getInTime()) / 60));
        // realMoney is shown as it comes, with the 元 suffix appended.
        moneyText.setText(info.getRealMoney() + "元");
        nameText.setText(info.getRealName());
    }

    @Override
    public void verifyExitInfoFailure(String failureMsg) {
        // The failure is shown only as a toast; the screen keeps the picture and plate it already
        // shows.
        dismiss();
        BaseApp.toast(failureMsg);
    }

    @Override
    public void blackListCar(String failureMsg) {
        dismiss();
        // The message takes the card-type line, and the details block stays hidden.
        cardText.setText(failureMsg);
    }

    /**
     * An inspection never asks for the exit itself, so the exit callbacks stay empty.
     */
    @Override
    public void exitOperationSuccess(ExitInfoRequest exitInfoRequest) {
    }

    @Override
    public void exitOperationPrompt(String failureMsg) {
    }

    @Override
    public void exitOperationFailure(String failureMsg) {
    }
}
