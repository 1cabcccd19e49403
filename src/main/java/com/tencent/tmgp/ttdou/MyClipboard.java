/*
 * Holds one static ClipboardManager, set from outside and replaced on each call.
 */
package com.tencent.tmgp.ttdou;

import android.content.ClipboardManager;

public class MyClipboard {
    private static ClipboardManager clipboardManager;

    public static void setClipboardManager(ClipboardManager manager) {
        clipboardManager = manager;
    }
}
