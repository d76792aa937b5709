/*
 * Drives the customize-backup screen end to end through the home tiles, with contacts added to the
 * test provider. The main test runs a full backup first, checks rows 0 and 2, and backs them up.
 * It then asserts that the full backup's bytes are unchanged, that the Custom file holds only the
 * checked contacts, and that the home screen lists two backups.
 */
package com.ElteTra.contactbackupcontacttransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ElteTra.contactbackupcontacttransfer.ui.CustomizeBackupActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class CustomizeBackupTest extends AppTestBase {

    @Test
    public void backsUpTheCheckedContactsIntoANewFileBesideTheFullBackup() throws Exception {
        contacts.add("Anna Smith", "+1 555 0101");
        contacts.add("Ben Jones", "+1 555 0102");
        contacts.add("Carla Diaz", "+1 555 0103");
        start();
        main.findViewById(R.id.backup_layout).performClick();
        idle();
        // One full backup yields one date folder, whose .vcf carries the folder's own name.
        File folder = backups.listFiles()[0];
        File full = new File(folder, folder.getName() + ".vcf");
        String fullBackup = read(full);

        main.findViewById(R.id.customize_backup_layout).performClick();
        CustomizeBackupActivity screen = startNext(main, CustomizeBackupActivity.class);
        // Rows follow insertion order here, so rows 0 and 2 are Anna and Carla.
        row(screen, R.id.contact_list, 0).findViewById(R.id.checkbox).performClick();
        row(screen, R.id.contact_list, 2).findViewById(R.id.checkbox).performClick();
        assertEquals("2 Selected", ((TextView) screen.findViewById(R.id.selected_count)).getText().toString());
        screen.findViewById(R.id.backup_button).performClick();

        assertEquals("VCF Backup created successfully", ShadowToast.getTextOfLatestToast());
        // Equal bytes show that the custom backup went into a separate file rather than onto the
        // full one.
        assertEquals(fullBackup, read(full));
        File[] custom = backups.listFiles()[0].listFiles((dir, name) -> name.startsWith("Custom "));
        String backup = read(custom[0]);
        assertTrue(backup.contains("FN:Anna Smith"));
        assertTrue(backup.contains("FN:Carla Diaz"));
        assertFalse(backup.contains("Ben Jones"));
        start();
        // A new start rescans the tree and finds both the full .vcf and the Custom .vcf.
        assertEquals(2, rows(main, R.id.backup_list));
    }

    @Test
    public void nothingCheckedWritesNoFile() {
        contacts.add("Anna Smith", "+1 555 0101");
        CustomizeBackupActivity screen = open(R.id.customize_backup_layout, CustomizeBackupActivity.class);
        screen.findViewById(R.id.backup_button).performClick();
        assertEquals("Select contacts to back up", ShadowToast.getTextOfLatestToast());
        // backupSelected returns before mkdirs, so no date folder appears.
        assertEquals(0, backups.listFiles().length);
    }

    @Test
    public void aContactWithABlankNameIsListed() {
        contacts.add(" ", "+1 555 0101");
        CustomizeBackupActivity screen = open(R.id.customize_backup_layout, CustomizeBackupActivity.class);
        assertEquals("+1 555 0101", ((TextView) row(screen, R.id.contact_list, 0).findViewById(R.id.contact_number)).getText().toString());
    }
}
