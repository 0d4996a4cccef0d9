package com.meltevel.timewidget;

/**
 * 轮子改变监听器
 * 当当前子项发生变化时触发
 */
public interface OnWheelChangedListener {
    /**
     * 当前项已更改回调
     * @param wheel, 更改的轮子
     * @param oldValue, 之前的值
     * @param newValue, 新的值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
