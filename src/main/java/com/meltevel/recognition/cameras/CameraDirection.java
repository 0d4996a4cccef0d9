/*
 * Places the camera screen's back, flash and shutter controls from the device's screen size, with
 * one layout for portrait and one for landscape, and holds the resource ids that label the
 * recognizer's result fields. Each layout method first calls setScreenSize, which stores the
 * display's pixel size in the shared static width and height. It then makes each control a square
 * sized from one screen dimension and sets its margins from the other. All sizes are static, so
 * the most recent call sets them for every reader.
 */
package com.meltevel.recognition.cameras;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltevel.parkingmanagement.R;

import java.util.ArrayList;

/**
 *  镜头常量
 * */

public class CameraDirection {
    /**
     * Labels by position: ChooseIdentify logs entries 0 and 1 beside the first two result values
     * and reads index 11 as the elapsed time, and these 14 entries match that class's 14-slot
     * result array.
     */
    public static int[] fieldname = {
            R.string.plate_number, R.string.plate_color,
            R.string.plate_color_code, R.string.plate_type_code,
            R.string.plate_reliability, R.string.plate_brightness_reviews,
            R.string.plate_move_orientation,
            R.string.plate_leftupper_pointX, R.string.plate_leftupper_pointY,
            R.string.plate_rightdown_pointX, R.string.plate_rightdown_pointY,
            R.string.plate_elapsed_time,R.string.plate_light,R.string.plate_car_color
    };

    /**
     * Portrait layout: index 2 is shown as the back button and index 0 is hidden, so imgs needs at
     * least three entries, with index 1 as the flash; a null take_pic leaves the shutter unplaced.
     */
    public static void setLinearButton(Context mcontext, ArrayList<ImageView> imgs, TextView take_pic) {
        setScreenSize(mcontext);
        imgs.get(2).setVisibility(View.VISIBLE);
        imgs.get(0).setVisibility(View.GONE);
        // The button side comes from the height; for a 720x1280 screen, 1280 * 0.066796875 = 85.5,
        // truncated to 85.
        back_h = (int) (height * 0.066796875);
        back_w = back_h * 1;
        RelativeLayout.LayoutParams parems = new RelativeLayout.LayoutParams(back_w, back_h);
        parems.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        parems.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        Fheight = (int) (width * 0.75);
        // Centers the button in the band above a frame of height Fheight * 0.8 * 1.585: with width
        // 720, Fheight is 540 and the frame is 684.72, so the band is (1280 - 684.72) / 2 = 297.64
        // and (297.64 - 85) / 2 gives a top margin of 106; a screen shorter than the frame gives a
        // negative margin.
        parems.topMargin = (int) (((height - Fheight * 0.8 * 1.585) / 2 - back_h) / 2);
        parems.leftMargin = (int) (width * 0.10486111111111111);
        imgs.get(2).setLayoutParams(parems);

        flash_h = (int) (height * 0.066796875);
        flash_w = flash_h * 1;
        parems = new RelativeLayout.LayoutParams(flash_w, flash_h);
        parems.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        parems.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        Fheight = (int) (width * 0.75);
        parems.topMargin = (int) (((height - Fheight * 0.8 * 1.585) / 2 - flash_h) / 2);
        parems.rightMargin = (int) (width * 0.10486111111111111);
        imgs.get(1).setLayoutParams(parems);

        // The shutter is larger, 1280 * 0.105859375 = 135.5, truncated to 135, and is raised from
        // the bottom by the same inset as the side buttons.
        take_h = (int) (height * 0.105859375);
        take_w = take_h * 1;
        parems = new RelativeLayout.LayoutParams(take_w, take_h);
        parems.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        parems.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        parems.bottomMargin = (int) (width * 0.10486111111111111);
        if (take_pic != null) {
            take_pic.setLayoutParams(parems);
        }
    }

    /**
     * Landscape counterpart: index 0 becomes the visible back button and index 2 is hidden, and
     * width and height swap roles, so sizes come from the width and offsets along the long edge
     * from the height.
     */
    public static void setHorizontalButton(Context mcontext, ArrayList<ImageView> imgs, TextView take_pic) {
        setScreenSize(mcontext);
        imgs.get(0).setVisibility(View.VISIBLE);
        imgs.get(2).setVisibility(View.GONE);
        back_w = (int) (width * 0.066796875);
        back_h = back_w * 1;
        RelativeLayout.LayoutParams parems = new RelativeLayout.LayoutParams(back_w, back_h);
        parems.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        parems.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        Fheight = height;
        Fheight = (int) (height * 0.75);
        parems.leftMargin = (int) (((width - Fheight * 0.8 * 1.585) / 2 - back_h) / 2);
        parems.bottomMargin = (int) (height * 0.10486111111111111);
        imgs.get(0).setLayoutParams(parems);

        flash_w = (int) (width * 0.066796875);
        flash_h = flash_w * 1;
        parems = new RelativeLayout.LayoutParams(flash_w, flash_h);
        parems.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        parems.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        Fheight = (int) (height * 0.75);
        parems.leftMargin = (int) (((width - Fheight * 0.8 * 1.585) / 2 - back_h) / 2);
        parems.topMargin = (int) (height * 0.10486111111111111);
        imgs.get(1).setLayoutParams(parems);

        take_h = (int) (width * 0.105859375);
        take_w = take_h * 1;
        parems = new RelativeLayout.LayoutParams(take_w, take_h);
        parems.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        parems.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        parems.rightMargin = (int) (height * 0.10486111111111111);
        if (take_pic != null) {
            take_pic.setLayoutParams(parems);
        }
    }

    private static int Fheight;
    /**
     * Pixel size from the last setScreenSize call, in whatever orientation the display had then.
     */
    public static int height;
    public static int width;
    private static int back_h;
    private static int back_w;
    private static int take_h;
    private static int take_w;
    private static int flash_h;
    private static int flash_w;

    //获取屏幕的宽高
    @SuppressLint("NewApi")
    public static void setScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int devWidth = 0;
        int devHeight = 0;
        // From API 17 the real size includes system bars; APIs 13 to 16 use getSize, which leaves
        // out system decoration; older versions use the deprecated getWidth and getHeight.
        if (Build.VERSION.SDK_INT >= 13) {
            Point size = new Point();
            if (Build.VERSION.SDK_INT >= 17) {
                display.getRealSize(size);
                devWidth = size.x;
                devHeight = size.y;
            } else {
                display.getSize(size);
                devWidth = size.x;
                devHeight = size.y;
            }
        } else {
            devWidth = display.getWidth();
            devHeight = display.getHeight();
        }
        width = devWidth;
        height = devHeight;
    }
}
