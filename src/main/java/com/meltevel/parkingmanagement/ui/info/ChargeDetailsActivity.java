/*
 * Shows the details of one parking exit record or one charge record, chosen by the int extra
 * "source": 0 means exit record and any other value means charge record. initView sets the title
 * for that mode and hides or shows the receivable-money and discount rows with their two dividers.
 * initData takes the ExitInfoRequest passed as the "info" extra, shows the loading dialog and asks
 * ChargeDetailsPresenter for the matching record by id. The presenter answers through
 * findInfoSuccess, which fills every field and loads the plate photo, or through findInfoFailure,
 * which shows a toast. Both callbacks dismiss the loading dialog.
 */
package com.meltevel.parkingmanagement.ui.info;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.TimeConversion;

public class ChargeDetailsActivity extends BaseActivity implements ChargeDetailsContact.View {
    private static final String TAG = "ChargeDetailsActivity";
    @BindView(R.id.item_car_info_photo)
    ImageView photo;
    @BindView(R.id.car_plate_number)
    TextView plateNumber;
    @BindView(R.id.car_billing_type)
    TextView billingType;
    @BindView(R.id.car_entrance_time)
    TextView entranceTime;
    @BindView(R.id.car_out_time)
    TextView outTime;
    @BindView(R.id.car_stop_time)
    TextView stopTime;
    @BindView(R.id.car_receivable_money)
    TextView receivableMoney;
    @BindView(R.id.car_payoff_money)
    TextView payoffMoney;
    @BindView(R.id.car_discount_money)
    TextView discountMoney;
    @BindView(R.id.car_realityp_money)
    TextView realitypMoney;
    @BindView(R.id.car_charge_person)
    TextView chargePerson;
    @BindView(R.id.bar_title)
    TextView title;
    @BindView(R.id.text_)
    TextView text;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.car_receivable_money_rel)
    RelativeLayout relativeLayout;
    @BindView(R.id.car_discount_money_rel)
    RelativeLayout relativeLayout1;
    private ChargeDetailsPresenter presenter;
    /**
     * Read from the intent in initView and read again in initData to pick the presenter call, so
     * the value initData sees is the one initView stored.
     */
    private int source;
    private ExitInfoRequest info;


    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_record_details);
    }

    @Override
    protected void initView() {
        isOpen(true, true);
        source = getIntent().getIntExtra("source", 0);
        // Exit-record mode removes the receivable and discount money rows and both dividers from
        // the layout; charge mode shows them again.
        if (source == 0) {
            title.setText("出场记录详情");
            relativeLayout.setVisibility(View.GONE);
            relativeLayout1.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
        } else {
            title.setText("收费记录详情");
            relativeLayout.setVisibility(View.VISIBLE);
            relativeLayout1.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        // The record passed in is sent along with its id so the presenter can show it unchanged
        // when it answers from local data.
        info = (ExitInfoRequest) getIntent().getSerializableExtra("info");
        presenter = new ChargeDetailsPresenter(ChargeDetailsActivity.this, this);
        showLoading();
        if (source == 0) {
            presenter.findParkCardOutLogById(info.getId(), info);
        } else {
            presenter.findParkCardChargeLogById(info.getId(), info);
        }
    }

    @Override
    public void findInfoSuccess(ExitInfoRequest data) {
        loadingDialog.dismiss();
        plateNumber.setText(data.getPlateNum());
        billingType.setText(CarTypeManager.getInstance(this).findName(data.getCarTypeId()));
        entranceTime.setText(Commons.timeFormat(data.getInTime()));
        outTime.setText(Commons.timeFormat(data.getOutTime()));
        // A zero entry time shows as unknown. Otherwise the out-in difference is cast to int and
        // divided by 60 with integer division before TimeConversion.convertMinute formats it, e.g.
        // 4600 - 1000 = 3600 gives 60.
        stopTime.setText(data.getInTime() == 0?"未知": TimeConversion.convertMinute((int) (data.getOutTime() - data.getInTime()) / 60));
        // Money values show the raw number with the yuan suffix 元 appended.
        receivableMoney.setText(data.getChargeMoney() + "元");
        payoffMoney.setText(data.getPrepaidMoney() + "元");
        discountMoney.setText(data.getSaleMoney() + "元");
        realitypMoney.setText(data.getMoney() + "元");
        chargePerson.setText(data.getRealName());
        Log.i(TAG, "图片路径:" + data.getPicPlateNum());
        // The same image stands in while loading and on error; the picture is cached on disk and
        // shown untransformed.
        Glide.with(this)
                .load(data.getPicPlateNum())
                .placeholder(R.mipmap.img1)
                .error(R.mipmap.img1)
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.NORMAL)
                .into(photo);

    }

    @Override
    public void findInfoFailure(String tip) {
        loadingDialog.dismiss();
        BaseApp.toast(tip);
    }
}
