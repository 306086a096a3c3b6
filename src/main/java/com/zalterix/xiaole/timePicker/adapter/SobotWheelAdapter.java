package com.zalterix.xiaole.timePicker.adapter;

/**
 * adapter base class
 */
public interface SobotWheelAdapter<T> {

    //第 index 项数据
    public T getItem(int index);

    //有多少条数据
    public int getItemsCount();

    /**
     * returns index position
     */
    public int indexOf(T o);
}
