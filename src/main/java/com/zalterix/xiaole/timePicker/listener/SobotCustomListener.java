/*
 * Callback that receives a View to set up a custom layout.
 */
package com.zalterix.xiaole.timePicker.listener;

import android.view.View;

public interface SobotCustomListener {
    void customLayout(View v);
}
