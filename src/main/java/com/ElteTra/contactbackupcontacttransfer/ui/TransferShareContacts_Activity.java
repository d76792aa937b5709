/*
 * loadContacts reads every phone row into contacts, and setList wraps them in a ContactsRvAdapter
 * whose getUnique_id returns the checked entries. The adapter calls selectAll to refresh the
 * count. Toggling select-all discards the adapter and builds a new one over the same list. The
 * next button turns the checked entries into strings and passes them on under the "contacts"
 * extra.
 */
package com.ElteTra.contactbackupcontacttransfer.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElteTra.contactbackupcontacttransfer.R;
import com.ElteTra.contactbackupcontacttransfer.adapter.ContactsRvAdapter;
import com.ElteTra.contactbackupcontacttransfer.model.ContactsModel;

import java.util.ArrayList;

/**
 * Lists every contact to pick the ones to share; next opens TransferShareDetailActivity with the
 * checked contacts as "name\nnumber" strings.
 */
public class TransferShareContacts_Activity extends FragmentActivity {

    /**
     * Loaded once in onCreate and reused by every adapter that setList builds.
     */
    ArrayList<ContactsModel> contacts;
    ContactsRvAdapter adapter;
    RecyclerView contact_list;
    TextView selected_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_share);
        selected_count = findViewById(R.id.selected_count);
        contact_list = findViewById(R.id.contact_list);
        contact_list.setLayoutManager(new LinearLayoutManager(this));
        contacts = loadContacts(this);
        // Must run before any listener fires, since all three listeners read adapter.
        setList(false);

        ((EditText) findViewById(R.id.search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ((CheckBox) findViewById(R.id.select_all)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Because the adapter is rebuilt rather than its rows toggled, any earlier
                // individual picks give way to the state that check sets on every row.
                setList(isChecked);
            }
        });
        findViewById(R.id.next_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> selected = new ArrayList<>();
                for (ContactsModel contact : adapter.getUnique_id()) {
                    // Name and number joined by a newline, such as "Anna Smith\n+1 555 0101"; the
                    // detail screen separates these with blank lines.
                    selected.add(contact.getName() + "\n" + contact.getNumber());
                }
                // An empty selection starts nothing, so the detail screen receives at least one
                // string from here.
                if (selected.isEmpty()) {
                    Toast.makeText(TransferShareContacts_Activity.this, "Select contacts to share", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(TransferShareContacts_Activity.this, TransferShareDetailActivity.class)
                            .putStringArrayListExtra("contacts", selected));
                }
            }
        });
    }

    /** Every phone row's name and number, as the transfer and report screens list them. */
    static ArrayList<ContactsModel> loadContacts(Context context) {
        ArrayList<ContactsModel> list = new ArrayList<>();
        // Phone.CONTENT_URI has one row per number, so a contact with two numbers appears twice;
        // the null projection returns every column.
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        while (cursor.moveToNext()) {
            list.add(new ContactsModel(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)),
                    cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))));
        }
        // Closed before returning; the caller gets only the list.
        cursor.close();
        return list;
    }

    /** A new adapter over all contacts, every row checked when check is set. */
    void setList(boolean check) {
        adapter = new ContactsRvAdapter(this, contacts, check);
        contact_list.setAdapter(adapter);
        // Refreshes the label for the new adapter, whose checked set may differ from the old one.
        selectAll();
    }

    /** Shows how many contacts are checked; ContactsRvAdapter calls it on every checkbox change. */
    public void selectAll() {
        // Counts the entries getUnique_id returns, so the label reads, for example, "3 Selected".
        selected_count.setText(adapter.getUnique_id().size() + " Selected");
    }
}
