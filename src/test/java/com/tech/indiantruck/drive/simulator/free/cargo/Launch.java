/*
 * Runs the app's launcher activity under Robolectric once, from launch to destroy, so its log
 * output can be watched; it asserts nothing and fails only if something throws.
 */
package com.tech.indiantruck.drive.simulator.free.cargo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The start: launches UnityPlayerActivity as Android launches its MAIN/LAUNCHER activity, prints
 * Android's log, lets 21 s of the main looper's clock pass, then pauses, resumes and destroys it.
 * Run it with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() {
        // Set before setup so that the lines written while the activity is created and resumed are
        // printed as well.
        ShadowLog.stream = System.out;
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // 21 s goes past the 20 s mark at which UnityPlayerActivityTest expects OnClient to turn
        // on and Umeng to be configured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        controller.pause().resume().pause().stop().destroy();
    }
}
