/*
 * Checks that the manifest's launch intent names LoadActivity and that starting it with that
 * intent through setup() leaves it resumed.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest {

    @Test
    public void launchIntentStartsLoadActivityResumed() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LoadActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs create, start, post-create and resume and makes the activity visible, so an
        // exception in any of those steps fails here before isResumed is read.
        assertTrue(Robolectric.buildActivity(LoadActivity.class, launch).setup().get().isResumed());
    }
}
