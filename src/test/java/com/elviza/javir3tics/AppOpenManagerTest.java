/*
 * Drives Login through background-and-return cycles to check three things: the manager shows an ad
 * on return, never stacks a second one while an ad is up, and shows a fresh ad after dismissal.
 */
package com.elviza.javir3tics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    @Test
    public void comingToTheForegroundShowsOneAppOpenAdAtATime() {
        ActivityController<Login> login = Robolectric.buildActivity(Login.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // A baseline of the dialogs Login's own startup showed, so later counts cover only ads.
        int shown = ShadowDialog.getShownDialogs().size();

        // The ad fetched at launch has already answered during idle(), so this first return shows
        // it.
        toBackgroundAndBack(login);
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Ad", shadowOf(ad).getMessage());
        assertTrue(ad.isShowing());
        // A second return while the ad is up adds no dialog, because isShowingAd makes onStart
        // return at once.
        toBackgroundAndBack(login);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());

        ad.dismiss();
        // Dismissal loaded a new ad, so this return shows it: two ads in all.
        toBackgroundAndBack(login);
        assertEquals(shown + 2, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private static void toBackgroundAndBack(ActivityController<Login> login) {
        login.pause().stop();
        // ProcessLifecycleOwner delays ON_STOP after the last activity stops, so a plain idle()
        // would not send the process to the background.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        login.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
