/*
 * Keeps a static reference to one Activity, replaced on each setActivity call.
 */
package com.tencent.tmgp.ttdou;

import android.app.Activity;

public class ApkDownload {
    private static Activity activity;

    public static void setActivity(Activity act) {
        activity = act;
    }
}
