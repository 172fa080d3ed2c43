/*
 * Lists contacts by display name from the contacts provider and hands a tapped row to the hosting
 * activity as a lookup URI. The list is first built in onActivityCreated and is rebuilt on each
 * later search query. A null query lists everyone, and any other query goes through the filter
 * URI. The activity must implement ContactSelectionListener, or the cast on a tap throws.
 */
package com.calnotro.phfreetxtlite.contacts;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.Contacts;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.ListView;

public class ContactsListFragment extends ListFragment {

    public interface ContactSelectionListener {
        void onContactSelected(Uri contactUri);

        void onSelectionCleared();
    }

    /**
     * LOOKUP_KEY is fetched only so that a tap can build the lookup URI.
     */
    private static final String[] PROJECTION = {Contacts._ID, Contacts.LOOKUP_KEY, Contacts.DISPLAY_NAME};
    private String searchQuery;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showContacts();
    }

    public void setSearchQuery(String query) {
        searchQuery = query;
        // Before the first list is built, only the query is kept, and onActivityCreated applies
        // it.
        if (getListAdapter() != null) {
            showContacts();
        }
    }

    private void showContacts() {
        Uri uri = searchQuery == null ? Contacts.CONTENT_URI
                : Uri.withAppendedPath(Contacts.CONTENT_FILTER_URI, Uri.encode(searchQuery));
        Cursor cursor = getActivity().getContentResolver().query(uri, PROJECTION, null, null, Contacts.DISPLAY_NAME);
        setListAdapter(new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_1, cursor,
                new String[]{Contacts.DISPLAY_NAME}, new int[]{android.R.id.text1}, 0));
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        Cursor cursor = (Cursor) getListAdapter().getItem(position);
        String lookupKey = cursor.getString(cursor.getColumnIndex(Contacts.LOOKUP_KEY));
        ((ContactSelectionListener) getActivity()).onContactSelected(Contacts.getLookupUri(id, lookupKey));
    }
}
