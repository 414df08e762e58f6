/*
 * Starts the activity that the manifest's launch intent names, through setup(), then starts
 * PayActivity with an intent built from that activity, printing each class name. Nothing is
 * asserted, so the test fails only if a startup throws.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.cocos2dx.sdk.PayActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

// The start, with Robolectric as Android: mvn -B test -Dtest=AppStart (surefire's default includes leave it out).
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws ClassNotFoundException {
        // Sends android.util.Log output to standard output, so the app's logs appear in the build
        // output while it starts.
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher is looked up by name rather than referenced directly, so the test follows
        // whatever activity the manifest names; asSubclass throws ClassCastException if that class
        // is not an Activity.
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        // The started activity serves as the Context for the PayActivity intent that follows.
        Activity activity = Robolectric.buildActivity(launcher.asSubclass(Activity.class), launch).setup().get();
        System.out.println("started " + launcher.getName());

        // the player buys
        Robolectric.buildActivity(PayActivity.class, new Intent(activity, PayActivity.class)).setup();
        System.out.println("started " + PayActivity.class.getName());
    }
}
