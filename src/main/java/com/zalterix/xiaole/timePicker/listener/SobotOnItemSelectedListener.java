/*
 * Callback that reports the selected item's position as an int index.
 */
package com.zalterix.xiaole.timePicker.listener;

/**
 * 类描述:Item选中监听器
 */
public interface SobotOnItemSelectedListener {
    void onItemSelected(int index);
}
