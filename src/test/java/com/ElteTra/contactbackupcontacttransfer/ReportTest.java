/*
 * Checks the report screen against three contacts. The checked contacts, or all of them via
 * select-all, are written in list order as one file of the chosen type (text, PDF or vCard) under
 * Contacts Reports. The file list then shows that file through the adapter for that type.
 */
package com.ElteTra.contactbackupcontacttransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ElteTra.contactbackupcontacttransfer.adapter.PdfFileAdpater;
import com.ElteTra.contactbackupcontacttransfer.adapter.TxtFileAdpater;
import com.ElteTra.contactbackupcontacttransfer.adapter.VCardAdpater;
import com.ElteTra.contactbackupcontacttransfer.ui.Report_Activity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class ReportTest extends AppTestBase {

    Report_Activity screen;
    File reports;

    @Before
    public void openReport() {
        contacts.add("Anna Smith", "+1 555 0101");
        contacts.add("Ben Jones", "+1 555 0102");
        contacts.add("Carla Diaz", "+1 555 0103");
        reports = new File(Environment.getExternalStorageDirectory(), "Contacts Reports");
        screen = open(R.id.report_layout, Report_Activity.class);
    }

    /**
     * Clicks a format button, expects exactly one file of that extension and one row in the file
     * list, and returns the file's text.
     */
    private String report(int button, String type) throws Exception {
        screen.findViewById(button).performClick();
        File[] files = reports.listFiles((dir, name) -> name.endsWith("." + type));
        assertEquals(1, files.length);
        assertEquals(1, rows(screen, R.id.file_list));
        return read(files[0]);
    }

    @Test
    public void writesTheCheckedContactsToATextReportAndListsIt() throws Exception {
        row(screen, R.id.contact_list, 0).findViewById(R.id.checkbox).performClick();
        row(screen, R.id.contact_list, 2).findViewById(R.id.checkbox).performClick();
        // Each checked contact becomes a line "name : number", and the unchecked Ben is left out.
        assertEquals("Anna Smith : +1 555 0101\nCarla Diaz : +1 555 0103\n", report(R.id.txt_button, "txt"));
        assertTrue(((RecyclerView) screen.findViewById(R.id.file_list)).getAdapter() instanceof TxtFileAdpater);
    }

    @Test
    public void writesPdfAndVcfReports() throws Exception {
        screen.findViewById(R.id.select_all).performClick();
        row(screen, R.id.contact_list, 0);
        assertEquals("Anna Smith : +1 555 0101\nBen Jones : +1 555 0102\nCarla Diaz : +1 555 0103\n", report(R.id.pdf_button, "pdf"));
        assertTrue(((RecyclerView) screen.findViewById(R.id.file_list)).getAdapter() instanceof PdfFileAdpater);

        // This runs after the PDF report, so one vcf file and one file-list row show that the list
        // holds only the latest type.
        String vcf = report(R.id.vcf_button, "vcf");
        // This is vCard 3.0 with LF line ends and a bare TEL, unlike the CRLF TEL;CELL cards of
        // the contacts store.
        assertTrue(vcf.startsWith("BEGIN:VCARD\nVERSION:3.0\nFN:Anna Smith\nTEL:+1 555 0101\nEND:VCARD\n"));
        assertTrue(vcf.contains("FN:Carla Diaz\nTEL:+1 555 0103"));
        assertTrue(((RecyclerView) screen.findViewById(R.id.file_list)).getAdapter() instanceof VCardAdpater);
    }

    @Test
    public void aCheckMadeUnderASearchIsReportedAfterTheSearchIsCleared() throws Exception {
        ((EditText) screen.findViewById(R.id.search)).setText("CARLA");
        idle();
        row(screen, R.id.contact_list, 0).findViewById(R.id.checkbox).performClick();
        ((EditText) screen.findViewById(R.id.search)).setText("");
        idle();
        assertEquals("Carla Diaz : +1 555 0103\n", report(R.id.txt_button, "txt"));
    }

    @Test
    public void selectAllCountsAndReportsContactsThatNoRowShows() throws Exception {
        for (int i = 4; i <= 30; i++) {
            // Adds 27 more contacts, 30 in all, and select-all must cover those that never get a
            // row.
            contacts.add("Person " + i, "+1 555 02" + i);
        }
        screen = open(R.id.report_layout, Report_Activity.class);
        screen.findViewById(R.id.select_all).performClick();
        idle();
        assertEquals("30 Selected", ((TextView) screen.findViewById(R.id.selected_count)).getText().toString());
        assertEquals(30, report(R.id.txt_button, "txt").split("\n").length);
    }

    @Test
    public void nothingCheckedWritesNoReport() {
        screen.findViewById(R.id.txt_button).performClick();
        assertEquals("Select contacts for the report", ShadowToast.getTextOfLatestToast());
        // The reports folder may not exist yet, so listFiles may give null.
        assertTrue(reports.listFiles() == null || reports.listFiles().length == 0);
    }

    @Test
    public void aContactWithABlankNameIsListed() {
        contacts.add(" ", "+1 555 0109");
        screen = open(R.id.report_layout, Report_Activity.class);
        row(screen, R.id.contact_list, 0);
        assertEquals(4, rows(screen, R.id.contact_list));
    }
}
