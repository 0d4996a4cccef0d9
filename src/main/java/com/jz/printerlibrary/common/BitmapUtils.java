/*
 * Turns an Android bitmap into packed monochrome bytes for printing, one bit per pixel. convertBMW
 * first reduces each pixel to 1 (dark) or 0 (light or fully transparent). getPrintImg then packs
 * each run of eight of those values into one byte, row after row.
 */
package com.jz.printerlibrary.common;

import android.graphics.Bitmap;

public class BitmapUtils {
    /**
     * Width counts bytes per row, so Width*8 pixel columns are read. The result holds Height*Width
     * bytes in row-major order.
     */
    public static byte[] getPrintImg(Bitmap bitmap,int Width){//根据指定宽度确定的字节数组
        int Height = bitmap.getHeight();
        int[][] bmw = convertBMW(bitmap,Width*8);
        byte[] bt = new byte[Height*Width];
        int sum = 0;
        for (int i = 0; i < Height; i++){
            for (int j = 0; j < Width*8; j += 8){//8个位合成一个字节
                // The leftmost pixel of each group lands in bit 7. For example, values
                // 1,0,0,0,0,0,0,1 give 0x81.
                sum = bmw[i][j + 7]
                        + (bmw[i][j + 6] << 1)
                        + (bmw[i][j + 5] << 2)
                        + (bmw[i][j + 4] << 3)
                        + (bmw[i][j + 3] << 4)
                        + (bmw[i][j + 2] << 5)
                        + (bmw[i][j + 1] << 6)
                        + (bmw[i][j] << 7);
                bt[i * Width + j / 8] = (byte) sum;
            }
        }
        return bt;
    }
    public static byte[] getPrintImgCmd(Bitmap bitmap){//位图指令
        int Width = bitmap.getWidth();
        int Height = bitmap.getHeight();
        byte[] bt = new byte[0];
        return  bt;
    }

    /**
     * 二值化转换
     * @param bitmap 黑白二值化图片
     * @param Width 指定宽度
     * @return 每个像素一个值，1为黑点，0为白点
     */
    public static int[][] convertBMW(Bitmap bitmap,int Width) {
        int Height = bitmap.getHeight();
        int iWidth = bitmap.getWidth();
        int[] pix = new int[iWidth * Height];
        // Cells start at 0, so columns past the bitmap's own width stay white. Source columns past
        // Width are dropped.
        int[][] data = new int[Height][Width];
        bitmap.getPixels(pix, 0, iWidth, 0, 0, iWidth, Height);
        int grey;
        int red;
        int green;
        int blue;
        int alpha;
        int gray;
        for (int i = 0; i < Height; i++)
        {
            for (int j = 0; j < iWidth && j < Width; j++)
            {
                grey = pix[iWidth * i + j];
                red = ((grey & 0x00FF0000) >> 16);
                green = ((grey & 0x0000FF00) >> 8);
                blue = (grey & 0x000000FF);
                //alpha通道，透明度
                alpha = ((grey & 0xFF000000) >> 24);

                //图片二值化 透明像素不打印
                if (alpha!=0){
                    //彩色转灰度算法 获取灰度
                    gray = (int) ((0.299*red) + (0.587*green)+ (0.114*blue));
                    if(gray<128){
                        data[i][j] = 1;
                    } else {
                        data[i][j] = 0;
                    }
                }else {
                    data[i][j] = 0;
                }
            }
        }
        return data;
    }
}
