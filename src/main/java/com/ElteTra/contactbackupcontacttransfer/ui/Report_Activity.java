/*
 * Loads contacts through TransferShareContacts_Activity.loadContacts and shows them in a
 * ReportAdapter, whose getUnique_id returns the checked rows; toggling select-all rebuilds that
 * adapter. Each format button calls writeReport with its type string. writeReport writes the
 * checked contacts as PDF through writePdf, or as text or vCard inline. showFiles then lists the
 * report folder's files of that type with the matching adapter.
 */
package com.ElteTra.contactbackupcontacttransfer.ui;

import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.Environment;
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
import com.ElteTra.contactbackupcontacttransfer.adapter.PdfFileAdpater;
import com.ElteTra.contactbackupcontacttransfer.adapter.ReportAdapter;
import com.ElteTra.contactbackupcontacttransfer.adapter.TxtFileAdpater;
import com.ElteTra.contactbackupcontacttransfer.adapter.VCardAdpater;
import com.ElteTra.contactbackupcontacttransfer.model.ContactsModel;
import com.ElteTra.contactbackupcontacttransfer.model.FileInfoModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Lists every contact to pick the ones to report; the PDF, TXT and VCF buttons write them, name and
 * number each, into a new file under "Contacts Reports" and list that folder's files of the type.
 */
public class Report_Activity extends FragmentActivity {

    ArrayList<ContactsModel> contacts;
    ReportAdapter adapter;
    RecyclerView contact_list, file_list;
    TextView selected_count;
    /**
     * Fixed at construction to the reports folder on external storage; writeReport creates it when
     * needed and showFiles lists it.
     */
    File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Contacts Reports");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        selected_count = findViewById(R.id.selected_count);
        contact_list = findViewById(R.id.contact_list);
        contact_list.setLayoutManager(new LinearLayoutManager(this));
        file_list = findViewById(R.id.file_list);
        file_list.setLayoutManager(new LinearLayoutManager(this));
        contacts = TransferShareContacts_Activity.loadContacts(this);
        // Sets adapter before any listener can fire, since the search box, the checkbox and all
        // three buttons use it.
        setList(false);

        ((EditText) findViewById(R.id.search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Goes to whichever adapter is current, and a select-all toggle replaces that
                // adapter.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ((CheckBox) findViewById(R.id.select_all)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setList(isChecked);
            }
        });
        // Parallel arrays: index 0 pairs "pdf" with pdf_button, 1 pairs "txt" with txt_button, 2
        // pairs "vcf" with vcf_button.
        String[] types = {"pdf", "txt", "vcf"};
        int[] buttons = {R.id.pdf_button, R.id.txt_button, R.id.vcf_button};
        for (int i = 0; i < types.length; i++) {
            // Copied into a final local on each pass so every listener keeps its own type; the
            // loop counter itself can't be captured.
            final String type = types[i];
            findViewById(buttons[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    writeReport(type);
                }
            });
        }
    }

    /** A new adapter over all contacts, every row checked when check is set. */
    void setList(boolean check) {
        adapter = new ReportAdapter(this, contacts, check);
        contact_list.setAdapter(adapter);
        selectAll();
    }

    /** Shows how many contacts are checked; ReportAdapter calls it on every checkbox change. */
    public void selectAll() {
        selected_count.setText(adapter.getUnique_id().size() + " Selected");
    }

    void writeReport(String type) {
        ArrayList<ContactsModel> selected = adapter.getUnique_id();
        // Returning here also means writePdf always gets at least one contact, so its closing
        // finishPage has an open page.
        if (selected.isEmpty()) {
            Toast.makeText(this, "Select contacts for the report", Toast.LENGTH_SHORT).show();
            return;
        }
        folder.mkdirs();
        // Named to the second: a report made at 14:07:09 with type txt gets a name ending
        // "14:07:09.txt".
        File file = new File(folder, "Contacts Report " + new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss").format(new Date()) + "." + type);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (type.equals("pdf")) {
                writePdf(selected, out);
            } else {
                StringBuilder text = new StringBuilder();
                for (ContactsModel contact : selected) {
                    // txt writes lines such as "Anna Smith : +1 555 0101"; vcf writes a minimal
                    // vCard 3.0 block holding only FN and TEL. Both build the whole text before a
                    // single write.
                    text.append(type.equals("txt") ? contact.getName() + " : " + contact.getNumber() + "\n"
                            : "BEGIN:VCARD\nVERSION:3.0\nFN:" + contact.getName() + "\nTEL:" + contact.getNumber() + "\nEND:VCARD\n");
                }
                // getBytes uses the platform default charset.
                out.write(text.toString().getBytes());
            }
            Toast.makeText(this, "Report created: " + file.getName(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, "Report failed: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Runs after success or failure and lists whatever files of this type the folder holds.
        showFiles(type);
    }

    /** One line a contact, on as many A4 pages as they take. */
    void writePdf(ArrayList<ContactsModel> selected, FileOutputStream out) throws IOException {
        PdfDocument document = new PdfDocument();
        Paint paint = new Paint();
        paint.setTextSize(12);
        PdfDocument.Page page = null;
        int y = 0, pages = 0;
        for (ContactsModel contact : selected) {
            // A new page starts before the first line and whenever y is past 800. Lines sit at y =
            // 40, 60, …, 800, so each page holds 39 contacts; the 40th finds y = 820 and opens
            // page 2.
            if (page == null || y > 800) {
                if (page != null) {
                    document.finishPage(page);
                }
                // 595 × 842 points is A4; page numbers count up from 1.
                page = document.startPage(new PdfDocument.PageInfo.Builder(595, 842, ++pages).create());
                y = 40;
            }
            page.getCanvas().drawText(contact.getName() + " : " + contact.getNumber(), 40, y, paint);
            y += 20;
        }
        // Closes the last open page; each earlier page was finished when the next one started.
        document.finishPage(page);
        document.writeTo(out);
        document.close();
    }

    /** Lists the report folder's files of the type with that type's adapter. */
    void showFiles(String type) {
        ArrayList<FileInfoModel> files = new ArrayList<>();
        File[] list = folder.listFiles();
        if (list != null) {
            for (File f : list) {
                if (f.getName().endsWith("." + type)) {
                    // The pdf type gets ic_pdf, while txt and vcf both get ic_txt.
                    files.add(new FileInfoModel(f.getName(), f, type.equals("pdf") ? R.drawable.ic_pdf : R.drawable.ic_txt));
                }
            }
        }
        file_list.setAdapter(type.equals("pdf") ? new PdfFileAdpater(this, files, false)
                : type.equals("txt") ? new TxtFileAdpater(this, files, false) : new VCardAdpater(this, files));
    }
}
