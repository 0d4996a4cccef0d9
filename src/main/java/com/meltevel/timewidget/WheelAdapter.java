package com.meltevel.timewidget;

/**
 * 轮数据适配器接口
 */
public interface WheelAdapter {
	/**
     * Gets items count
     * @return the count of wheel items
     */
    int getItemsCount();
    
    /**
     * Gets a wheel item by index.
     * @param index the item index
     * @return the wheel item text or null
     */
    String getItem(int index);
    
    /**
     * Gets maximum item length. It is used to determine the wheel width.
     * 如果返回值为负数，则表示没有要测量的值，
     * 将使用包装内容
     * @return the maximum length of item text or -1 to measure it
     */
    int getMaximumLength();
}
