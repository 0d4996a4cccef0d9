/*
 * Shows a static berth-state hint page: it sets the layout, calls isOpen and titles the bar, with
 * no data loading.
 */
package com.meltevel.parkingmanagement.ui.roadside.carport;

import android.widget.TextView;

import butterknife.BindView;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.base.BaseActivity;

public class HintActivity extends BaseActivity{
    /**
     * Filled by HintActivity_ViewBinding.
     */
    @BindView(R.id.bar_title)
    TextView title;
    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_carport_hint);
    }

    @Override
    protected void initView() {
        isOpen(true,false);
        title.setText("车位状态");
    }

    @Override
    protected void initData() {

    }
}
