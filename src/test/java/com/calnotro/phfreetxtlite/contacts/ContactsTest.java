/*
 * Exercises ContactsListActivity against the in-memory ContactsProvider, which is registered with
 * three contacts before every test. The helpers open the activity with an intent (null for a plain
 * launch), reach its list fragment by id, and read the display names back from the adapter's
 * cursors. The tests therefore check the order and filtering that the provider and fragment
 * produce together. They cover reaching the list from the main screen, opening the editor on a
 * tap, search results and the Up button.
 */
package com.calnotro.phfreetxtlite.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.support.v4.app.ListFragment;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.providers.contacts.ContactsProvider;
import com.calnotro.phfreetxtlite.Phfreetxtlite;
import com.calnotro.phfreetxtlite.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @Before
    public void addContacts() {
        // Registering under ContactsContract.AUTHORITY routes the app's resolver calls to this
        // provider, and it has to happen before the inserts below.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        // The names are inserted out of order and in mixed case so that sorting shows. The
        // provider gives them ids 1 Carol, 2 Bob and 3 alice, and a case-insensitive sort yields
        // alice, Bob, Carol.
        for (String name : new String[]{"Carol", "Bob", "alice"}) {
            ContentValues values = new ContentValues();
            values.put(Contacts.DISPLAY_NAME, name);
            RuntimeEnvironment.getApplication().getContentResolver().insert(Contacts.CONTENT_URI, values);
        }
    }

    private static ContactsListActivity open(Intent intent) {
        return Robolectric.buildActivity(ContactsListActivity.class, intent).setup().get();
    }

    private static ListView list(ContactsListActivity activity) {
        return ((ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contact_list)).getListView();
    }

    private static List<String> names(ContactsListActivity activity) {
        ListAdapter adapter = list(activity).getAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each adapter item is the cursor moved to that row, so the name is read from the
            // current row.
            Cursor cursor = (Cursor) adapter.getItem(i);
            names.add(cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME)));
        }
        return names;
    }

    @Test
    public void welcomeContactsOpensContactsListedByName() {
        Phfreetxtlite main = Robolectric.buildActivity(Phfreetxtlite.class).setup().get();
        main.findViewById(R.id.textCntact).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ContactsListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Arrays.asList("alice", "Bob", "Carol"), names(open(started)));
    }

    @Test
    public void tapOpensContactEditor() {
        ContactsListActivity activity = open(null);
        ListView list = list(activity);
        // Row 1 of the sorted list is Bob, who was inserted second, so his id is 2 and the stub's
        // lookup key is lookup2, as the expected URI reflects.
        list.performItemClick(null, 1, list.getAdapter().getItemId(1));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals(Contacts.getLookupUri(2, "lookup2"), edit.getData());
        // finishActivityOnSaveCompleted asks the contacts editor to return once the contact is
        // saved.
        assertTrue(edit.getBooleanExtra("finishActivityOnSaveCompleted", false));
    }

    @Test
    public void searchListsMatchesOnly() {
        Intent search = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "O");
        ContactsListActivity activity = open(search);
        // The stub filters by lowercased substring, so O matches Bob and Carol but not alice.
        assertEquals(Arrays.asList("Bob", "Carol"), names(activity));
        assertEquals("Search results for \"O\"", activity.getTitle().toString());
        assertFalse(activity.onSearchRequested());
    }

    @Test
    public void upFinishesScreen() {
        ContactsListActivity activity = open(null);
        // android.R.id.home is the id that the action bar's Up button reports.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
