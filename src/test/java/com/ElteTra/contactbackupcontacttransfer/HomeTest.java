/*
 * Drives the home screen, which has four parts under test. A backup list holds every .vcf at any
 * depth under the backups folder, or shows an empty state. A backup tile writes each contact's
 * vCard into a file named after its folder behind a spinner dialog, then toasts and relists. A row
 * menu opens, shares, uploads or deletes a backup by content URI, and a static tap count is kept
 * across the tiles.
 */
package com.ElteTra.contactbackupcontacttransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import com.ElteTra.contactbackupcontacttransfer.ui.ImportBackup;
import com.ElteTra.contactbackupcontacttransfer.ui.fragment.Home_Fragment;
import com.github.ybq.android.spinkit.style.DoubleBounce;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

public class HomeTest extends AppTestBase {

    @Test
    public void listsEveryVcfBelowTheBackupsFolderOrTheEmptyState() throws Exception {
        // Nothing is written yet, so the empty state shows instead of the list.
        start();
        assertEquals(View.VISIBLE, main.findViewById(R.id.notxt).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.noicon).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.backup_list).getVisibility());

        write(new File(backups, "a/a.vcf"), "BEGIN:VCARD");
        write(new File(backups, "b/c/c.vcf"), "BEGIN:VCARD");
        // This file is not a .vcf, so it must not be counted, while the two cards at different
        // depths are.
        write(new File(backups, "notes.txt"), "not a backup");
        start();
        assertEquals(View.GONE, main.findViewById(R.id.notxt).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.backup_list).getVisibility());
        assertEquals(2, rows(main, R.id.backup_list));
    }

    @Test
    public void backupTileWritesEveryContactsVcardIntoADatedFileAndListsIt() throws Exception {
        contacts.add("Anna Smith", "+1 555 0101");
        contacts.add("Ben Jones", "+1 555 0102");
        start();
        main.findViewById(R.id.backup_layout).performClick();
        idle();

        // The spinner is read from the latest dialog, which has already closed, as the next assert
        // shows.
        ProgressBar spinner = ShadowDialog.getLatestDialog().findViewById(R.id.spin_kit);
        assertTrue(spinner.getIndeterminateDrawable() instanceof DoubleBounce);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("VCF Backup created successfully", ShadowToast.getTextOfLatestToast());
        // The only entry under backups is the folder this run made, and the file inside it carries
        // the folder's name plus .vcf.
        File folder = backups.listFiles()[0];
        String backup = read(new File(folder, folder.getName() + ".vcf"));
        // The card text comes from the contacts store, whose lines end in CRLF, so each name is
        // followed directly by its number.
        assertTrue(backup.contains("FN:Anna Smith\r\nTEL;CELL:+1 555 0101"));
        assertTrue(backup.contains("FN:Ben Jones\r\nTEL;CELL:+1 555 0102"));
        assertEquals(1, rows(main, R.id.backup_list));
    }

    @Test
    public void aContactWithTwoNumbersIsBackedUpOnceWithBothNumbers() throws Exception {
        contacts.add("Anna Smith", "+1 555 0101", "+1 555 0199");
        start();
        main.findViewById(R.id.backup_layout).performClick();
        idle();

        File folder = backups.listFiles()[0];
        String backup = read(new File(folder, folder.getName() + ".vcf"));
        // This counts occurrences: splitting on the name with limit -1 keeps trailing empty
        // pieces, so a text holding the name once at its very end still gives two pieces, and 2 -
        // 1 = 1.
        assertEquals(1, backup.split("FN:Anna Smith", -1).length - 1);
        assertTrue(backup.contains("TEL;CELL:+1 555 0101\r\nTEL;CELL:+1 555 0199"));
    }

    @Test
    public void twoBackupsInARowLeaveNoVcfThatHoldsAContactTwice() throws Exception {
        contacts.add("Anna Smith", "+1 555 0101");
        start();
        for (int run = 0; run < 2; run++) {
            main.findViewById(R.id.backup_layout).performClick();
            idle();
        }

        // The two runs may share one folder or make two, and either way no file may hold Anna more
        // than once.
        for (File folder : backups.listFiles()) {
            assertEquals(1, read(new File(folder, folder.getName() + ".vcf")).split("FN:Anna Smith", -1).length - 1);
        }
    }

    @Test
    public void backupRowMenuImportsSharesUploadsAndDeletesTheLastBackup() throws Exception {
        File file = write(new File(backups, "a/a.vcf"), "BEGIN:VCARD");
        start();
        row(main, R.id.backup_list, 0).findViewById(R.id.arrow).performClick();

        tapMenu(R.id.import_);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/x-vcard", view.getType());
        // The URI uses the app's own provider authority, and reading it gives back the file's
        // bytes.
        assertEquals("com.ElteTra.contactbackupcontacttransfer.provider", view.getData().getAuthority());
        assertEquals("BEGIN:VCARD", new String(main.getContentResolver().openInputStream(view.getData()).readAllBytes()));

        for (int item : new int[]{R.id.share, R.id.upload}) {
            tapMenu(item);
            // Share and upload each start a chooser, and the intent each chooser wraps is a SEND
            // carrying the same content URI.
            Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(view.getData(), send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM));
        }

        tapMenu(R.id.delete);
        assertFalse(file.exists());
        // Deleting the only backup brings back the empty state.
        assertEquals(View.VISIBLE, main.findViewById(R.id.notxt).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.backup_list).getVisibility());
    }

    @Test
    public void everyTapRunsItsTileWhileNoInterstitialLoadsAndTheThirdRestartsTheCount() {
        start();
        for (int tap = 1; tap <= 4; tap++) {
            main.findViewById(R.id.import_layout).performClick();
            assertEquals(ImportBackup.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            // No interstitial ever loads, so every tap opens ImportBackup directly, and count goes
            // 1, 2, 0, 1 over the four taps.
            assertEquals(tap % 3, (int) ReflectionHelpers.getStaticField(Home_Fragment.class, "count"));
        }
    }

    @Test
    public void aBackupThatCannotBeWrittenIsReportedAsFailed() throws Exception {
        contacts.add("Anna Smith", "+1 555 0101");
        // A plain file sits where the backups folder should be, so nothing can be created under
        // it.
        write(backups, "not a folder");
        start();
        main.findViewById(R.id.backup_layout).performClick();
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Backup failed: "));
    }

    @Test
    public void aBackupThatEndsAfterTheHomeScreenIsGoneStillFinishes() throws Exception {
        contacts.add("Anna Smith", "+1 555 0101");
        start();
        main.findViewById(R.id.backup_layout).performClick();
        // The fragment is removed before idle() lets the backup end, so finishing and toasting
        // must not depend on the fragment.
        main.getSupportFragmentManager().beginTransaction()
                .remove(main.getSupportFragmentManager().findFragmentById(R.id.container)).commitNow();
        idle();
        assertEquals("VCF Backup created successfully", ShadowToast.getTextOfLatestToast());
    }
}
