/*
 * Exercises the Lua-facing IM helper end to end: init, filling a packet, sending a command, the
 * queued copy Lua reads, nested objects, a failing copy and release.
 */
package com.tencent.tmgp.ttdou;

import static com.tencent.tmgp.ttdou.AppActivityTest.lastLuaCall;
import static com.tencent.tmgp.ttdou.AppActivityTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.Queue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YaYaHelperTest {
    @Test
    public void commandsComeBackToLuaAsCopiedPackets() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        assertTrue(YaYaHelper.YvInitSdk(5, 1001, "/data/im.db", false));
        int p = YaYaHelper.getParser(false, 0);
        YaYaHelper.setValue(3, p, 1, "7");
        YaYaHelper.setValue(5, p, 2, "a");
        // Setting tag 2 twice adds a value rather than replacing one: "a" sits at index 0, "b" at
        // index 1, and index 2 is empty.
        YaYaHelper.setValue(5, p, 2, "b");
        assertTrue(YaYaHelper.YvSendCmd(1, 4097, p));

        // What Lua reads while its callback runs: the queued copy, before the GL task recycles it.
        Field field = YaYaHelper.class.getDeclaredField("queue");
        field.setAccessible(true);
        String params = ((Queue<?>) field.get(null)).peek().toString();
        // The queued entry reads as the two command numbers followed by the copy's handle, so the
        // handle is parsed from the third field.
        int q = Integer.parseInt(params.split(",")[2]);
        assertEquals("1,4097," + q, params);
        assertEquals("7", YaYaHelper.getValue(3, q, 1, 0, ""));
        assertEquals("a", YaYaHelper.getValue(5, q, 2, 0, ""));
        assertEquals("b", YaYaHelper.getValue(5, q, 2, 1, ""));
        assertFalse(YaYaHelper.isEmpty(q, (byte) 2, 1));
        assertTrue(YaYaHelper.isEmpty(q, (byte) 2, 2));
        // Idling runs the GL task, which hands the params to Lua function 5, as the call log
        // shows.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("call 5 1,4097," + q, lastLuaCall());
        // The copy is recycled after the Lua call, so its tags then read as empty.
        assertTrue(YaYaHelper.isEmpty(q, (byte) 1, 0));

        // getParser(true, p) gives an object handle; storing it under tag 3 of p nests it, and
        // reading tag 3 fills a second fresh handle passed as the target, which then holds 42.
        int object = YaYaHelper.getParser(true, p);
        YaYaHelper.setValue(3, object, 1, "42");
        YaYaHelper.setValue(1, p, 3, String.valueOf(object));
        int readBack = YaYaHelper.getParser(true, p);
        YaYaHelper.getValue(1, p, 3, 0, String.valueOf(readBack));
        assertEquals("42", YaYaHelper.getValue(3, readBack, 1, 0, ""));

        // A callback with handle -1 makes the copy fail: the error is logged and nothing is
        // queued.
        YaYaHelper.YvImCallback(1, 4097, -1);
        assertTrue(logged("YaYaHelper", "copy parser error"));
        assertTrue(((Queue<?>) field.get(null)).isEmpty());
        // After release, sending a command fails.
        YaYaHelper.YvRelease();
        assertFalse(YaYaHelper.YvSendCmd(1, 4097, p));
    }
}
