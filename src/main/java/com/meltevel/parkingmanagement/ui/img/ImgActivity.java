/*
 * Shows one remote image full screen: onCreate inflates the layout, finds the MatrixImageView and
 * has Glide load a fixed image address into it.
 */
package com.meltevel.parkingmanagement.ui.img;

import android.app.Activity;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.meltevel.parkingmanagement.R;

public class ImgActivity extends Activity {
    private MatrixImageView zoomImg;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img);
        zoomImg = (MatrixImageView) findViewById(R.id.div_main);
        String url="http://img.example/park/222/171128/oiGUt2ZFHTJGpKjP.jpg";
        Glide.with(this)
                .load(url)
                .into(zoomImg);
    }


}
