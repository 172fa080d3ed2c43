/*
 * Builds the welcome screen with two entry points: one opens the contacts list activity, and the
 * other switches the host activity to its web-page tabs.
 */
package com.calnotro.phfreetxtlite;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnotro.phfreetxtlite.contacts.ContactsListActivity;

public class WelcomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View welcomeView = inflater.inflate(R.layout.welcome_screen, container, false);
        TextView contacts = welcomeView.findViewById(R.id.textCntact);
        TextView compose = welcomeView.findViewById(R.id.textCompose);
        contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent contactsIntent = new Intent(getActivity(), ContactsListActivity.class);
                startActivity(contactsIntent);
            }
        });
        // Casts getActivity to Phfreetxtlite, so this fragment only works when hosted there. It
        // does the same two steps as the write menu item: show the tabs, then hide the container
        // that holds this fragment.
        compose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Phfreetxtlite) getActivity()).setupTabs();
                ((Phfreetxtlite) getActivity()).contentFrame.setVisibility(View.GONE);
            }
        });

        return welcomeView;
    }
}
