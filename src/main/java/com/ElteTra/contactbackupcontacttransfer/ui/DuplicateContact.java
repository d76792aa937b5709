/*
 * Reads the Phone table on each load and marks a row duplicate when its number text was already
 * seen. The flagged rows alone go to DuplicateContactsAdapter and all rows go to
 * DuplicateContactsAdapter2. Refresh deletes by contact id and then runs load again, which
 * rebuilds the list and both adapters from the provider.
 */
package com.ElteTra.contactbackupcontacttransfer.ui;

import android.content.ContentUris;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElteTra.contactbackupcontacttransfer.R;
import com.ElteTra.contactbackupcontacttransfer.adapter.DuplicateContactsAdapter;
import com.ElteTra.contactbackupcontacttransfer.adapter.DuplicateContactsAdapter2;
import com.ElteTra.contactbackupcontacttransfer.model.ContactsModel;
import com.ElteTra.contactbackupcontacttransfer.model.DuplicateContactsModel;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Lists every contact, flagging one whose number an earlier contact already has, and the flagged
 * ones alone above; a tap on a flagged contact deletes it from the phone.
 */
public class DuplicateContact extends FragmentActivity {

    /**
     * Every row in cursor order; the position Refresh receives indexes this full list, not the
     * duplicates-only one.
     */
    ArrayList<DuplicateContactsModel> contacts = new ArrayList<>();
    RecyclerView duplicate_list, contact_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duplicate_contact);
        duplicate_list = findViewById(R.id.duplicate_list);
        duplicate_list.setLayoutManager(new LinearLayoutManager(this));
        contact_list = findViewById(R.id.contact_list);
        contact_list.setLayoutManager(new LinearLayoutManager(this));
        load();
    }

    void load() {
        // Cleared because load runs again after each delete; without this the rows would be listed
        // twice.
        contacts.clear();
        ArrayList<ContactsModel> duplicates = new ArrayList<>();
        HashSet<String> numbers = new HashSet<>();
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            // HashSet.add returns false for a number already present, so the first row with a
            // number is never flagged and every later one is. Numbers 555, 777, 555 flag only the
            // third. Matching is on exact text, so "+1 555 0101" and "+15550101" count as
            // different numbers.
            boolean duplicate = !numbers.add(number);
            contacts.add(new DuplicateContactsModel(name, number,
                    cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)), duplicate));
            if (duplicate) {
                duplicates.add(new ContactsModel(name, number));
            }
        }
        cursor.close();
        duplicate_list.setAdapter(new DuplicateContactsAdapter(this, duplicates));
        contact_list.setAdapter(new DuplicateContactsAdapter2(this, contacts));
    }

    /** Deletes the tapped contact when it is a duplicate and lists the contacts again. */
    public void Refresh(int position) {
        DuplicateContactsModel contact = contacts.get(position);
        if (contact.isDuplicate()) {
            // Deleting through the Contacts URI by contact id removes the whole contact, including
            // all of its numbers.
            getContentResolver().delete(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contact.getContactId()), null, null);
            load();
        }
    }
}
