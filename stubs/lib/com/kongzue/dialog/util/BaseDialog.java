// Stand-in for Kongzue DialogV3 (com.kongzue.dialog), which no registry serves: the base of its
// dialogs, with the alignment the app passes.
package com.kongzue.dialog.util;

public abstract class BaseDialog {

    /** Where the dialog stands on the screen; DEFAULT centres it. */
    public enum ALIGN {
        DEFAULT
    }
}
