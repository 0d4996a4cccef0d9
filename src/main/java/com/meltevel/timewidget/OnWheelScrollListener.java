package com.meltevel.timewidget;

/**
 * 轮子滚动监听
 */
public interface OnWheelScrollListener {
    /**
     * 开始滚动时回调
     * @param wheel,滚动的车轮
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * 滚动完成时回调
     * @param wheel,滚动的车轮
     */
    void onScrollingFinished(WheelView wheel);
}
