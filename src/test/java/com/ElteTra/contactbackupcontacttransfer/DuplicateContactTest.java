/*
 * Checks the duplicate screen with three contacts, two of them sharing one number: only the later
 * holder is flagged, a tap on it deletes it and empties the duplicate list, a tap elsewhere
 * deletes nothing, and a blank-named contact still gets rows.
 */
package com.ElteTra.contactbackupcontacttransfer;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.provider.ContactsContract;

import com.ElteTra.contactbackupcontacttransfer.ui.DuplicateContact;

import org.junit.Before;
import org.junit.Test;

public class DuplicateContactTest extends AppTestBase {

    DuplicateContact screen;

    @Before
    public void openDuplicates() {
        contacts.add("Anna Smith", "+1 555 0101");
        contacts.add("Ben Jones", "+1 555 0102");
        // Repeats Anna Smith's number and is added later, so it is the one flagged.
        contacts.add("Anna S.", "+1 555 0101");
        screen = open(R.id.duplicate_contact_layout, DuplicateContact.class);
    }

    private int phoneContacts() {
        // Counts one Phone row per number, so with these single-number contacts it equals the
        // number of contacts.
        try (Cursor cursor = screen.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void flagsTheLaterContactWithAKnownNumberAndATapDeletesIt() {
        assertEquals(1, rows(screen, R.id.duplicate_list));
        assertEquals(3, rows(screen, R.id.contact_list));
        row(screen, R.id.contact_list, 2).performClick();
        assertEquals(2, phoneContacts());
        assertEquals(0, rows(screen, R.id.duplicate_list));
        assertEquals(2, rows(screen, R.id.contact_list));
    }

    @Test
    public void aTapOnAContactThatIsNoDuplicateChangesNothing() {
        row(screen, R.id.contact_list, 0).performClick();
        assertEquals(3, phoneContacts());
        assertEquals(1, rows(screen, R.id.duplicate_list));
    }

    @Test
    public void aContactWithABlankNameIsListed() {
        contacts.add(" ", "+1 555 0102");
        screen = open(R.id.duplicate_contact_layout, DuplicateContact.class);
        // These rows are fetched but not checked: fetching them must not fail with a blank name
        // present.
        row(screen, R.id.duplicate_list, 0);
        row(screen, R.id.contact_list, 0);
        assertEquals(2, rows(screen, R.id.duplicate_list));
    }
}
