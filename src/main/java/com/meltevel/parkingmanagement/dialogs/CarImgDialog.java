/*
 * Shows a car photo in a dialog. createDialog reads the image address from the hosting Activity's
 * "img" extra, inflates the dialog layout, and has Glide load that address into its ImageView. The
 * built dialog is kept in a field and returned. A local placeholder image stands in while the
 * photo loads and when loading fails.
 */
package com.meltevel.parkingmanagement.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.meltevel.parkingmanagement.R;

public class CarImgDialog implements DialogFactory, DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    private static final String TAG = "CarImgDialog";
    private Context mContext;
    private Dialog dialog;
    private ImageView img;
    /**
     * Image address taken from the Activity intent each time createDialog runs.
     */
    private String url;

    @Override
    public Dialog createDialog(Context context) {
        this.mContext = context;
        if (this.mContext != null) {
            // The context must be an Activity, because the cast fails otherwise, and the "img"
            // extra is expected to hold a String.
            url = (String) ((Activity) mContext).getIntent().getSerializableExtra("img");
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
            View view = LayoutInflater.from(this.mContext).inflate(R.layout.layout_dialog_car_img, null);
            img = (ImageView) view.findViewById(R.id.car_img);
            // dontTransform shows the image without resizing it, and DiskCacheStrategy.SOURCE
            // caches the downloaded original data.
            Glide.with(mContext).load(url)
                    .placeholder(R.mipmap.img1)
                    .error(R.mipmap.img1)
                    .dontTransform()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .priority(Priority.NORMAL)
                    .into(img);
            builder.setView(view);
            dialog = builder.create();
            dialog.setOnCancelListener(this);
        }
        // Null when the context is null, since no dialog was built.
        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {


    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
