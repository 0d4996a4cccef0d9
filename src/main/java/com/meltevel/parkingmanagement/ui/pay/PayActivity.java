/*
 * Shows a payment QR code. It reads plate, card number and channel id from the launching intent
 * and asks PayPresenter for a pay URL. When the finished URL comes back through getPayUrlSuccess,
 * it appends the channel id and draws the URL as a QR bitmap.
 */
package com.meltevel.parkingmanagement.ui.pay;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.parkingmanagement.utils.QRUtil;

public class PayActivity extends BaseActivity implements PayContact.View {

    private static final String TAG = PayActivity.class.getName();
    @BindView(R.id.pay_code_img)
    ImageView payImg;
    @BindView(R.id.pay_hint)
    TextView payHint;

    /**
     * These are optional intent extras and are null when absent, which TextUtils.isEmpty treats as
     * empty.
     */
    private String plate;
    private String cardNo;
    private String channelId;

    private PayPresenter presenter;

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_pay);
    }

    @Override
    protected void initView() {
        plate = getIntent().getStringExtra("plate");
        cardNo = getIntent().getStringExtra("cardNo");
        channelId = getIntent().getStringExtra("channelId");
    }

    @Override
    protected void initData() {
        presenter = new PayPresenter(this, this);
        payHint.setVisibility(View.VISIBLE);
        payHint.setText("正在生成二维码，请稍后...");

        // The general URL is requested only when neither plate nor card number was passed; either
        // one on its own selects the plate/card path.
        if(TextUtils.isEmpty(plate) && TextUtils.isEmpty(cardNo)){
            presenter.getPayUrl();
        }else {
            presenter.getPayUrlPlate(plate, cardNo);
        }
    }

    @OnClick({R.id.pay_view, R.id.pay_back_text})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.pay_view:
            case R.id.pay_back_text:
                onBackPressed();
                break;
        }
    }

    /**
     * Returns the QR image edge length: two thirds of the shorter screen side, never below 90. For
     * 720x1280 it is 720*2/3 = 480; for 120x200 it is 80, which is raised to 90; if either side is
     * under 90 the calculation is skipped and 90 is kept.
     */
    private int getSize() {
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();
        int size = 90;
        if (width >= size && height >= size) {
            size = width >= height ? height : width;
            size = size * 2 / 3;
            size = size < 90 ? 90 : size;
        }
        return size;
    }

    @Override
    public void getPayUrlSuccess(String url) {
        Logger.e(TAG, "..."+url);
        payHint.setText("扫码缴费，便捷离场");
        // The channel id lands after the presenter's auid parameter, as in
        // "...&auid=A&channelId=C"; an empty or missing id leaves the URL unchanged.
        if(!TextUtils.isEmpty(channelId)){
            url += "&channelId="+channelId;
        }
        payImg.setImageBitmap(QRUtil.generateBitmap(url, getSize(), getSize()));
    }
}
