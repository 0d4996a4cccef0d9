// Stand-in for the parkingwang plate keyboard (com.parkingwang.keyboard), which no registry serves:
// the row of plate fields that the app's layouts hold and PopupKeyboard types into.
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a plate number one character a field: seven fields, and an eighth for a new-energy plate.
 * A click on a field selects it; typed characters go into the selected field.
 */
public class InputView extends LinearLayout {

    public static final int MAX_LENGTH = 8;

    private final TextView[] fields = new TextView[MAX_LENGTH];
    private final StringBuilder number = new StringBuilder();
    private int selectedIndex = -1;
    private final List<OnFieldViewSelectedListener> fieldSelectedListeners = new ArrayList<>();
    private final List<OnNumberChangedListener> numberChangedListeners = new ArrayList<>();

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < MAX_LENGTH; i++) {
            final int index = i;
            TextView field = new TextView(context);
            field.setGravity(Gravity.CENTER);
            field.setTextSize(18);
            field.setTextColor(Color.BLACK);
            field.setPadding(0, 16, 0, 16);
            field.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(2, 2, 2, 2);
            addView(field, params);
            fields[i] = field;
        }
        fields[MAX_LENGTH - 1].setHint("新");
        refresh();
    }

    public String getNumber() {
        return number.toString();
    }

    /** Shows the given number, as if typed, without telling the input listeners. */
    public void updateNumber(String plate) {
        number.setLength(0);
        number.append(plate == null ? "" : plate.substring(0, Math.min(plate.length(), MAX_LENGTH)));
        selectedIndex = Math.min(number.length(), MAX_LENGTH - 1);
        refresh();
        notifyNumberChanged(false);
    }

    /**
     * A new-energy plate has eight characters; while it is typed, a D or F right after the city
     * letter marks it.
     */
    public boolean isNewEnergy() {
        return number.length() == MAX_LENGTH
                || (number.length() >= 3 && (number.charAt(2) == 'D' || number.charAt(2) == 'F'));
    }

    public boolean isCompleted() {
        return number.length() == (isNewEnergy() ? MAX_LENGTH : MAX_LENGTH - 1);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Writes the character into the selected field, or after the number, and selects the next. */
    public void input(String character) {
        int index = selectedIndex < 0 || selectedIndex > number.length() ? number.length() : selectedIndex;
        if (index >= MAX_LENGTH) {
            return;
        }
        if (index < number.length()) {
            number.replace(index, index + 1, character);
        } else {
            number.append(character);
        }
        selectedIndex = Math.min(index + 1, MAX_LENGTH - 1);
        refresh();
        notifyNumberChanged(true);
    }

    /** Removes the character in the selected field, or else the last one. */
    public void delete() {
        if (number.length() == 0) {
            return;
        }
        if (selectedIndex >= 0 && selectedIndex < number.length()) {
            number.deleteCharAt(selectedIndex);
        } else {
            number.deleteCharAt(number.length() - 1);
            selectedIndex = number.length();
        }
        refresh();
        notifyNumberChanged(true);
    }

    public void addOnFieldViewSelectedListener(OnFieldViewSelectedListener listener) {
        fieldSelectedListeners.add(listener);
    }

    public void addOnNumberChangedListener(OnNumberChangedListener listener) {
        numberChangedListeners.add(listener);
    }

    private void select(int index) {
        // A field past the number's end would leave a gap, so the first empty field is taken.
        selectedIndex = Math.min(index, Math.min(number.length(), MAX_LENGTH - 1));
        refresh();
        for (OnFieldViewSelectedListener listener : new ArrayList<>(fieldSelectedListeners)) {
            listener.onSelectedAt(selectedIndex);
        }
    }

    private void refresh() {
        for (int i = 0; i < MAX_LENGTH; i++) {
            fields[i].setText(i < number.length() ? String.valueOf(number.charAt(i)) : "");
            fields[i].setBackgroundColor(i == selectedIndex ? Color.rgb(187, 222, 251) : Color.rgb(238, 238, 238));
        }
    }

    private void notifyNumberChanged(boolean typed) {
        for (OnNumberChangedListener listener : new ArrayList<>(numberChangedListeners)) {
            listener.onNumberChanged(getNumber(), typed);
        }
    }

    public interface OnFieldViewSelectedListener {
        void onSelectedAt(int position);
    }

    /** typed: the change came from the keyboard rather than from updateNumber. */
    public interface OnNumberChangedListener {
        void onNumberChanged(String number, boolean typed);
    }
}
