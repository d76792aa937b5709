/*
 * Receives the "contacts" string list from the previous screen, shows it through
 * ContactsInfoAdapter and lets rows be removed through removeItem. Share builds one plain-text
 * intent from whatever the list holds when it is tapped.
 */
package com.ElteTra.contactbackupcontacttransfer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElteTra.contactbackupcontacttransfer.R;
import com.ElteTra.contactbackupcontacttransfer.adapter.ContactsInfoAdapter;

import java.util.ArrayList;

/**
 * Lists the contacts picked on TransferShareContacts_Activity; any can be removed, and share sends
 * the rest as text.
 */
public class TransferShareDetailActivity extends FragmentActivity {

    ArrayList<String> contacts;
    ContactsInfoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_share_detail);
        contacts = getIntent().getStringArrayListExtra("contacts");
        RecyclerView contact_list = findViewById(R.id.contact_list);
        contact_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContactsInfoAdapter(this, contacts);
        contact_list.setAdapter(adapter);

        findViewById(R.id.share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // Each entry already holds "name\nnumber", so joining with two newlines gives
                // blocks such as "Anna\n+1 555 0101\n\nBen\n+1 555 0102".
                intent.putExtra(Intent.EXTRA_TEXT, TextUtils.join("\n\n", contacts));
                // createChooser shows the app picker on every share instead of a remembered
                // default.
                startActivity(Intent.createChooser(intent, "Share Contacts:"));
            }
        });
    }

    /** Drops the contact at position; ContactsInfoAdapter calls it from a row's delete button. */
    public void removeItem(int position) {
        // Changes the same list that share reads, so a removed contact is left out of the shared
        // text.
        contacts.remove(position);
        adapter.notifyDataSetChanged();
    }
}
