package com.zalterix.xiaole;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import androidx.appcompat.app.AppCompatActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        assertEquals("小乐", RuntimeEnvironment.getApplication().getString(R.string.app_name));
        Activity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        a.setContentView(new androidx.recyclerview.widget.RecyclerView(a));
    }
}
