/*
 * Builds a custom plate-entry keyboard inside a popup window once, at construction, then shows or
 * hides it on demand. initView inflates the KeyboardView, loads the key layout, places the view in
 * a PlateKeyboardWindow and routes key presses to a CustomKeyboardListener. That listener receives
 * both the target TextView and the window. viewPosition shows the popup anchored at the bottom
 * centre of a given view's window; dismissKeyboardWindow closes it.
 */
package com.meltevel.parkingmanagement.listeners;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meltevel.parkingmanagement.R;
import com.meltevel.plateedittext.PlateKeyboardWindow;

/**
 * 描述(Description): 自定义车牌键盘弹窗的显示与隐藏
 */
public class PlateListener {

    private Context context;
    private KeyboardView keyboardView;
    private PlateKeyboardWindow plateKeyboardWindow;
    private TextView editplatenum;

    public PlateListener(Context context, TextView editplatenum) {
        this.context = context;
        this.editplatenum = editplatenum;
        initView();
    }

    /**
     * 初始化键盘控件
     */
    private void initView() {
        // Inflated with no parent because the view is handed to the popup window rather than added
        // to a layout.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        keyboardView = (KeyboardView) layoutInflater.inflate(R.layout.keyboardview, null);
        // The key set loaded here decides which characters the popup offers.
        keyboardView.setKeyboard(new Keyboard(context, R.layout.keyboard));

        plateKeyboardWindow = new PlateKeyboardWindow(context);
        plateKeyboardWindow.setKeyboardView(keyboardView);

        //设置控件的键盘监听
        keyboardView.setOnKeyboardActionListener(new CustomKeyboardListener(editplatenum, plateKeyboardWindow));
    }

    /**
     * 显示键盘
     */
    public void viewPosition(View view) {
        // If the constructor received a null context or text view, showing is silently skipped.
        if (isNull()) {
            return;
        }

        //设置自定义键盘出现的位置：底部居中，最后两个参数为偏移坐标
        plateKeyboardWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        if (plateKeyboardWindow.isShowing()) {
        } else {
        }
    }

    /**
     * True when any of the four fields is null.
     */
    private boolean isNull() {
        if (null == plateKeyboardWindow || null == keyboardView || null == context || editplatenum == null) {
            return true;
        }
        return false;
    }

    /**
     * 隐藏键盘
     */
    public void dismissKeyboardWindow() {
        // Dismissing only while showing makes repeated calls harmless.
        if (null != plateKeyboardWindow && plateKeyboardWindow.isShowing()) {
            plateKeyboardWindow.dismiss();
        }
    }
}
