/*
 * Stand-in for the phone's contacts store (a device service, not rebuilt here). The Robolectric host
 * registers it under the authority com.android.contacts. It keeps the contacts put into it, one
 * or more numbers each, answers queries on Phone.CONTENT_URI (a row per number) and
 * Contacts.CONTENT_URI (a row per contact), serves a contact's vCard, every number in it, at
 * Contacts.CONTENT_VCARD_URI/<lookup key> and deletes Contacts.CONTENT_URI/<contact id>.
 */
package com.ElteTra.contactbackupcontacttransfer.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ContactsStandIn extends ContentProvider {

    /** Each contact: id, name, numbers (String[]), lookup key. */
    private final List<Object[]> contacts = new ArrayList<>();
    private long nextId = 1;

    /** Puts a contact with one or more numbers into the store and returns its contact id. */
    public long add(String name, String... numbers) {
        long id = nextId++;
        contacts.add(new Object[]{id, name, numbers, "lookup-" + id});
        return id;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.equals(Contacts.CONTENT_URI)) {
            MatrixCursor cursor = new MatrixCursor(new String[]{Contacts._ID, Contacts.DISPLAY_NAME, Contacts.LOOKUP_KEY});
            for (Object[] c : contacts) {
                cursor.addRow(new Object[]{c[0], c[1], c[3]});
            }
            return cursor;
        }
        if (!uri.equals(Phone.CONTENT_URI)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.LOOKUP_KEY});
        for (Object[] c : contacts) {
            for (String number : (String[]) c[2]) {
                cursor.addRow(new Object[]{c[0], c[1], number, c[3]});
            }
        }
        return cursor;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        for (Object[] c : contacts) {
            if (uri.equals(Uri.withAppendedPath(Contacts.CONTENT_VCARD_URI, (String) c[3]))) {
                try {
                    File file = File.createTempFile("contact", ".vcf", getContext().getCacheDir());
                    StringBuilder vcard = new StringBuilder("BEGIN:VCARD\r\nVERSION:2.1\r\nN:;" + c[1] + ";;;\r\nFN:" + c[1]);
                    for (String number : (String[]) c[2]) {
                        vcard.append("\r\nTEL;CELL:").append(number);
                    }
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write((vcard + "\r\nEND:VCARD\r\n").getBytes());
                    }
                    return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY),
                            0, AssetFileDescriptor.UNKNOWN_LENGTH);
                } catch (IOException e) {
                    throw new FileNotFoundException(e.toString());
                }
            }
        }
        throw new FileNotFoundException("No contact for " + uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (!uri.toString().startsWith(Contacts.CONTENT_URI + "/")) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        long id = ContentUris.parseId(uri);
        int before = contacts.size();
        contacts.removeIf(c -> (long) c[0] == id);
        return before - contacts.size();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Contacts are put in with add()");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Contacts are not updated here");
    }
}
