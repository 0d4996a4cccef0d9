// Stand-in for PictureSelector 2.x (com.luck.picture.lib), whose fitting releases no registry
// serves: the request code and selection mode the app's PictureActivity uses.
package com.luck.picture.lib.config;

public final class PictureConfig {

    public static final int MULTIPLE = 2;
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
