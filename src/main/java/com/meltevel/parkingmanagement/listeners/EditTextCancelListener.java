/*
 * Shows a clear button while a watched text field holds text and hides it when the field is empty.
 * A click clears the last Editable seen and hides the button.
 */
package com.meltevel.parkingmanagement.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

public class EditTextCancelListener implements TextWatcher, View.OnClickListener {
    private View cancel;
    private Editable editable;

    public EditTextCancelListener(View cancel) {
        this(cancel, true);
    }

    /**
     * With isClick false the button is not wired, so clicking does nothing; cancel must still be
     * non-null because afterTextChanged uses it without a check.
     */
    public EditTextCancelListener(View cancel, boolean isClick) {
        this.cancel = cancel;
        if (this.cancel != null && isClick) {
            cancel.setOnClickListener(this);
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Stored so onClick can clear it; before the first text change there is nothing to clear.
        editable = s;
        if (!TextUtils.isEmpty(s.toString())) {
            cancel.setVisibility(View.VISIBLE);
        } else {
            cancel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks before any text change are ignored; otherwise the text is emptied and the clicked
        // view hidden.
        if (null != editable) {
            editable.clear();
            v.setVisibility(View.GONE);
        }
    }
}
