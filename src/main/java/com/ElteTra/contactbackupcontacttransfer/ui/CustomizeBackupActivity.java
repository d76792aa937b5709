/*
 * Reads one row per phone number from the contacts provider and shows the rows through
 * ContactsAdapter3, which calls updateUi to keep the count label in step. On the backup tap,
 * backupSelected takes the checked rows from the adapter. It fetches each row's vCard from the
 * provider by lookup key and concatenates them into a single file.
 */
package com.ElteTra.contactbackupcontacttransfer.ui;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElteTra.contactbackupcontacttransfer.R;
import com.ElteTra.contactbackupcontacttransfer.adapter.ContactsAdapter3;
import com.ElteTra.contactbackupcontacttransfer.model.ContactsModel3;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Lists every contact with a checkbox and backs up the checked ones into a new .vcf under
 * "Contacts Backups", where the home and import screens find it.
 */
public class CustomizeBackupActivity extends FragmentActivity {

    ArrayList<ContactsModel3> contacts = new ArrayList<>();
    ContactsAdapter3 adapter;
    TextView selected_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize_backup);
        selected_count = findViewById(R.id.selected_count);

        // Phone.CONTENT_URI gives one row per stored number, so a contact with two numbers is
        // listed twice; the null projection returns every column.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        while (cursor.moveToNext()) {
            contacts.add(new ContactsModel3(
                    cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)),
                    cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)),
                    cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY))));
        }
        cursor.close();

        RecyclerView contact_list = findViewById(R.id.contact_list);
        contact_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContactsAdapter3(this, contacts);
        contact_list.setAdapter(adapter);
        // Must come after the adapter is created, since updateUi reads its selection count.
        updateUi();

        findViewById(R.id.backup_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backupSelected();
            }
        });
    }

    /** Shows how many contacts are checked; ContactsAdapter3 calls it on every checkbox change. */
    public void updateUi() {
        selected_count.setText(adapter.getSelecteditem() + " Selected");
    }

    /**
     * Writes the vCards of the checked contacts into "Contacts Backups/<date>/Custom <date:ss>.vcf",
     * a file of its own, so it never appends to the full backup of the same minute.
     */
    void backupSelected() {
        ArrayList<ContactsModel3> selected = adapter.getSelectedContact();
        if (selected.isEmpty()) {
            Toast.makeText(this, "Select contacts to back up", Toast.LENGTH_SHORT).show();
            return;
        }
        // One instant feeds both the minute folder and the seconds file name, so they always
        // agree: 14:07:59 gives a folder ending "14:07" and a file ending "14:07:59.vcf", even if
        // the clock turns to 14:08 in between.
        Date now = new Date();
        // No Locale is passed, so month abbreviations come from the device's default locale.
        String date = new SimpleDateFormat("dd-MMM-yyyy HH:mm").format(now);
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Contacts Backups/" + date);
        // Creates the backups root and the date folder as needed; a folder already made by a full
        // backup in the same minute is reused.
        folder.mkdirs();
        File vcfFile = new File(folder, "Custom " + new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss").format(now) + ".vcf");
        try (FileOutputStream out = new FileOutputStream(vcfFile)) {
            for (ContactsModel3 contact : selected) {
                // CONTENT_VCARD_URI plus a lookup key returns that contact's whole vCard, with all
                // its numbers, not just this row's number.
                Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, contact.getLookupKey());
                try (InputStream is = getContentResolver().openAssetFileDescriptor(uri, "r").createInputStream()) {
                    byte[] buffer = new byte[1024];
                    // Copies in 1 KB chunks until read returns -1 at the end of the stream,
                    // writing only the len bytes each read filled.
                    for (int len; (len = is.read(buffer)) != -1; ) {
                        out.write(buffer, 0, len);
                    }
                }
            }
            Toast.makeText(this, "VCF Backup created successfully", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, "Backup failed: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
