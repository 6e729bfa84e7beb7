/*
 * A launch screen with a login button and a sign-up button inside one layout. Creating the screen
 * sets up push notifications and loads a banner ad while a loading dialog covers the screen.
 * Sign-up first requests an interstitial ad, then shows the referral sign-up page in a WebView in
 * place of the buttons. Script injected after each page load clicks a button and hides parts of
 * the form. When the page requests an activation URL, the screen switches back to the buttons.
 * Login opens its page in a Custom Tab, and the back key restores the buttons. The shared state is
 * the layout's visibility, the sign-up button's enabled flag, the WebView's visibility and the
 * dialog.
 */
package com.elviza.javir3tics;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.onesignal.OneSignal;
import com.elviza.javir3tics.loading_dialogs.LoadingDialog;

import info.hoang8f.widget.FButton;

public class Login extends AppCompatActivity {

    /**
     * registrarseBoton is disabled while its ad and sign-up flow runs. Each path that shows layout
     * again also enables it again.
     */
    FButton loginBoton,registrarseBoton;
    WebView loginWeb,registrarseWeb;
    LinearLayout layout;
    /**
     * One dialog instance serves the whole screen. It is started at creation and in every sign-up
     * path, and dismissed by both banner callbacks and by onPageFinished.
     */
    LoadingDialog loadingDialog;
    private AdView mAdView;
    /**
     * Holds the last interstitial that loaded. Only a failed load sets it back to null.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);


        // Enable verbose OneSignal logging to debug issues if needed.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        // OneSignal Initialization
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
        // promptForPushNotifications will show the native Android notification
        // permission prompt.
        OneSignal.promptForPushNotifications();

        loginBoton = findViewById(R.id.loginBoton);
        registrarseBoton = findViewById(R.id.registrarseBoton);
        loginWeb = findViewById(R.id.loginWeb);
        registrarseWeb = findViewById(R.id.registrarseWeb);
        layout = findViewById(R.id.linearLayout);
        loadingDialog = new LoadingDialog(Login.this);
        // The dialog opens before the banner request, so it stays up until either banner callback
        // dismisses it.
        loadingDialog.startAlertDialog();
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                loadingDialog.dismissDialog();
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                loadingDialog.dismissDialog();
                super.onAdFailedToLoad(adError);
            }
        });


        // This replaces the view found by R.id.registrarseWeb with the one at R.id.grecko, and
        // every later use of registrarseWeb, including onBackPressed, acts on grecko.
        registrarseWeb = findViewById(R.id.grecko);
        // JavaScript must be on for the evaluateJavascript calls in onPageFinished to run.
        registrarseWeb.getSettings().setJavaScriptEnabled(true);
        registrarseWeb.getSettings().setDomStorageEnabled(true);
        // Subresources loaded over http are refused when the page itself is on https.
        registrarseWeb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // This replaces the whole user agent with that single word rather than appending to the
        // default.
        registrarseWeb.getSettings().setUserAgentString("Chrome");
        registrarseWeb.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Every request the page makes passes through here, subresources included. Any URL
                // containing the activation-stage prefix closes the form.
                if (request.getUrl().toString().contains("https://www.elviza.com/rn/user/activation/stage/")){
                    Log.e("HOLAAA", request.getUrl().toString()+" // IF");
                    // shouldInterceptRequest runs off the UI thread, so view changes must be
                    // posted with runOnUiThread. If several requests match, this block is posted
                    // once per request.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            layout.setVisibility(View.VISIBLE);
                            registrarseBoton.setEnabled(true);
                            registrarseWeb.setVisibility(View.GONE);
                            Toast.makeText(Login.this, "Verifica tu email antes de iniciar sesión", Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    Log.e("HOLAAA", request.getUrl().toString() + " // ELSE");
                }
                // Returning the default response lets the WebView load every request normally, so
                // this hook only watches traffic.
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every page finishes. An XPath query finds the first element with id
                // rnb_rectangle_button and clicks it. If no such element exists, singleNodeValue
                // is null and the click fails inside the page.
                registrarseWeb.evaluateJavascript("var xPathRes = document.evaluate ('//*[@id=\"rnb_rectangle_button\"]', document, null, XPathResult.FIRST_ORDERED_NODE_TYPE, null);\n" +
                        "    xPathRes.singleNodeValue.click();", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        Log.e("LogName", s);
                    }
                });
                // Hides the referral block of the sign-up form through jQuery, so the page must
                // define $ for this to work.
                registrarseWeb.evaluateJavascript("$(\"#rnb_sign_up_page > div.rnb_sign_up_page_inner.rnb-flex-1.rnb-mx-auto > div > div.rnb-flex.rnb-flex-col.rnb-justify-start.rnb-w-full > div.rnb_sign_up_page_referral.rnb_margin_top_md\").hide ();", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        Log.e("LogName", s);
                    }
                });

                // Hides the sign-up header. No callback work is needed for this script's result.
                registrarseWeb.evaluateJavascript("$(\"#rnb_sign_up_header\").hide ();", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
                // Closes the dialog that a sign-up path opened before loadUrl. Because this runs
                // on every finished page, it also runs after later navigations in the same
                // WebView.
                loadingDialog.dismissDialog();
                super.onPageFinished(view, url);
            }
        });

        // The light scheme uses a white toolbar and divider over black navigation and secondary
        // bars.
        CustomTabColorSchemeParams params1 = new CustomTabColorSchemeParams.Builder()
                .setNavigationBarColor(ContextCompat.getColor(this, R.color.black))
                .setSecondaryToolbarColor(ContextCompat.getColor(this, R.color.black))
                .setToolbarColor(ContextCompat.getColor(this, R.color.white)).setNavigationBarDividerColor(ContextCompat.getColor(this, R.color.white))
                .build();
        // The dark scheme matches the light one except that the toolbar is black.
        CustomTabColorSchemeParams params2 = new CustomTabColorSchemeParams.Builder()
                .setNavigationBarColor(ContextCompat.getColor(this, R.color.black))
                .setSecondaryToolbarColor(ContextCompat.getColor(this, R.color.black))
                .setToolbarColor(ContextCompat.getColor(this, R.color.black)).setNavigationBarDividerColor(ContextCompat.getColor(this, R.color.white))
                .build();

        registrarseBoton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling comes before the ad request, so further taps cannot start a second
                // load and show while one is pending.
                registrarseBoton.setEnabled(false);
                AdRequest adRequest = new AdRequest.Builder().build();
                // A new interstitial is requested on each tap, with the button off until the buttons
                // come back, and shown as soon as it loads.
                // Dismissal, failure to show, and failure to load all end the same way: the dialog
                // is shown, the referral sign-up page loads, and the WebView replaces the buttons.
                InterstitialAd.load(Login.this, "YOUR_AD_UNIT_ID", adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        // The callback is set before show() so that dismissal or a failure to show
                        // is always caught.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                loadingDialog.startAlertDialog();
                                registrarseWeb.loadUrl("https://www.elviza.com/rn/referral/2f891a99");
                                // Hiding layout is the signal onBackPressed checks to restore the
                                // buttons instead of closing the activity.
                                layout.setVisibility(View.GONE);
                                registrarseWeb.setVisibility(View.VISIBLE);
                                super.onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                loadingDialog.startAlertDialog();
                                registrarseWeb.loadUrl("https://www.elviza.com/rn/referral/2f891a99");
                                layout.setVisibility(View.GONE);
                                registrarseWeb.setVisibility(View.VISIBLE);
                                super.onAdFailedToShowFullScreenContent(adError);
                            }
                        });
                        // The ad is shown the moment it loads. The WebView appears only after it
                        // is dismissed or fails to show.
                        mInterstitialAd.show(Login.this);
                        Log.i("ContentValues", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.d("ContentValues", loadAdError.toString());
                        // With no ad to wait for, the sign-up page opens straight away.
                        loadingDialog.startAlertDialog();
                        registrarseWeb.loadUrl("https://www.elviza.com/rn/referral/2f891a99");
                        layout.setVisibility(View.GONE);
                        registrarseWeb.setVisibility(View.VISIBLE);
                        // Clearing the field ensures no stale ad is kept after a failed load.
                        mInterstitialAd = null;
                    }
                });

            }
        });

        loginBoton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh builder is made on each tap. Sharing is off, the page title is shown,
                // and each color scheme gets its own params, so the tab follows the system's light
                // or dark theme.
                CustomTabsIntent.Builder customTabsIntent = new CustomTabsIntent.Builder();
                customTabsIntent.setShareState(CustomTabsIntent.SHARE_STATE_OFF);
                customTabsIntent.setColorSchemeParams(CustomTabsIntent.COLOR_SCHEME_LIGHT,params1);
                customTabsIntent.setShowTitle(true);
                customTabsIntent.setColorSchemeParams(CustomTabsIntent.COLOR_SCHEME_DARK,params2);
                CustomTabsIntent customTabs = customTabsIntent.build();
                // The login page opens in a Custom Tab, outside this activity, so loginWeb stays
                // unused here.
                customTabs.launchUrl(Login.this, Uri.parse("https://www.elviza.com/rn/login"));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While the buttons are visible, back closes the activity; otherwise it hides the WebViews
        // and shows the buttons again.
        if (layout.getVisibility()!=View.VISIBLE){
            // The hidden WebView keeps its loaded page. Re-enabling the button allows a new
            // sign-up flow, which loads the page again.
            registrarseWeb.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
            registrarseBoton.setEnabled(true);
            loginWeb.setVisibility(View.GONE);
        } else {
            // Reached only while the buttons are visible, so the default back behavior applies.
            super.onBackPressed();
        }
    }

}
