/*
 * Edits a TextView from the plate keyboard one key at a time, rebuilding the whole text on each
 * key. Only onKey acts; the other callbacks are empty, so text delivered through onText is
 * ignored.
 */
package com.meltevel.parkingmanagement.listeners;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.widget.TextView;

import com.meltevel.plateedittext.PlateKeyboardWindow;

/**
 * Types the plate keyboard's keys into a TextView: the delete key removes the last character, the
 * cancel key hides the keyboard and every other key appends its character.
 */
public class CustomKeyboardListener implements KeyboardView.OnKeyboardActionListener {
    private final TextView textView;
    private final PlateKeyboardWindow keyboardWindow;

    public CustomKeyboardListener(TextView textView, PlateKeyboardWindow keyboardWindow) {
        this.textView = textView;
        this.keyboardWindow = keyboardWindow;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // Read once before branching; both edits build a new text from this value and replace the
        // old one with setText.
        CharSequence text = textView.getText();
        if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            keyboardWindow.dismiss();
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            // Delete on empty text does nothing, instead of failing in subSequence.
            if (text.length() > 0) {
                textView.setText(text.subSequence(0, text.length() - 1));
            }
        } else {
            // The key code is appended as a character; for example, code 65 added to "AB" gives
            // "ABA".
            textView.setText(text.toString() + (char) primaryCode);
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
