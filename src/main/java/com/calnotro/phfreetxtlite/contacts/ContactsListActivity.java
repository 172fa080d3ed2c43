/*
 * Hosts the contacts list fragment and answers its selection callbacks by opening the chosen
 * contact in the system editor. Each creation starts smartwall loading and tries to show an
 * interstitial at once. When started by a search intent, it passes the query to the list fragment,
 * marks search as active and titles the screen with the query.
 */
package com.calnotro.phfreetxtlite.contacts;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

import com.appodeal.ads.Appodeal;
import com.calnotro.phfreetxtlite.R;
import com.calnotro.phfreetxtlite.contacts.ContactsHelper.ContactsAccess;
import com.vclzngrtr.eachhajfb194972.AdConfig;
import com.vclzngrtr.eachhajfb194972.Main;

public class ContactsListActivity extends AppCompatActivity implements
        ContactsListFragment.ContactSelectionListener {

    /**
     * Set only when the activity is launched by a search intent; it stops a further search from
     * being started on this screen.
     */
    private boolean searchActive = false;
    private Main adManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (ContactsAccess.canShowHomeAsUp())
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // A new instance always starts with this field null, so this branch always runs in
        // onCreate.
        if (adManager == null) {
            Log.e("ContactsListAcitivity", "Airpush is null");
            adManager = new Main(this);
        }
        adManager.startInterstitialAd(AdConfig.AdType.smartwall);
        showAds();

        if (Intent.ACTION_SEARCH.equals(getIntent().getAction())) {
            String search_text = getIntent().getStringExtra(SearchManager.QUERY);
            ContactsListFragment contactsList = (ContactsListFragment) getSupportFragmentManager().findFragmentById(R.id.contact_list);
            searchActive = true;
            contactsList.setSearchQuery(search_text);
            setTitle(getString(R.string.contacts_list_search_results_title,
                    search_text));
        }

    }

    /**
     * Same choice as in the main activity: an Appodeal ad first, then the cached smartwall, then a
     * fresh smartwall load if that throws.
     */
    private void showAds() {
        Log.e("DEBUG", "showAds called");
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

    @Override

    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through onBackPressed and then still reaches the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onContactSelected(Uri contactUri) {
        Intent intent = new Intent(Intent.ACTION_EDIT, contactUri);
        // Asks the contacts editor to return here once the contact has been saved.
        intent.putExtra("finishActivityOnSaveCompleted", true);
        startActivity(intent);
    }

    @Override
    public void onSelectionCleared() {
    }

    @Override
    public boolean onSearchRequested() {
        // Returns false while search results are shown, so a new search cannot start from within
        // them.
        return !searchActive && super.onSearchRequested();
    }

}
