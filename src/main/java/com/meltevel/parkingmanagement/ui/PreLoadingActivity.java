/*
 * Splash screen that fades its welcome image in and, when the fade ends, picks the next screen
 * from stored state: the first-run guide, the garage picker, the home screen or the login screen.
 * onCreate binds the view and starts the animation, and onAnimationEnd calls skip, which reads
 * AppConfigManager and the locally stored user records.
 */
package com.meltevel.parkingmanagement.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.fragments.HomeActivity;
import com.meltevel.parkingmanagement.service.BLEServe;
import com.meltevel.parkingmanagement.ui.account.LoginActivity;
import com.meltevel.parkingmanagement.ui.setting.garage.GarageActivity;
import com.meltevel.parkingmanagement.utils.AppConfigManager;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.LogToFile;

import java.util.List;

/**
 * @description : 欢迎页
 */

public class PreLoadingActivity extends Activity implements Animation.AnimationListener {

    @BindView(R.id.pre_loading_welcome)
    ImageView welcome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preloading);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ButterKnife.bind(this);

        // Fades from 30% to full opacity over 2.5 seconds; the screen stays until the fade ends,
        // because navigation happens only in onAnimationEnd.
        AlphaAnimation anima = new AlphaAnimation(0.3f, 1.0f);
        anima.setDuration(2500);
        welcome.startAnimation(anima);
        anima.setAnimationListener(this);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        skip();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    private void skip() {
        LogToFile.e("打印", "打印异常--");
        Intent intent;
        // Stays true until a login on the guide or login screen clears it, so every launch before
        // the first successful login shows the guide.
        if (AppConfigManager.isFirstOpen()) {
            intent = new Intent(this, NavigationActivity.class);
        } else {
            List<User> users = UserManager.getInstance(this).queryUserList();
            // Only the first stored user record is examined.
            if (users != null && users.size() > 0) {
                // A record with isSelectGarage 1 and an empty garage name opens the garage picker
                // with garageType 0; any other record opens the home screen.
                if (users.get(0).getIsSelectGarage() == 1 && users.get(0).getPgName().isEmpty()) {
                    intent = new Intent(this, GarageActivity.class);
                    intent.putExtra("garageType", 0);

                } else {
                    intent = new Intent(this, HomeActivity.class);
                }
                // Started whenever a stored user exists, whichever of the two screens was chosen.
                startService(new Intent(this, BLEServe.class));
                Commons.openService(this);
            } else {
                // No stored user record, or a null list, means nobody is logged in, so the login
                // screen opens.
                intent = new Intent(this, LoginActivity.class);
            }
            if (users != null) {
                users.clear();
            }
        }
        // Finishing before starting the next screen keeps the splash off the back stack.
        finish();
        startActivity(intent);
    }
}
