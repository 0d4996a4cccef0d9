/*
 * Shows the details of one stored entry or exit record passed in the launching Intent, and lets
 * the user view its plate picture, delete the record or upload it again. The boolean "source"
 * extra picks the mode: true reads an ExitInfoRequest from "exitInfo", and false reads an
 * EnterInfoRequest from "enterInfo". Clicks are sent to a ParticularsPresenter, which reports back
 * through the View callbacks. Those callbacks re-enable the button, close the loading indicator
 * and show a toast. initView must run before initData, because view() reads the request that
 * initView stored.
 */
package com.meltevel.parkingmanagement.ui.info.sync;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.manager.CarTypeManager;
import com.meltevel.parkingmanagement.db.manager.CardTypeManager;
import com.meltevel.parkingmanagement.dialogs.DialogManager;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.TimeConversion;

import de.greenrobot.event.EventBus;

public class ParticularsActivity extends BaseActivity implements ParticularsContact.View {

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
     * True in exit mode and false in entry mode; it decides which of the two request fields is set
     * and read.
     */
    private boolean isSource;
    private EnterInfoRequest enterInfoRequest;
    private ExitInfoRequest exitInfoRequest;
    private ParticularsPresenter presenter;

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_particulars);
    }

    @Override
    protected void initView() {
        isOpen(true, true);

        // If the extra is missing, the default false selects entry mode.
        isSource = getIntent().getBooleanExtra("source", false);
        if (isSource) {
            exitInfoRequest = (ExitInfoRequest) getIntent().getSerializableExtra("exitInfo");
        } else {
            enterInfoRequest = (EnterInfoRequest) getIntent().getSerializableExtra("enterInfo");
        }


    }

    @Override
    protected void initData() {
        // Created before view() so that clicks always find a presenter. Its EventBus registration
        // is released in onDestroy.
        presenter = new ParticularsPresenter(this, this);
        view();
    }


    private void view() {
        if (isSource) {
            // A missing record leaves every field at its layout default.
            if (exitInfoRequest == null) return;
            // A null error cause would be printed as the text "null" by the string concatenation
            // below, so it is replaced with an empty string.
            if (exitInfoRequest.getErrorCause() == null) {
                exitInfoRequest.setErrorCause("");
            }

            textView.setText("出场记录详情");
            // The block holding out time, stop time and money is shown only for exit records and
            // hidden in entry mode.
            linearLayout.setVisibility(View.VISIBLE);

            // The plate picture falls back to img1 while loading and on error. Glide caches the
            // source data on disk.
            Glide.with(this).load(exitInfoRequest.getPicPlateNum())
                    .placeholder(R.mipmap.img1)
                    .error(R.mipmap.img1)
                    .dontTransform()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .priority(Priority.NORMAL).into(img);

            cardText.setText(CardTypeManager.getInstance(this).findTname(exitInfoRequest.getCardTypeId())
                    + "--" + "上传次数" + exitInfoRequest.getUploadNumber() + "次--"
                    + exitInfoRequest.getErrorCause());
            plateText.setText(exitInfoRequest.getPlateNum());
            carText.setText(CarTypeManager.getInstance(this).findName(exitInfoRequest.getCarTypeId()));
            inTimeText.setText(Commons.timeFormat(exitInfoRequest.getInTime()));
            outTimeText.setText(Commons.timeFormat(exitInfoRequest.getOutTime()));
            // The cast applies to the time difference, which is then divided by 60 with integer
            // division. A difference of 5430 gives 90, and the remainder is dropped. The cast
            // truncates a difference beyond the int range.
            stopTimeText.setText(TimeConversion.convertMinute((int) (exitInfoRequest.getOutTime() - exitInfoRequest.getInTime()) / 60));
            moneyText.setText(exitInfoRequest.getRealMoney() + "元");
            nameText.setText(exitInfoRequest.getRealName());
        } else {
            if (enterInfoRequest == null) return;
            textView.setText("入场记录详情");
            linearLayout.setVisibility(View.GONE);

            Glide.with(this).load(enterInfoRequest.getPicPlateNum())
                    .placeholder(R.mipmap.img1)
                    .error(R.mipmap.img1)
                    .dontTransform()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .priority(Priority.NORMAL).into(img);

            // Entry records have no error cause, so the card line ends after the upload count.
            cardText.setText(CardTypeManager.getInstance(this).findTname(enterInfoRequest.getCardTypeId()) + "--"
                    + "上传次数" + enterInfoRequest.getUploadNumber() + "次");

            plateText.setText(enterInfoRequest.getPlateNum());
            carText.setText(CarTypeManager.getInstance(this).findName(enterInfoRequest.getCarTypeId()));
            inTimeText.setText(Commons.timeFormat(enterInfoRequest.getInTime()));
            nameText.setText(enterInfoRequest.getRealName());
        }


    }

    @OnClick({R.id.in_url_img, R.id.delete_text, R.id.upload_text})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.in_url_img:
                Intent intent = new Intent();
                // The click handlers do not null-check the record, unlike view().
                if (!isSource) {
                    setInfoIntent(intent, enterInfoRequest.getPicPlateNum(), "img");
                } else {
                    setInfoIntent(intent, exitInfoRequest.getPicPlateNum(), "img");
                }
                DialogManager.createDialog(this, "CarImgDialog")
                        .show();
                break;
            case R.id.delete_text:
                // 删除该上传记录
                deleteText.setEnabled(false);
                showLoading();
                if (!isSource) {
                    presenter.deleteEnter(enterInfoRequest);
                } else {
                    presenter.deleteExit(exitInfoRequest);
                }

                break;
            case R.id.upload_text: {
                //上传该这条记录
                showLoading();
                // Stays disabled until the presenter reports the upload result through
                // uploadingSuccess or uploadingFailure.
                uploadText.setEnabled(false);
                if (!isSource) {
                    presenter.uploadingEnter(enterInfoRequest);

                } else {
                    presenter.uploadingExit(exitInfoRequest);

                }

                break;
            }
        }

    }

    @Override
    public void deleteSuccess(String str) {
        deleteText.setEnabled(true);
        dismiss();
        BaseApp.toast(str);
        // After a delete the record no longer exists, so the screen closes itself.
        onBackPressed();
    }

    @Override
    public void deleteFailure(String str) {
        deleteText.setEnabled(true);
        dismiss();
        BaseApp.toast(str);
    }

    @Override
    public void uploadingSuccess(String str) {
        dismiss();
        uploadText.setEnabled(true);
        BaseApp.toast(str);
        // U_MANUAL_END is posted after both success and failure, so listeners see the manual
        // upload as finished in either case.
        EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.U_MANUAL_END));
        onBackPressed();
    }

    @Override
    public void uploadingFailure(String str) {
        dismiss();
        uploadText.setEnabled(true);
        BaseApp.toast(str);
        EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.U_MANUAL_END));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters the presenter from EventBus so that later upload results are not delivered
        // to it after the activity is gone.
        if (presenter != null) {
            presenter.destroy();
        }
    }
}
