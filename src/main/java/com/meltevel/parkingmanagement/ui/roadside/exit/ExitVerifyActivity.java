package com.meltevel.parkingmanagement.ui.roadside.exit;

import com.meltevel.parkingmanagement.base.BaseActivity;

public class ExitVerifyActivity extends BaseActivity {
    @Override
    protected void loadXml() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
