/*
 * Binds MemoryCameraActivity2's view fields to the views in its layout. Clicks on ten views go to
 * the activity's single onClick handler. The constructor looks up each required view, casts it to
 * the field's type and stores it on the activity. Clickable views are also kept in this class's
 * own fields so unbind can detach their listeners. unbind clears the activity's fields and those
 * listeners, and it may run once: a second call throws IllegalStateException.
 */
package com.meltevel.recognition;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minovel.view.VinCameraView;
import com.minovel.view.VinScanRectView;
import com.google.zxingn.view.ViewfinderView;
import com.meltevel.parkingmanagement.R;

public class MemoryCameraActivity2_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, which uses the null to detect a second call.
     */
    private MemoryCameraActivity2 target;

    /**
     * This and the nine fields below hold only the clickable views, so unbind can remove their
     * listeners.
     */
    private View viewBarBack;

    private View viewFlashCamera;

    private View viewBack;

    private View viewTakePicBtn;

    private View viewBtnBack;

    private View viewTabBottomOne;

    private View viewTabBottomTwo;

    private View viewTabBottomThree;

    private View viewFlashlight;

    private View viewTitleLeft;

    @UiThread
    public MemoryCameraActivity2_ViewBinding(MemoryCameraActivity2 target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemoryCameraActivity2_ViewBinding(final MemoryCameraActivity2 target, View source) {
        this.target = target;

        View view;
        // Required lookups stop the binding with an exception if an id is missing from source. The
        // string names the field in that error.
        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceViwe_video, "field 'surfaceView'", SurfaceView.class);
        // bar_back is needed both as a field and as a click source, so it is looked up once and
        // then cast.
        view = Utils.findRequiredView(source, R.id.bar_back, "field 'back_btn' and method 'onClick'");
        target.back_btn = Utils.castView(view, R.id.bar_back, "field 'back_btn'", ImageButton.class);
        viewBarBack = view;
        // The debouncing listener drops further clicks until the main thread re-enables it, so a
        // fast double tap calls onClick once. Every listener sends the clicked view to the same
        // onClick, which must tell the views apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.flash_camera, "field 'flash_btn' and method 'onClick'");
        target.flash_btn = Utils.castView(view, R.id.flash_camera, "field 'flash_btn'", ImageButton.class);
        viewFlashCamera = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.hint = Utils.findRequiredViewAsType(source, R.id.carmera_hint, "field 'hint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.take_pic_btn, "field 'takePicBtn' and method 'onClick'");
        target.takePicBtn = Utils.castView(view, R.id.take_pic_btn, "field 'takePicBtn'", ImageView.class);
        viewTakePicBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tab_img_one = Utils.findRequiredViewAsType(source, R.id.tab_img_one, "field 'tab_img_one'", ImageView.class);
        target.tab_txt_one = Utils.findRequiredViewAsType(source, R.id.tab_txt_one, "field 'tab_txt_one'", TextView.class);
        target.tab_img_two = Utils.findRequiredViewAsType(source, R.id.tab_img_two, "field 'tab_img_two'", ImageView.class);
        target.tab_txt_two = Utils.findRequiredViewAsType(source, R.id.tab_txt_two, "field 'tab_txt_two'", TextView.class);
        target.tab_img_three = Utils.findRequiredViewAsType(source, R.id.tab_img_three, "field 'tab_img_three'", ImageView.class);
        target.tab_txt_three = Utils.findRequiredViewAsType(source, R.id.tab_txt_three, "field 'tab_txt_three'", TextView.class);
        target.bottom_bar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottom_bar'", RelativeLayout.class);
        target.camera_car_l = Utils.findRequiredViewAsType(source, R.id.camera_car_l, "field 'camera_car_l'", RelativeLayout.class);
        target.camera_qr_l = Utils.findRequiredViewAsType(source, R.id.camera_qr_l, "field 'camera_qr_l'", RelativeLayout.class);
        target.common_l = Utils.findRequiredViewAsType(source, R.id.common_l, "field 'common_l'", RelativeLayout.class);
        target.vin_l = Utils.findRequiredViewAsType(source, R.id.vin_l, "field 'vin_l'", RelativeLayout.class);
        target.aevs_vin_cameraview = Utils.findRequiredViewAsType(source, R.id.aevs_vin_cameraview, "field 'aevs_vin_cameraview'", VinCameraView.class);
        target.vinScanRectView = Utils.findRequiredViewAsType(source, R.id.aevs_vsrv_rectview, "field 'vinScanRectView'", VinScanRectView.class);
        target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.viewfinder_content, "field 'viewfinderView'", ViewfinderView.class);
        target.btnFlash = Utils.findRequiredViewAsType(source, R.id.btn_flash, "field 'btnFlash'", ImageButton.class);
        // From here on, views are bound only for clicks and get no activity field, so nothing else
        // can reach them except through the listener holders.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        viewBtnBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_bottom_one, "method 'onClick'");
        viewTabBottomOne = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_bottom_two, "method 'onClick'");
        viewTabBottomTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_bottom_three, "method 'onClick'");
        viewTabBottomThree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.aevs_ll_flashlight, "method 'onClick'");
        viewFlashlight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.etop_title_ib_left, "method 'onClick'");
        viewTitleLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Taking and then nulling target first means any second call throws before touching views
        // or listeners.
        MemoryCameraActivity2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's fields are cleared so its views can be released with it. Code that runs
        // after unbind must not use these fields.
        target.surfaceView = null;
        target.back_btn = null;
        target.flash_btn = null;
        target.back = null;
        target.hint = null;
        target.takePicBtn = null;
        target.tab_img_one = null;
        target.tab_txt_one = null;
        target.tab_img_two = null;
        target.tab_txt_two = null;
        target.tab_img_three = null;
        target.tab_txt_three = null;
        target.bottom_bar = null;
        target.camera_car_l = null;
        target.camera_qr_l = null;
        target.common_l = null;
        target.vin_l = null;
        target.aevs_vin_cameraview = null;
        target.vinScanRectView = null;
        target.viewfinderView = null;
        target.btnFlash = null;

        // Removing each listener keeps clicks that arrive after unbind from reaching the activity.
        // The holders are then nulled.
        viewBarBack.setOnClickListener(null);
        viewBarBack = null;
        viewFlashCamera.setOnClickListener(null);
        viewFlashCamera = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewTakePicBtn.setOnClickListener(null);
        viewTakePicBtn = null;
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewTabBottomOne.setOnClickListener(null);
        viewTabBottomOne = null;
        viewTabBottomTwo.setOnClickListener(null);
        viewTabBottomTwo = null;
        viewTabBottomThree.setOnClickListener(null);
        viewTabBottomThree = null;
        viewFlashlight.setOnClickListener(null);
        viewFlashlight = null;
        viewTitleLeft.setOnClickListener(null);
        viewTitleLeft = null;
    }
}
