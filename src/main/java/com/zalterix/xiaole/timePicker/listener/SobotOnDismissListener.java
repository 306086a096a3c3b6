/*
 * Callback fired on dismissal, passing an untyped Object to the listener.
 */
package com.zalterix.xiaole.timePicker.listener;

public interface SobotOnDismissListener {
    void onDismiss(Object o);
}
