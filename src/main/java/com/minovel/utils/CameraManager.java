package com.minovel.utils;

import android.hardware.Camera;

import java.util.List;

/**
 * Chooses camera sizes by aspect ratio. Ratios are taken as short side over long side, so they lie
 * in (0,1] and portrait or landscape input compare alike.
 */
public class CameraManager {
    public CameraManager(){}

    /**
     * 得到预览画别，这里宽高比是以宽为单位的
     *
     * @param optimalSizes 支持的分辨率尺寸列表
     * @param screenWidth  屏幕宽度
     * @param screenHeight 屏幕高度
     * @return 最合适的预览尺寸
     */
    public Camera.Size getAdapterPreviewSize(List<Camera.Size> optimalSizes, int screenWidth, int screenHeight) {
        // For example, a 1080x1920 screen gives 0.5625. A 1280x720 size also gives 0.5625 and
        // matches, while 640x480 gives 0.75 and is outside 0.037.
        final double ASPECT_TOLERANCE = 0.037;

        Camera.Size optimalSize = null;
        double deviationRatio;//偏离比率
        double deviationHeight;//高度偏离差

        double targetRatio = (double) screenWidth / screenHeight;//得到屏幕的比例
        if (targetRatio > 1) {//把大的比转成小的比，因为需要求宽比，即宽占比更高
            targetRatio = (double) screenHeight / screenWidth;
        }

        // Ends as the smallest ratio among sizes with height of at least 500. The fallback pass
        // below depends on this value.
        double temHeight = 1.0;//记录最小的宽高比

        //找到偏离比最小的，即最合适的（try to find an size match aspect ratio and size）
        for (Camera.Size size : optimalSizes) {
            deviationRatio = (double) size.height / size.width;
            if (deviationRatio > 1) {//把大的比转成小的比，因为需要求宽比，即宽占比更高
                deviationRatio = (double) size.width / size.height;
            }
            // Sizes below 500 high never reach temHeight or either pass, so a list holding only
            // such sizes gives null.
            if (size.height < 500) {//过滤掉太小的预览像素
                continue;
            }
            if (deviationRatio < temHeight) {//一直保存最小的比值（try to find max height of the minDeviationRatio）
                temHeight = deviationRatio;
            }
            if (Math.abs(deviationRatio - targetRatio) < ASPECT_TOLERANCE) {//在最小允许比值内，即符合条件的集合（try to find min Deviation Ratio for min Deviation Height）
                if (targetRatio - deviationRatio < ASPECT_TOLERANCE) {
                    if (optimalSize != null) {//得到最合适的的尺寸（try to find max size）
                        // Replaces the kept size when either side is larger, so with mixed shapes
                        // the winner can depend on list order.
                        if (optimalSize.width < size.width || optimalSize.height < size.height) {
                            optimalSize = size;
                        }
                    } else {
                        optimalSize = size;
                    }
                }
            }
        }
        if (optimalSize != null) {//得到了合适的尺寸，即在预先允许的范围内
            return optimalSize;
        }
        //找到在上面宽高比最小偏差的集合内，找出高度最合适的那个，作为最优尺寸
        deviationHeight = 0.005;
        // Fallback pass: takes sizes within 0.005 of the smallest ratio, largest by the same rule.
        // It returns null for an empty list.
        for (Camera.Size size : optimalSizes) {
            deviationRatio = (double) size.height / size.width;
            if (deviationRatio > 1) {
                deviationRatio = (double) size.width / size.height;
            }
            if (size.height < 500) {//过滤掉太小的预览像素
                continue;
            }
            //（try to find min Deviation Height in the fited Deviation Radio list）
            if (Math.abs(deviationRatio - temHeight) < deviationHeight) {
                if (optimalSize != null) {
                    if (optimalSize.width < size.width || optimalSize.height < size.height) {
                        optimalSize = size;
                    }
                } else {
                    optimalSize = size;
                }
            }
        }
        return optimalSize;
    }


    /**
     * Same match for picture sizes, but with a tighter 0.002 tolerance, no minimum height and no
     * fallback. It returns null when nothing matches.
     */
    public Camera.Size getAdapterPictureSize(List<Camera.Size> optimalSizes, int screenWidth, int screenHeight) {
        final double ASPECT_TOLERANCE = 0.002;

        double targetRatio = (double) screenHeight / screenWidth;//得到屏幕的比例
        if (targetRatio > 1) {//把大的比转成小的比，因为需要求宽比，即宽占比更高
            targetRatio = (double) screenWidth / screenHeight;
        }

        Camera.Size optimalSize = null;
        double deviationRatio;//偏离比率

        //找到偏离比最小的，即最合适的（try to find an size match aspect ratio and size）
        for (Camera.Size size : optimalSizes) {
            deviationRatio = (double) size.height / size.width;
            if (deviationRatio > 1) {//把大的比转成小的比，因为需要求宽比，即宽占比更高
                deviationRatio = (double) size.width / size.height;
            }
            if (Math.abs(deviationRatio - targetRatio) < ASPECT_TOLERANCE) {//在最小允许比值内，即符合条件的集合（try to find min Deviation Ratio for min Deviation Height）
                if (optimalSize != null) {//得到最合适的的尺寸（try to find max size）
                    if (optimalSize.width < size.width || optimalSize.height < size.height) {
                        optimalSize = size;
                    }
                } else {
                    optimalSize = size;
                }
            }
        }
        return optimalSize;
    }
}
