/*
 * Shows a help page for one parking-app feature. The static open method starts this activity with
 * a topic key, and getData reads that key back from the launching Intent. It then fills in the
 * title, a list of drawable resource ids and the instruction text. initData puts the title on the
 * bar and hands the images to a Banner, which the user pages through by hand. getData has to run
 * before the banner is set up, since the banner takes the images list as it stands at that moment.
 * An unknown or missing key leaves the title as "ss", the image list empty and the explanation
 * text untouched.
 */
package com.meltevel.parkingmanagement.ui.help;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.meltevel.banner.Banner;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DeclareActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Intent extra key under which open stores the topic and getData reads it back; both sides
     * rely on this one constant.
     */
    public static final String TYPE = "describe_type";
    @BindView(R.id.bar_title)
    TextView bar_title;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.explain_text)
    TextView explain_text;
    /**
     * Default title, shown only when no topic key matches in getData.
     */
    private String title = "ss";
    /**
     * Drawable resource ids for the banner, filled by getData; it starts empty, so an unmatched
     * key gives a banner with no pages.
     */
    private List<Integer> images = new ArrayList<>();
    /**
     * Instruction text, one entry per topic, picked by fixed index in getData: 0 entry, 1 exit, 2
     * inspection, 3 inventory, 4 lane management, 5 basic configuration, 6 printer, 7 charge mode.
     * Reordering this array changes which text each topic shows.
     */
    private String[] hints ={
            "(1)选择【入场】-->自动识别车牌-->选择车类型-->【确定入场】，车辆入场成功。\n" +
                    "(2)选择【入场】-->【拍照】-->输入车牌-->选择车类型-->【确定入场】，车辆入场成功。\n",
            "(1)选择【出场】-->自动识别车牌-->【确定出场】-->选择车类型-->【确定出场】或【免费出场】，车辆出场成功。\n" +
                    "(2)选择【出场】-->【拍照】-->输入车牌-->【确定出场】-->选择车类型-->【确定出场】或【免费出场】，车辆出场成功。\n",
            "(1)选择【稽查】-->自动识别车牌-->选择违规处罚项-->输入备注-->【确定】，车辆违规信息提交。\n" +
                    "(2)选择【稽查】-->【拍照】-->输入车牌-->选择违规处罚项-->输入备注-->【确定】，车辆违规信息提交。\n",
            "选择【盘点】-->【开始盘点】-->自动识别车牌-->【确定记录】-->【提交记录】-->盘点车辆记录校验，盘点成功并开始校验在场车辆。\n",
            "选择【通道管理】-->【+】-->【搜索】-->选择车道和道闸蓝牙-->【保存】，通道添加成功，车辆出入场操作能控制道闸的开关。\n",
            "选择【辅助功能】-->【基本配置信息】，查看当前的基本配置信息,app的配置信息均在示例科技的云平台上进行设置。\n",
            "选择【辅助功能】-->开启打印机-->返回上一层目录-->【配置打印机】-->【搜索】-->选择打印机并进行蓝牙配对，蓝牙打印机添加成功后，出场或入场时可进行小票打印。\n",
            "选择【辅助功能】-->【收费模式】-- 选取所需要的收费模式\n"
    };
    /**
     * Starts this screen for one topic; value should be one of the keys getData compares against,
     * such as "enter_describe", otherwise the page opens with the default title and no images.
     */
    public static void open(Context context, String value){
        Intent intent = new Intent(context,DeclareActivity.class);
        intent.putExtra(TYPE,value);
        context.startActivity(intent);
    }
    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_declare_enter);
    }

    @Override
    protected void initView() {
        isOpen(true,false);
    }

    @Override
    protected void initData() {
        // Runs first so that title and images already hold the topic's values when they are handed
        // to the views below.
        getData();
        bar_title.setText(title);
        // The images are resource ids loaded through GlideImageLoader with CENTER_INSIDE scaling;
        // false is passed for isAutoPlay and isShuffling, so pages change only when the user
        // swipes.
        banner.setImages(images)
                .isAutoPlay(false)
                .isShuffling(false)
                .setImageLoader(new GlideImageLoader(ImageView.ScaleType.CENTER_INSIDE))
                .start();
        banner.setOnPageChangeListener(this);
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    private void getData(){
        Intent intent = getIntent();
        if (intent!=null){
            String describe = intent.getStringExtra(TYPE);
            // A missing or empty extra skips every branch, leaving the defaults in place.
            if (!TextUtils.isEmpty(describe)){
                // These are separate ifs rather than else-if, but because the keys are distinct at
                // most one branch matches. Each branch sets the title, appends its images in
                // display order and sets the text from hints by index; for example "exit_describe"
                // gives four banner pages and hints[1].
                if (describe.equals("enter_describe")){
                    title=getString(R.string.enter_ds);
                    images.add(R.mipmap.enter_one);
                    images.add(R.mipmap.enter_two);
                    images.add(R.mipmap.enter_three);
                    explain_text.setText(hints[0]);
                }
                if (describe.equals("exit_describe") ){
                    title=getString(R.string.exit_ds);
                    images.add(R.mipmap.exit_one);
                    // The exit and inspection topics both reuse the entry topic's second image as
                    // their second page.
                    images.add(R.mipmap.enter_two);
                    images.add(R.mipmap.exit_three);
                    images.add(R.mipmap.exit_four);
                    explain_text.setText(hints[1]);
                }
                if (describe.equals("inspect_describe")){
                    title=getString(R.string.inspect_ds);
                    images.add(R.mipmap.check_one);
                    images.add(R.mipmap.enter_two);
                    images.add(R.mipmap.check_three);
                    explain_text.setText(hints[2]);
                }
                if (describe.equals("check_describe")){
                    title=getString(R.string.check_ds);
                    images.add(R.mipmap.inventory_one);
                    images.add(R.mipmap.inventory_two);
                    images.add(R.mipmap.inventory_three);
                    images.add(R.mipmap.inventory_four);
                    images.add(R.mipmap.inventory_five);
                    explain_text.setText(hints[3]);
                }
                if (describe.equals("gallery_describe")){
                    title=getString(R.string.gallery_ds);
                    images.add(R.mipmap.gallery_one);
                    images.add(R.mipmap.gallery_two);
                    images.add(R.mipmap.gallery_three);
                    images.add(R.mipmap.gallery_four);
                    explain_text.setText(hints[4]);
                }
                if (describe.equals("auxiliary_describe")){
                    title=getString(R.string.auxiliary_ds);
                    images.add(R.mipmap.auxiliary_one);
                    images.add(R.mipmap.auxiliary_two);
                    images.add(R.mipmap.auxiliary_three);
                    images.add(R.mipmap.auxiliary_four);
                    explain_text.setText(hints[5]);
                }
                if (describe.equals("print_describe")){
                    title=getString(R.string.print_ds);
                    // The print and charge-mode topics both start with auxiliary_one, the same
                    // first page as the auxiliary topic.
                    images.add(R.mipmap.auxiliary_one);
                    images.add(R.mipmap.print_two);
                    images.add(R.mipmap.print_three);
                    images.add(R.mipmap.print_four);
                    images.add(R.mipmap.print_five);
                    explain_text.setText(hints[6]);
                }
                if (describe.equals("charge_mode_describe")){
                    title=getString(R.string.charge_ds);
                    images.add(R.mipmap.auxiliary_one);
                    images.add(R.mipmap.centre_one);
                    explain_text.setText(hints[7]);
                }
            }
        }
    }
}
