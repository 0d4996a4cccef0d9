/*
 * Lists the help topics and opens DeclareActivity for the one that is tapped. Each button id is
 * mapped to a topic key that must match one of the strings DeclareActivity.getData compares
 * against, or the detail screen opens with no content.
 */
package com.meltevel.parkingmanagement.ui.help;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.base.BaseActivity;

/**
 * 使用帮助
 */

public class HelpActivity extends BaseActivity{
    @BindView(R.id.bar_title)
    TextView bar_title;
    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_help);
    }
    @Override
    protected void initView() {
        isOpen(true,false);
    }
    @Override
    protected void initData() {
        // The title here is fixed from a string resource, unlike DeclareActivity, which picks its
        // title per topic.
        bar_title.setText(getString(R.string.use_help));
    }

    /**
     * Only the eight ids listed here are routed to this method, so a new help row needs its id
     * added both here and as a case below.
     */
    @OnClick({R.id.about_auxiliary,R.id.about_charge,R.id.about_check,R.id.about_enter,
            R.id.about_exit,R.id.about_gallery,R.id.about_inspect,R.id.about_print})
    public void onClick(View view){
        // Each case passes a literal key; for example about_exit sends "exit_describe", which
        // DeclareActivity shows with four images and its second hint.
        switch (view.getId()){
            //辅助功能说明
            case R.id.about_auxiliary:
                DeclareActivity.open(this,"auxiliary_describe");
                break;
            //收费模式说明
            case R.id.about_charge:
                DeclareActivity.open(this,"charge_mode_describe");
                break;
            //盘点说明
            case R.id.about_check:
                DeclareActivity.open(this,"check_describe");
                break;
            //入场说明
            case R.id.about_enter:
                DeclareActivity.open(this,"enter_describe");
                break;
            //出场说明
            case R.id.about_exit:
                DeclareActivity.open(this,"exit_describe");
                break;
            //通道管理说明
            case R.id.about_gallery:
                DeclareActivity.open(this,"gallery_describe");
                break;
            //稽查说明
            case R.id.about_inspect:
                DeclareActivity.open(this,"inspect_describe");
                break;
            //打印说明
            case R.id.about_print:
                DeclareActivity.open(this,"print_describe");
                break;
                // Any other id falls through here and does nothing.
                default:
                    break;
        }
    }
}
