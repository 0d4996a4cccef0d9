package com.meltevel.parkingmanagement.prints.pos;

import android.content.Context;
import android.posapi.PosApi;

import java.util.ArrayList;
import java.util.List;

/**
 * One receipt for the POS printer: text and bitmaps are queued, then printStart sends them to
 * PosApi in order and tells the listener when the receipt is done or why the printer stopped
 * (1 no paper, 2 print error, 3 voltage too low, 4 voltage too high).
 */
public class PrintQueue {
    private final PosApi mPosApi;
    private final List<Item> mItems = new ArrayList<>();
    private OnPrintListener mListener;

    public interface OnPrintListener {
        void onGetState(int state);

        void onPrinterSetting(int state);

        void onFinish();

        void onFailed(int state);
    }

    private static class Item {
        int gray;
        int left;
        int width;
        int height;
        byte[] data;
        boolean bitmap;
    }

    public PrintQueue(Context context, PosApi posApi) {
        mPosApi = posApi;
    }

    public void init() {
        mItems.clear();
    }

    public void setOnPrintListener(OnPrintListener listener) {
        mListener = listener;
    }

    /**
     * Queues GBK text printed at the given gray level (darkness).
     */
    public void addText(int gray, byte[] data) {
        Item item = new Item();
        item.gray = gray;
        item.data = data;
        mItems.add(item);
    }

    /**
     * Queues a bitmap of width x height dots, data one bit a dot row by row (see BitmapTools),
     * printed left dots from the paper's edge.
     */
    public void addBmp(int gray, int left, int width, int height, byte[] data) {
        Item item = new Item();
        item.gray = gray;
        item.left = left;
        item.width = width;
        item.height = height;
        item.data = data;
        item.bitmap = true;
        mItems.add(item);
    }

    public void printStart() {
        if (mItems.isEmpty()) return;
        List<Item> items = new ArrayList<>(mItems);
        mItems.clear();
        for (Item item : items) {
            int state = item.bitmap
                    ? mPosApi.printBitmap(item.gray, item.left, item.width, item.height, item.data)
                    : mPosApi.printText(item.gray, item.data);
            if (state != 0) {
                if (mListener != null) mListener.onFailed(state);
                return;
            }
        }
        if (mListener != null) mListener.onFinish();
    }

    public void emptyData() {
        mItems.clear();
    }

    public void close() {
        mItems.clear();
    }
}
