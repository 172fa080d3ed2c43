/*
 * Drives the main activity Phfreetxtlite under Robolectric and checks what the user sees: the
 * welcome container under the toolbar, the two server tabs after composing, WebView error and
 * progress handling, and the rate-then-quit dialogs on Back. Each test builds a fresh activity
 * with start(), which runs the whole create-start-resume lifecycle, and compose() then clicks the
 * welcome screen's compose text. Work that a click posts to the main looper runs only when idle()
 * drains it, so the tests call idle() before checking its effects.
 */
package com.calnotro.phfreetxtlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The first server page's URL, which compose should load and a reload should load again.
     */
    private static final String SERVER_1 = "http://www.magtxt.org/messenger.html";

    private static Phfreetxtlite start() {
        return Robolectric.buildActivity(Phfreetxtlite.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicking textCompose swaps the welcome screen for the tabbed server pages, and idle() lets
     * that swap finish before the caller asserts.
     */
    private static Phfreetxtlite compose() {
        Phfreetxtlite activity = start();
        activity.findViewById(R.id.textCompose).performClick();
        idle();
        return activity;
    }

    @Test
    public void startsWithWelcomeScreenUnderToolbar() {
        Phfreetxtlite activity = start();
        View container = activity.findViewById(R.id.container);
        assertEquals("Contacts", ((TextView) container.findViewById(R.id.textCntact)).getText().toString());
        assertTrue(container.findViewById(R.id.textCompose).isShown());
        assertEquals("PH Free TxT Lite", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals(View.GONE, activity.findViewById(R.id.tabs).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.viewpager).getVisibility());
    }

    @Test
    public void composeShowsTwoServerPages() {
        Phfreetxtlite activity = compose();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("SERVER 1", tabs.getTabAt(0).getText());
        assertEquals("SERVER 2", tabs.getTabAt(1).getText());
        assertEquals(View.GONE, activity.findViewById(R.id.container).getVisibility());
        // ShadowWebView records the last URL given to loadUrl, so this shows the page asked for
        // SERVER_1 without any network.
        assertEquals(SERVER_1, shadowOf((WebView) activity.findViewById(R.id.webview_content)).getLastLoadedUrl());
    }

    @Test
    public void writeMenuItemShowsServerPages() {
        Phfreetxtlite activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_write);
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tabs).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.container).getVisibility());
    }

    @Test
    public void failedPageShowsErrorUntilReload() {
        Phfreetxtlite activity = compose();
        WebView webView = activity.findViewById(R.id.webview_content);
        // The WebView's parent is the page layout that holds its error views, progress bar and
        // reload image, so they are looked up from there rather than from the activity.
        View page = (View) webView.getParent();
        ShadowWebView shadow = shadowOf(webView);
        // The client's callbacks are called by hand to simulate load failures; nothing is fetched.
        WebViewClient client = shadow.getWebViewClient();
        TextView error = page.findViewById(R.id.errorMessage);

        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "no host", SERVER_1);
        assertEquals("file:///android_asset/noInternet.html", shadow.getLastLoadedUrl());
        // The expected text shows the format: the constant's name, a space, a newline, a dash,
        // then the description.
        assertEquals("ERROR_HOST_LOOKUP \n-no host", error.getText().toString());
        assertNotNull(((ImageView) page.findViewById(R.id.errorImage)).getDrawable());
        assertEquals(View.GONE, webView.getVisibility());
        // A second failure on the same page replaces the message rather than appending to it.
        client.onReceivedError(webView, WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME, "auth", SERVER_1);
        assertEquals("ERROR_UNSUPPORTED_AUTH_SCHEME \n-auth", error.getText().toString());

        // Reloading must load SERVER_1 again, not the noInternet asset that was loaded last, and
        // must make the WebView visible again.
        page.findViewById(R.id.reloadImage).performClick();
        assertEquals(SERVER_1, shadow.getLastLoadedUrl());
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    @Test
    public void progressBarFollowsPage() {
        WebView webView = compose().findViewById(R.id.webview_content);
        // Progress is pushed through the chrome client by hand, and the bar should take the value
        // as it is, 60 out of ProgressBar's default maximum of 100.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 60);
        assertEquals(60, ((ProgressBar) ((View) webView.getParent()).findViewById(R.id.progressBar)).getProgress());
    }

    @Test
    public void firstBackAsksForRatingOnceThenBackAsksToQuit() {
        // Robolectric gives each test fresh shared preferences, so this first activity finds no
        // isFirstTime flag and asks for a rating.
        Phfreetxtlite first = start();
        first.onBackPressed();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(first.getString(R.string.rate_message), ((TextView) rate.findViewById(android.R.id.message)).getText().toString());
        assertEquals("PH Free TxT Lite", ((TextView) rate.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.calnotro.phfreetxtlite", store.getDataString());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(first).getBoolean("isFirstTime", true));

        // A second activity in the same test shares those preferences, so with isFirstTime now
        // false its Back asks to quit instead.
        Phfreetxtlite activity = start();
        activity.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.quite_message), ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        // The positive quit button keeps the activity open; only the negative one finishes it, as
        // the next steps check.
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
