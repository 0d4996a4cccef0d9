/*
 * Contract for building a Dialog from a context plus a ChargeContact.View handed to it.
 */
package com.meltevel.parkingmanagement.dialogs;

import android.app.Dialog;
import android.content.Context;

import com.meltevel.parkingmanagement.fragments.ChargeContact;

public interface ChannelFactory {
    Dialog createDialog(Context context, ChargeContact.View mView);
}
