// Stand-in for the parkingwang plate keyboard (com.parkingwang.keyboard), which no registry serves:
// the listener the app's screens add to the keyboard's controller.
package com.parkingwang.keyboard;

/**
 * Told of each plate number the user types.
 */
public interface OnInputChangedListener {

    void onChanged(String number, boolean isCompleted);

    /** isAutoCompleted: the last character made the plate whole, rather than the OK key. */
    void onCompleted(String number, boolean isAutoCompleted);
}
