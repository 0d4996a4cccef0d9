/*
 * Screen that only inflates its layout and has no data or view setup of its own.
 */
package com.meltevel.parkingmanagement.ui.info.carlog;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.base.BaseActivity;

public class SelectedActivity extends BaseActivity {

    private final String TAG = SelectedActivity.class.getName();

    @Override
    protected void loadXml() {
        // The whole content comes from activity_selected; no fields are bound.
        setContentView(R.layout.activity_selected);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
    }

}
