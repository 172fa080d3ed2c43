/*
 * Hosts the main screen, which starts with a welcome fragment in the container frame. Either the
 * welcome screen's compose action or the write menu item calls setupTabs, which shows two web-page
 * tabs and hides that frame. The ad SDKs are set up once in onCreate and used again from the
 * back-button flow. The back button reads a first-time flag kept in default shared preferences:
 * the first press shows a rate prompt and clears the flag, and later presses show an interstitial
 * and then an exit dialog whose confirmation ends the activity.
 */
package com.calnotro.phfreetxtlite;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NonSkippableVideoCallbacks;
import com.calnotro.phfreetxtlite.contacts.ContactsListActivity;
import com.vclzngrtr.eachhajfb194972.AdConfig;
import com.vclzngrtr.eachhajfb194972.Main;

import java.util.ArrayList;
import java.util.List;

public class Phfreetxtlite extends AppCompatActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Public so WelcomeFragment can hide it; it holds the welcome fragment placed in onCreate, and
     * hiding it uncovers the tab pager.
     */
    public FrameLayout contentFrame;
    private Main adManager;
    private SharedPreferences preferences;
    /**
     * True until the rate dialog has been shown once; onCreate replaces it with the stored value,
     * using true as the default when nothing has been stored yet.
     */
    private boolean firstTime = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FragmentManager fragmentManager = getSupportFragmentManager();
        WelcomeFragment welcomeFragment = new WelcomeFragment();
        // commitAllowingStateLoss lets the swap go ahead even after state was saved, but this
        // transaction may then be lost if the activity is restored from that state.
        fragmentManager.beginTransaction().replace(R.id.container, welcomeFragment).commitAllowingStateLoss();


        contentFrame = findViewById(R.id.container);
        // The pager and tabs are only looked up here; they are not made visible or given an
        // adapter until setupTabs runs.
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);

        // All ad setup runs on every creation of the activity, including recreation after a
        // configuration change.
        Appodeal.setBannerViewId(R.id.appodealBannerView);
        Appodeal.initialize(this, "YOUR_APPODEAL_APP_KEY", 133);
        Appodeal.show(this, 64);
        AdConfig.setAppId(12345);
        AdConfig.setApiKey("YOUR_AIRPUSH_API_KEY");
        AdConfig.setCachingEnabled(true);
        AdConfig.setPlacementId(0);
        AdConfig.setEulaLanguage(AdConfig.EulaLanguage.ENGLISH);
        // Kept in a field because showInterstitial falls back to it when Appodeal has nothing
        // loaded.
        adManager = new Main(this);
        adManager.startInterstitialAd(AdConfig.AdType.smartwall);
        adManager.start360BannerAd(this);


        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Once the rate dialog has run, this reads false, so later launches go straight to the ad
        // and exit flow on back.
        firstTime = preferences.getBoolean("isFirstTime", firstTime);

    }

    /**
     * Each call builds a new adapter with fresh fragments for server indexes 0 and 1, which
     * WebPageFragment uses to pick its URL. Callers also hide contentFrame so the pager is not
     * covered.
     */
    public void setupTabs() {
        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);

        TabAdapter adapter = new TabAdapter(getSupportFragmentManager());
        adapter.addFragment(WebPageFragment.newInstance(0), "SERVER 1");
        adapter.addFragment(WebPageFragment.newInstance(1), "SERVER 2");

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override

    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Both handled items set false; any other id is handed to the superclass.
        boolean flag;
        switch (item.getItemId()) {
            case R.id.action_write:
                setupTabs();
                contentFrame.setVisibility(View.GONE);
                flag = false;
                break;

            case R.id.action_contacts:
                Intent contactsIntent = new Intent(Phfreetxtlite.this, ContactsListActivity.class);
                startActivity(contactsIntent);
                flag = false;
                break;
            default:
                flag = super.onOptionsItemSelected(item);
                break;
        }

        return flag;
    }

    /**
     * Pages and titles sit in two parallel lists filled together by addFragment, so position n
     * yields the nth fragment and its title. setupTabs adds all pages before setAdapter, so
     * getCount is already final when the pager first reads it.
     */
    private class TabAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<Fragment>();
        private final List<String> titles = new ArrayList<String>();

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

    }

    // The first back press asks for a rating once; later ones show an ad and the exit dialog.
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back never closes the activity directly; leaving
        // goes through the exit dialog.
        if (firstTime) {
            showRateDialog();
        } else {
            showInterstitial();
            showExitDialog();
        }
    }

    /**
     * Prefers an Appodeal ad when one is loaded; otherwise it asks adManager for its cached
     * smartwall. If that throws, it starts loading a new one instead, so nothing is shown on that
     * press.
     */
    private void showInterstitial() {
        if (Appodeal.isLoaded(1)) {
            Appodeal.show(this, 1);
        } else {
            try {
                adManager.showCachedAd(AdConfig.AdType.smartwall);
            } catch (Exception e) {
                adManager.startInterstitialAd(AdConfig.AdType.smartwall);
            }
        }
    }

    /**
     * The "No" label sits on the positive button and only closes the dialog; "Yes" sits on the
     * negative button and leads to finish.
     */
    private void showExitDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle("PH Free TxT Lite");
        builder.setMessage(getString(R.string.quite_message));
        builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Do nothing
            }
        });

        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // When an Appodeal ad of this kind is ready, it is shown and the activity finishes
                // only after the ad closes or fails to load; otherwise the activity finishes at
                // once.
                if (Appodeal.isLoaded(128)) {
                    Appodeal.show(Phfreetxtlite.this, 128);
                    Appodeal.setNonSkippableVideoCallbacks(new NonSkippableVideoCallbacks() {
                        @Override
                        public void onNonSkippableVideoLoaded() {

                        }

                        @Override
                        public void onNonSkippableVideoFailedToLoad() {
                            finish();
                        }

                        @Override
                        public void onNonSkippableVideoShown() {

                        }

                        @Override
                        public void onNonSkippableVideoFinished() {

                        }

                        @Override
                        public void onNonSkippableVideoClosed(boolean b) {
                            finish();
                        }
                    });
                } else {
                    finish();
                }
            }
        });

        builder.show();
    }

    private void showRateDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle("PH Free TxT Lite");
        builder.setMessage(getString(R.string.rate_message));
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Opens the app's store listing through the market scheme.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.calnotro.phfreetxtlite"));
                startActivity(intent);
            }
        });
        builder.show();
        // The flag is stored as false as soon as the dialog is shown, whatever the user picks, so
        // the prompt appears at most once. commit writes synchronously, so the value is saved
        // before the next back press reads firstTime.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFirstTime", false);
        editor.commit();
        firstTime = false;
    }

}
