/*
 * Shows the quick-registration guide as a swipeable banner of eight help images, with a text view
 * below holding the matching step hint and a title bar. initData loads the images into the banner
 * and registers this activity as its page-change listener. onPageSelected uses the page index to
 * pick the hint from a parallel array and to switch the title between the registration and
 * device-authorization headings. The two lists must stay the same length and order, because image
 * i pairs with hint i.
 */
package com.meltevel.parkingmanagement.ui.account;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.meltevel.banner.Banner;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.utils.GlideImageLoader;
import com.meltevel.parkingmanagement.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速注册步骤说明
 */

public class RegisterHelpActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    static final String TAG = RegisterHelpActivity.class.getName();

    @BindView(R.id.bar_title)
    TextView title;
    @BindView(R.id.explain_text)
    TextView explainText;
    @BindView(R.id.banner)
    Banner banner;

    /**
     * Drawable resource ids for the banner pages, filled in initData; index i must line up with
     * hints[i].
     */
    List<Integer> images = new ArrayList<>();
    private String hints[] = {"1.请在游览器中打开www.cloud-platform.example --> 点击进入登录操作，输入账号密码等信息登入，若没有账号，请先注册。\n",
            "2.进入注册操作，添写相关以下相关信息，点击 -->【立即注册】\n\n",
            "3.登录成功后，进入 -->【示例平台 - 智慧管理云平台】,见下图。\n\n",
            "4.若未添加物业单位，请先添加。选择【我的物业】-->【物业/停车场列表】-->【新增物业/停车场】-->" +
                    " 填写新增物业相关信息，确定无误后，点击【保存】--> 添加物业成功\n",
            "5.添加物业单位后，新增【角色管理】；【设置】--【角色管理】--【新增】--填写所需的配置，点击【保存】",
            "6.选择【设置】-->【账号列表】-->【新增】-->填写值班员账号信息-->选择绑定的物业/停车场-->确定无误 -->【保存】--> 使用该账号登录手持机\n",
            "7.使用该账号登录，若提示“该设备未授权”，请登入云平台-->选择【停车管理】-->【设备管理】--> 选择对应物业/停车场 -->【未分配设备】--> 选择对应设备-->\n",
            "8.选择【修改设置】-->【授权】-->授权成功后，再次使用该账号登录，这就可以成功登录手持机。\n"};

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_register_help);
    }

    @Override
    protected void initView() {
        isOpen(true, true);
        title.setText("快速注册说明");
        // Shows the first step up front, so the text matches the opening banner page before any
        // page selection is reported.
        explainText.setText(hints[0]);
    }

    @Override
    protected void initData() {

        images.add(R.mipmap.help1);
        images.add(R.mipmap.help2);
        images.add(R.mipmap.help3);
        images.add(R.mipmap.help4);
        images.add(R.mipmap.help5);
        images.add(R.mipmap.help6);
        images.add(R.mipmap.help7);
        images.add(R.mipmap.help8);

        // Auto-play and shuffling are off, so pages change only when the user swipes, and each
        // image is scaled to fit inside its page without cropping.
        banner.setImages(images).isAutoPlay(false).isShuffling(false).setImageLoader(new GlideImageLoader(ImageView.ScaleType.CENTER_INSIDE)).start();

        banner.setOnPageChangeListener(this);

    }


    /**
     * 当页面在滚动的时候会调用此方法
     *
     * @param position             当前页面索引
     * @param positionOffset       页面偏移百分比
     * @param positionOffsetPixels 页面偏移像素值
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Runs repeatedly during a single swipe, so this logs many lines per page change.
        Logger.e(TAG, "滚动页onPageScrolled-->position=" + position);
    }

    @Override
    public void onPageSelected(int position) {
        Logger.e(TAG, "页选择onPageSelected-->position=" + position);
        // The bounds check keeps a position outside 0..7 from throwing; such a position leaves the
        // previous hint on screen.
        if (position >= 0 && position < hints.length) {
            explainText.setText(hints[position]);
        }
        // Positions 6 and 7 are the device-authorization steps (hints 7 and 8), so the bar title
        // switches to 设备授权 for those two pages only.
        if (position == 6 || position == 7) {
            title.setText("设备授权");
        } else {
            title.setText("快速注册说明");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        Logger.e(TAG, "onPageScrollStateChanged-->state=" + state);

    }
}
