/*
 * Shows a three-page, hand-swiped image banner as the first-run guide, and on its last page
 * reveals two buttons: one opens the regular login screen, the other logs in with the demo account
 * through LoginPresenter. initView requests permissions and creates the presenter that onClick
 * relies on, and initData fills the banner and registers this activity as its page listener. The
 * presenter answers through loginSuccess or loginFailure. Success clears the first-open flag,
 * starts BLEServe and Commons.openService, and opens the home screen.
 */
package com.meltevel.parkingmanagement.ui;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltevel.banner.Banner;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.db.bean.UserLogin;
import com.meltevel.parkingmanagement.fragments.HomeActivity;
import com.meltevel.parkingmanagement.service.BLEServe;
import com.meltevel.parkingmanagement.ui.account.LoginActivity;
import com.meltevel.parkingmanagement.ui.account.LoginContact;
import com.meltevel.parkingmanagement.ui.account.LoginPresenter;
import com.meltevel.parkingmanagement.utils.AppConfigManager;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.GlideImageLoader;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.parkingmanagement.utils.PermissionManage;
import com.meltevel.parkingmanagement.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * @description : 引导页
 */

public class NavigationActivity extends BaseActivity implements ViewPager.OnPageChangeListener, LoginContact.View {

    private static final String TAG = "NavigationActivity";

    @BindView(R.id.navigation_banner)
    Banner banner;
    @BindView(R.id.user_register)
    TextView userText;
    @BindView(R.id.demonstration_register)
    TextView demonstrationText;
    @BindView(R.id.navigation_linear)
    LinearLayout navigationLinear;

    /**
     * Drawable resource ids for the banner pages; initData adds three, so page positions run 0 to
     * 2.
     */
    List<Integer> images = new ArrayList<>();

    private LoginPresenter presenter;

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_navigation);
    }

    @Override
    protected void initView() {
        PermissionManage.verifyStoragePermissions(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        isOpen(false, true);
        // This activity is both the context and the view, so the presenter's async login result
        // comes back to loginSuccess or loginFailure below.
        presenter = new LoginPresenter(this, this);
        PermissionUtils.requestPermission(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the result to EasyPermissions with this activity as receiver, so the library can
        // dispatch its granted or denied callbacks here.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    protected void initData() {
        images.add(R.mipmap.navigation1);
        images.add(R.mipmap.navigation2);
        images.add(R.mipmap.navigation3);
        // Auto-play and shuffling are off so pages change only when the user swipes, and FIT_XY
        // stretches each image to fill the banner.
        banner.setImages(images)
                .isAutoPlay(false)
                .isShuffling(false)
                .setImageLoader(new GlideImageLoader(ImageView.ScaleType.FIT_XY))
                .start();
        // Without this listener onPageSelected never runs and the buttons stay in their layout's
        // default visibility.
        banner.setOnPageChangeListener(this);
    }

    @OnClick({R.id.demonstration_register, R.id.user_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.demonstration_register:
                // Disabled so a second tap cannot start another demo login while one is pending;
                // both loginSuccess and loginFailure enable it again.
                demonstrationText.setEnabled(false);
                showLoading();
                // Demo account with an empty password; the loading indicator shown above is
                // dismissed in either result callback.
                presenter.login("demo@demo.example", "");
                break;
            case R.id.user_register:
                openActivity(LoginActivity.class);
                // Finishing here keeps the guide off the back stack, so Back from the login screen
                // does not return to it.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Logger.e(TAG, "onPageScrolled----position=" + position);
    }

    @Override
    public void onPageSelected(int position) {
        Logger.e(TAG, "页选择onPageSelected----position=" + position);
        // Position 2 is the third and last image, so the login buttons appear only there and hide
        // again if the user swipes back to page 0 or 1.
        if (position == 2) {
            navigationLinear.setVisibility(View.VISIBLE);
        } else {
            navigationLinear.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {
        Logger.e(TAG, "onPageScrollStateChanged----position=" + position);
    }

    @Override
    public void loginSuccess(int state) {
        // Clearing the flag makes PreLoadingActivity skip this guide on later launches.
        AppConfigManager.setIsFirstOpen(false);
        dismiss();
        demonstrationText.setEnabled(true);
        // The state value is not checked here, so every success callback, including the 9 the
        // presenter passes for server code 9, leads to the home screen.
        finish();
        startService(new Intent(this, BLEServe.class));
        Commons.openService(this);
        openActivity(HomeActivity.class);
    }

    @Override
    public void loginFailure(String tip) {
        dismiss();
        demonstrationText.setEnabled(true);
        BaseApp.toast(tip);
    }

    /**
     * This screen never calls presenter.getUser(), so these callbacks have nothing to handle.
     */
    @Override
    public void getUserSuccess(List<UserLogin> data) {
    }

    @Override
    public void getUserFailure(String tip) {
    }
}
