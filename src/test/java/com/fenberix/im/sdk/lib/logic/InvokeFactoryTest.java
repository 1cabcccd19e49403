/*
 * Checks that the invoke factory builds an instance of a named class from given constructor types
 * and arguments, calls its methods by name, and leaves the SDK jar in the jar directory.
 */
package com.fenberix.im.sdk.lib.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenberix.im.sdk.lib.ImConstants;
import com.fenberix.im.sdk.lib.config.SystemConfigFactory;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InvokeFactoryTest {
    @Test
    public void loadsThroughTheSdkJarAndInvokesDeclaredMethods() throws Exception {
        InvokeFactory factory = new InvokeFactory();
        factory.invokeClass("java.io.File", RuntimeEnvironment.getApplication(),
                new Class[] {String.class}, new Object[] {"/sdk/voice.amr"});
        assertEquals("voice.amr", factory.invokeMethod("getName", new Class[0], new Object[0]));
        assertTrue(new File(SystemConfigFactory.getInstance().getJarPath(), ImConstants.jarFileName).isFile());

        // A method the class does not declare, or a call on a factory whose invokeClass never ran,
        // yields false rather than throwing.
        assertEquals(false, factory.invokeMethod("notDeclared", new Class[0], new Object[0]));
        assertEquals(false, new InvokeFactory().invokeMethod("getName", new Class[0], new Object[0]));
    }
}
