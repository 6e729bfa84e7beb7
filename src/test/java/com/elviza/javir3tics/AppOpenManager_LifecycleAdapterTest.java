/*
 * Calls the adapter's callMethods directly, with a subclass that counts onStart calls. It checks
 * that only ON_START is forwarded, that a logger lets a method through just once, and that a call
 * flagged onAny reaches nothing.
 */
package com.elviza.javir3tics;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManager_LifecycleAdapterTest {

    @Test
    public void forwardsOnlyOnStartAndOnlyWhenTheLoggerApproves() {
        int[] starts = {0};
        AppOpenManager manager = new AppOpenManager(RuntimeEnvironment.getApplication()) {
            @Override
            public void onStart() {
                starts[0]++;
            }
        };
        AppOpenManager_LifecycleAdapter adapter = new AppOpenManager_LifecycleAdapter(manager);
        MethodCallsLogger logger = new MethodCallsLogger();
        // The first call with this logger is approved: count 1.
        adapter.callMethods(null, Lifecycle.Event.ON_START, false, logger);
        // The same logger approves each method only once, so this call is dropped.
        adapter.callMethods(null, Lifecycle.Event.ON_START, false, logger);
        // With the onAny flag true, the adapter matches no handler here.
        adapter.callMethods(null, Lifecycle.Event.ON_START, true, null);
        adapter.callMethods(null, Lifecycle.Event.ON_STOP, false, null);
        assertEquals(1, starts[0]);
        // A null logger skips the approval check, so this ON_START is counted: 2.
        adapter.callMethods(null, Lifecycle.Event.ON_START, false, null);
        assertEquals(2, starts[0]);
    }
}
