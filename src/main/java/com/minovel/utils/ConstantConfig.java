/*
 * Holds shared constants: the external-storage folder for saved recognition images, the flags that
 * turn image saving on, and a license file name.
 */
package com.minovel.utils;

import android.os.Environment;

public class ConstantConfig {
    //保存VIN图的路径
    public static final String saveImgPath = Environment.getExternalStorageDirectory().getPath() + "/CarPictures/";
    //是否存相关图片标志,关闭标志这里改为false即可
    public static final boolean isSaveArea = true;
    public static final boolean isSaveThume = true;
    public static final String licenseId = "117CDEB7C9E77EB9F2A6.lic";
}
