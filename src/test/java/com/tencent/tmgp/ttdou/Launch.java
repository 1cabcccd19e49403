package com.tencent.tmgp.ttdou;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start on Robolectric, run as `mvn -B test -Dtest=Launch`: it launches AppActivity,
 * runs the main looper, then pauses and destroys it, printing the log. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() {
        // Log lines go to standard output so the run can be read.
        ShadowLog.stream = System.out;
        // Only create, start and resume. The looper is then drained so posted start-up work runs
        // before pause.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).create().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
    }
}
