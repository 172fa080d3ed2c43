// Stand-in for the phone's contacts provider (authority com.android.contacts), which can't be had
// here: contacts held in memory. insert adds one by display name; query answers the Contacts
// content URI and its filter URI (names containing the filter, any case), sorted by name.
// The app's manifest never names it: tests, and the phone's part in a run, register it.
package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ContactsProvider extends ContentProvider {

    private static final String[] COLUMNS = {Contacts._ID, Contacts.LOOKUP_KEY, Contacts.DISPLAY_NAME};
    private final List<Object[]> contacts = new ArrayList<Object[]>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = contacts.size() + 1;
        contacts.add(new Object[]{id, "lookup" + id, values.getAsString(Contacts.DISPLAY_NAME)});
        return ContentUris.withAppendedId(Contacts.CONTENT_URI, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        String filter = null;
        if (path.size() == 3 && uri.toString().startsWith(Contacts.CONTENT_FILTER_URI.toString())) {
            filter = path.get(2).toLowerCase(Locale.ROOT);
        } else if (!uri.equals(Contacts.CONTENT_URI)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        List<Object[]> rows = new ArrayList<Object[]>();
        for (Object[] contact : contacts) {
            if (filter == null || ((String) contact[2]).toLowerCase(Locale.ROOT).contains(filter)) {
                rows.add(contact);
            }
        }
        Collections.sort(rows, new Comparator<Object[]>() {
            @Override
            public int compare(Object[] a, Object[] b) {
                return ((String) a[2]).compareToIgnoreCase((String) b[2]);
            }
        });
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : rows) {
            MatrixCursor.RowBuilder builder = cursor.newRow();
            for (String column : columns) {
                builder.add(row[Arrays.asList(COLUMNS).indexOf(column)]);
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Here delete and update change nothing and report zero rows, unlike the phone's provider.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
