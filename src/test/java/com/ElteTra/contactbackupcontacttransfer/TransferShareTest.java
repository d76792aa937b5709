/*
 * Checks the transfer screen: a case-insensitive search, check boxes and select-all with a running
 * "N Selected" count. Next passes the checked contacts as "name\nnumber" strings to a detail
 * screen. There a contact can be removed before the rest are shared as text.
 */
package com.ElteTra.contactbackupcontacttransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ElteTra.contactbackupcontacttransfer.ui.TransferShareContacts_Activity;
import com.ElteTra.contactbackupcontacttransfer.ui.TransferShareDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class TransferShareTest extends AppTestBase {

    TransferShareContacts_Activity screen;

    @Before
    public void openTransfer() {
        contacts.add("Anna Smith", "+1 555 0101");
        contacts.add("Ben Jones", "+1 555 0102");
        contacts.add("Dana White", "+1 555 0104");
        screen = open(R.id.transfer_layout, TransferShareContacts_Activity.class);
    }

    private String selected() {
        return ((TextView) screen.findViewById(R.id.selected_count)).getText().toString();
    }

    @Test
    public void searchPickAndShareTheContactsLeftAfterARemoval() {
        ((EditText) screen.findViewById(R.id.search)).setText("AN");
        idle();
        assertEquals(2, rows(screen, R.id.contact_list));
        row(screen, R.id.contact_list, 0).findViewById(R.id.checkbox).performClick();
        row(screen, R.id.contact_list, 1).findViewById(R.id.checkbox).performClick();
        assertEquals("2 Selected", selected());
        screen.findViewById(R.id.next_button).performClick();

        TransferShareDetailActivity detail = startNext(screen, TransferShareDetailActivity.class);
        assertEquals(2, rows(detail, R.id.contact_list));
        // Row 0 is Anna, so after removing it only Dana is shared.
        row(detail, R.id.contact_list, 0).findViewById(R.id.delete_contact).performClick();
        assertEquals(1, rows(detail, R.id.contact_list));
        detail.findViewById(R.id.share_button).performClick();
        // Share starts a chooser, and the SEND it wraps holds the name and number on two lines.
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Dana White\n+1 555 0104", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aCheckMadeUnderASearchStaysWithItsContactWhenTheSearchIsCleared() {
        ((EditText) screen.findViewById(R.id.search)).setText("dana");
        idle();
        row(screen, R.id.contact_list, 0).findViewById(R.id.checkbox).performClick();
        ((EditText) screen.findViewById(R.id.search)).setText("");
        idle();
        row(screen, R.id.contact_list, 0);
        // The check stays with Dana rather than with row 0 of the unfiltered list.
        assertEquals("1 Selected", selected());
        screen.findViewById(R.id.next_button).performClick();
        assertEquals(Arrays.asList("Dana White\n+1 555 0104"),
                shadowOf(screen).getNextStartedActivity().getStringArrayListExtra("contacts"));
    }

    @Test
    public void selectAllCountsAndPassesContactsThatNoRowShows() {
        for (int i = 4; i <= 30; i++) {
            // Adds 27 more contacts, 30 in all, and select-all must pass those never shown as
            // rows.
            contacts.add("Person " + i, "+1 555 02" + i);
        }
        screen = open(R.id.transfer_layout, TransferShareContacts_Activity.class);
        screen.findViewById(R.id.select_all).performClick();
        idle();
        assertEquals("30 Selected", selected());
        screen.findViewById(R.id.next_button).performClick();
        assertEquals(30, shadowOf(screen).getNextStartedActivity().getStringArrayListExtra("contacts").size());
    }

    @Test
    public void nothingCheckedOpensNoDetail() {
        screen.findViewById(R.id.next_button).performClick();
        // With nothing checked, Next shows a toast and starts nothing.
        assertEquals("Select contacts to share", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void selectAllChecksEveryContactAndUncheckingClearsThem() {
        screen.findViewById(R.id.select_all).performClick();
        row(screen, R.id.contact_list, 0);
        assertEquals("3 Selected", selected());
        // A second click on select-all clears every check.
        screen.findViewById(R.id.select_all).performClick();
        row(screen, R.id.contact_list, 0);
        assertEquals("0 Selected", selected());
    }

    @Test
    public void aContactWithABlankNameIsListed() {
        contacts.add(" ", "+1 555 0109");
        screen = open(R.id.transfer_layout, TransferShareContacts_Activity.class);
        row(screen, R.id.contact_list, 0);
        // The blank-named contact is the fourth row.
        assertEquals(4, rows(screen, R.id.contact_list));
    }
}
