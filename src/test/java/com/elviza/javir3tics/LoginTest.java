/*
 * Checks the Login screen with ads and push served by stubs that answer on the main looper.
 * Startup shows a loading dialog that cannot be cancelled until the banner loads, and asks for
 * notification permission. Login opens a custom tab. Sign-up shows an ad dialog, then loads the
 * referral page in grecko, and finished-page scripts, the activation request and the back key each
 * switch which views show. The tests read and replace Login's fields directly, so those fields
 * must stay reachable from this package.
 */
package com.elviza.javir3tics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.browser.customtabs.CustomTabsIntent;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static final String REFERRAL = "https://www.elviza.com/rn/referral/2f891a99";

    private Login login;
    private WebView grecko;

    @Before
    public void openLogin() {
        // Robolectric resets shown dialogs and toasts between tests, so each test starts clean;
        // that is why the latest toast can be null below.
        login = Robolectric.buildActivity(Login.class).setup().get();
        grecko = login.findViewById(R.id.grecko);
    }

    @Test
    public void openingShowsTheButtonsAsksForPushAndLoadsUntilTheBannerLoads() {
        // setup() lets the banner load, which closes the loading dialog shown in onCreate.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(loading).isCancelable());
        assertFalse(loading.isShowing());
        assertEquals(View.VISIBLE, login.layout.getVisibility());
        assertEquals("Iniciar sesión", login.loginBoton.getText().toString());
        assertEquals("Registrarse", login.registrarseBoton.getText().toString());
        // The stub prompt calls requestPermissions only on SDK 33 or later, and only when push was
        // given the activity as its context.
        assertArrayEquals(new String[] {Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(login).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void loginOpensTheLoginPageInACustomTab() {
        login.loginBoton.performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        // The custom tab starts as an intent whose data is the login page.
        assertEquals(Uri.parse("https://www.elviza.com/rn/login"), intent.getData());
        assertEquals(CustomTabsIntent.SHARE_STATE_OFF,
                intent.getIntExtra(CustomTabsIntent.EXTRA_SHARE_STATE, -1));
        assertEquals(CustomTabsIntent.SHOW_PAGE_TITLE,
                intent.getIntExtra(CustomTabsIntent.EXTRA_TITLE_VISIBILITY_STATE, -1));
        assertEquals(Color.WHITE, (int) CustomTabsIntent.getColorSchemeParams(
                intent, CustomTabsIntent.COLOR_SCHEME_LIGHT).toolbarColor);
        assertEquals(Color.BLACK, (int) CustomTabsIntent.getColorSchemeParams(
                intent, CustomTabsIntent.COLOR_SCHEME_DARK).toolbarColor);
    }

    @Test
    public void signUpShowsTheAdThenTheReferralPageInGrecko() {
        signUp();
        // This latest dialog, shown after the ad closes, stays up until the referral page
        // finishes, as the next test checks.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(REFERRAL, shadowOf(grecko).getLastLoadedUrl());
        assertTrue(grecko.getSettings().getJavaScriptEnabled());
        assertTrue(grecko.getSettings().getDomStorageEnabled());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, grecko.getSettings().getMixedContentMode());
        assertEquals("Chrome", grecko.getSettings().getUserAgentString());
        assertEquals(View.GONE, login.layout.getVisibility());
        assertEquals(View.VISIBLE, grecko.getVisibility());
    }

    @Test
    public void finishedPageRunsTheThreeTrimmingScriptsAndStopsLoading() {
        signUp();
        List<String> scripts = new ArrayList<>();
        // This works only because the client reads registrarseWeb when the page finishes. If it
        // held grecko instead, the scripts would go to the real view and none would be captured.
        login.registrarseWeb = new WebView(login) {
            @Override
            public void evaluateJavascript(String script, ValueCallback<String> callback) {
                scripts.add(script);
            }
        };
        // This is the client Login set on grecko during signUp.
        shadowOf(grecko).getWebViewClient().onPageFinished(grecko, REFERRAL);
        assertEquals(3, scripts.size());
        // Fragments are matched, in order: the button click, then hiding the referral block, then
        // hiding the header.
        assertTrue(scripts.get(0).contains("rnb_rectangle_button\"]'"));
        assertTrue(scripts.get(0).contains(".click()"));
        assertTrue(scripts.get(1).contains("div.rnb_sign_up_page_referral.rnb_margin_top_md\").hide ()"));
        assertEquals("$(\"#rnb_sign_up_header\").hide ();", scripts.get(2));
        // Finishing the page closes the loading dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void onlyTheActivationRequestBringsTheButtonsBack() {
        signUp();
        WebViewClient client = shadowOf(grecko).getWebViewClient();
        // The bare activation path is ignored: the layout stays hidden and no toast appears.
        client.shouldInterceptRequest(grecko, request("https://www.elviza.com/rn/user/activation/"));
        assertEquals(View.GONE, login.layout.getVisibility());
        assertNull(ShadowToast.getLatestToast());
        // With the stage segment and a query, the request brings the buttons back, hides grecko
        // and shows the email-check toast.
        client.shouldInterceptRequest(grecko,
                request("https://www.elviza.com/rn/user/activation/stage/1?t=x"));
        assertEquals(View.VISIBLE, login.layout.getVisibility());
        assertEquals(View.GONE, grecko.getVisibility());
        assertEquals("Verifica tu email antes de iniciar sesión", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backHidesTheWebViewsThenClosesTheScreen() {
        signUp();
        // The first back press hides both WebViews and shows the buttons, without finishing.
        // loginWeb ends up hidden even though it was never opened.
        login.onBackPressed();
        assertEquals(View.VISIBLE, login.layout.getVisibility());
        assertEquals(View.GONE, grecko.getVisibility());
        assertEquals(View.GONE, login.loginWeb.getVisibility());
        assertFalse(login.isFinishing());
        // With nothing left to hide, the second press finishes the activity.
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }

    /**
     * Runs the sign-up flow up to the referral page: flush the looper, click, flush so the ad
     * dialog appears, close it, then flush the work posted by dismissal. It fails if no ad dialog
     * shows.
     */
    private void signUp() {
        idle();
        login.registrarseBoton.performClick();
        idle();
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Ad", shadowOf(ad).getMessage());
        // The stub ad reports dismissal through this dialog's dismiss listener, which moves Login
        // on.
        ad.dismiss();
        idle();
    }

    private static WebResourceRequest request(String url) {
        // The proxy answers every method with the same Uri, so the client under test may call only
        // getUrl. A method returning another type would throw ClassCastException.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }

    private static void idle() {
        // Runs everything posted to the main looper, including the stub ads' load answers.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
