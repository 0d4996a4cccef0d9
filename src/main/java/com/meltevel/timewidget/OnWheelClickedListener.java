package com.meltevel.timewidget;

/**
 * 轮子项点击监听
 */
public interface OnWheelClickedListener {
	 /**
     * 项目单击回调
     * @param wheel, 使用选定单元格的车轮
     * @param itemIndex, 所选单元格的索引（从0开始）
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
