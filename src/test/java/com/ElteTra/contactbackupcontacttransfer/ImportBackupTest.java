/*
 * Checks the import screen in two ways. It lists backups under the backups folder with the same
 * open and delete menu as home. It also lists only .vcf files from Downloads, and a tap on one
 * offers the file to a viewer through a chooser.
 */
package com.ElteTra.contactbackupcontacttransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.ElteTra.contactbackupcontacttransfer.ui.ImportBackup;

import org.junit.Test;

import java.io.File;

public class ImportBackupTest extends AppTestBase {

    @Test
    public void listsTheBackupsToImportAndDeletesOne() throws Exception {
        File first = write(new File(backups, "a/a.vcf"), "BEGIN:VCARD a");
        write(new File(backups, "b/b.vcf"), "BEGIN:VCARD b");
        ImportBackup screen = open(R.id.import_layout, ImportBackup.class);
        assertEquals(2, rows(screen, R.id.backup_list));

        row(screen, R.id.backup_list, 0).findViewById(R.id.arrow).performClick();
        tapMenu(R.id.import_);
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/x-vcard", view.getType());
        String imported = new String(screen.getContentResolver().openInputStream(view.getData()).readAllBytes());

        tapMenu(R.id.delete);
        assertEquals(1, rows(screen, R.id.backup_list));
        // Which backup row 0 shows is not fixed, so the deleted file is picked from the content
        // just imported, which ends in a or b.
        File deleted = imported.endsWith("a") ? first : new File(backups, "b/b.vcf");
        assertFalse(deleted.exists());
    }

    @Test
    public void aDownloadedVcfIsOfferedToAnApp() throws Exception {
        File download = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        write(new File(download, "friends.vcf"), "BEGIN:VCARD friends");
        // This file is not a .vcf, so vcf_list should hold only friends.vcf.
        write(new File(download, "photo.jpg"), "not a card");
        ImportBackup screen = open(R.id.import_layout, ImportBackup.class);
        assertEquals(1, rows(screen, R.id.vcf_list));

        row(screen, R.id.vcf_list, 0).performClick();
        // The tap starts a chooser, and the VIEW intent it wraps carries a URI that reads back as
        // the file's content.
        Intent view = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("BEGIN:VCARD friends", new String(screen.getContentResolver().openInputStream(view.getData()).readAllBytes()));
    }
}
