/*
 * Shows a dialog holding a 200 by 200 QR bitmap that QRUtil builds from the given content. With a
 * null context nothing is built, and the dialog stored by an earlier call, or null on a first
 * call, is returned.
 */
package com.meltevel.parkingmanagement.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.utils.QRUtil;

public class QRCodeDialog  {
    Context context;
    ImageView qrcode_img;

    Dialog dialog;

    public QRCodeDialog() {
    }

    public  Dialog createDialog(Context cxt,String content){
        if(cxt!=null){
            this.context=cxt;
            dialog = new Dialog(context);
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
            dialog.setCancelable(true);
            View view = LayoutInflater.from(cxt).inflate(R.layout.layout_dialog_qrcode, null);
            ButterKnife.bind(this,view);
            qrcode_img=(ImageView)view.findViewById(R.id.qrcode_img);
            builder.setView(view);
            dialog = builder.create();
            // The bitmap is set after create and is still shown, because the image view belongs to
            // the inflated view already handed to the builder.
            Bitmap bitmap=QRUtil.generateBitmap(content,200,200);
            qrcode_img.setImageBitmap(bitmap);
        }
        return dialog;
    }
}
