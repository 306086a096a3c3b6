package com.zalterix.xiaole.timePicker.model;

/**
 * 类描述:该接口为PickerView数据基类
 * 只要普通类实现该接口，该类的属性就能直接在pickerview控件停止滚动后显示
 */
public interface SobotIPickerViewData {
    //Model类需要实现的接口
    String getPickerViewText();
}
