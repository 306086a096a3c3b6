package com.zalterix.xiaole.timePicker.adapter;

/**
 * Numeric Wheel adapter.
 */
public class SobotNumericWheelAdapter implements SobotWheelAdapter {
    /**
     * The default max value
     */
    public static final int DEFAULT_MAX_VALUE = 9;

    // Default min value
    private static final int DEFAULT_MIN_VALUE = 0;
    // Values
    //最大值
    private int maxValue;
    //最小值
    // min value
    private int minValue;

    /**
     * Default constructor
     */
    public SobotNumericWheelAdapter() {
        // Defaults give the values 0 to 9, ten items.
        this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    /**
     * Constructor
     *
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public SobotNumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public Object getItem(int index) {
        // An out-of-range index returns 0, which looks the same as a real value of 0.
        if (index >= 0 && index < getItemsCount()) {
            //返回第 index 项对应的数值：最小值 + index
            return minValue + index;
        }
        //index 越界
        return 0;
    }

    @Override
    public int getItemsCount() {
        // Both ends are included: min 1, max 12 gives 12 items. If max is below min, the count is
        // zero or less.
        return maxValue - minValue + 1;
    }
    //上面，是在从 最小值- 最大值 的数据来显示
    @Override
    public int indexOf(Object o) {
        try {
            // There is no range check, so a value outside min..max gives an index outside the
            // items. Null or a non-Integer gives -1.
            return (Integer) o - minValue;
        } catch (Exception e) {
            return -1;
        }
    }
}
