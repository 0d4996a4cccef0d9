// Stand-in for PictureSelector 2.x (com.luck.picture.lib), whose fitting releases no registry
// serves: one chosen picture, as PictureSelector.obtainMultipleResult returns it.
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * A chosen file and its MIME type. Pictures are handed on as chosen, never cut or compressed.
 */
public class LocalMedia implements Serializable {

    private final String path;
    private final String pictureType;

    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public String getPictureType() {
        return pictureType;
    }

    public boolean isCut() {
        return false;
    }

    public String getCutPath() {
        return null;
    }

    public boolean isCompressed() {
        return false;
    }

    public String getCompressPath() {
        return null;
    }
}
