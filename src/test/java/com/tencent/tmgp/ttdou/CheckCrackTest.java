/*
 * Checks the signature test against the package's recorded signatures: none at all counts as
 * cracked, and the digest comparison ignores case.
 */
package com.tencent.tmgp.ttdou;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckCrackTest {
    @Test
    public void onlyTheGamesOwnSignaturePasses() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        // The package manager's own PackageInfo is changed in place, so checkCrack sees the new
        // signatures without a reinstall.
        info.signatures = null;
        assertEquals(1, AppActivity.checkCrack("944d6ad7900e547fe00b2fcf327987ca"));

        info.signatures = new Signature[] {new Signature("cafe")};
        // The expected digest is that of the single signature set just above, given in upper case
        // to show the comparison ignores case.
        assertEquals(0, AppActivity.checkCrack("944D6AD7900E547FE00B2FCF327987CA"));
        assertEquals(1, AppActivity.checkCrack("00000000000000000000000000000000"));
        assertEquals(1, AppActivity.checkCrack(""));
    }
}
