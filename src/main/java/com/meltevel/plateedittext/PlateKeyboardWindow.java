/*
 * Wraps a KeyboardView in a PopupWindow that spans the full width and is as tall as its keyboard,
 * so PlateEditText can show it at the bottom of the window and receive its key codes. The
 * constructor inflates the view and loads the keyboard layout, then sizes and styles the popup;
 * setKeyboardView swaps in another view and resizes the popup to that view's keyboard.
 */
package com.meltevel.plateedittext;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;


public class PlateKeyboardWindow extends PopupWindow {

    private KeyboardView keyboardView;

    public PlateKeyboardWindow(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (keyboardView == null) {
            keyboardView = (KeyboardView) inflater.inflate(R.layout.keyboardview, null);
            keyboardView.setKeyboard(new Keyboard(context, R.layout.keyboard));
            keyboardView.setEnabled(true);
            keyboardView.setPreviewEnabled(false);
            setKeyboardView(keyboardView);
        }

        // 设置弹出窗体的View
        this.setContentView(keyboardView);
        // 设置弹出窗体的宽和高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(keyboardView.getKeyboard().getHeight());
        // Not focusable, so the cell that PlateEditText focuses keeps focus while the popup is
        // shown.
        this.setFocusable(false);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);

    }

    /**
     * The given view must already have a Keyboard set, since that keyboard's height sizes the
     * popup.
     */
    public void setKeyboardView(KeyboardView keyboardView) {
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        setHeight(keyboardView.getKeyboard().getHeight());
        this.keyboardView = keyboardView;

        // 设置弹出窗体的View
        setContentView(keyboardView);
    }

    public KeyboardView getKeyboardView() {
        return keyboardView;
    }
}
