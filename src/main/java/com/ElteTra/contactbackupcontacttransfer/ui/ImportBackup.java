/*
 * showBackups walks the backup folder tree through the recursive scan, collects BackupModel
 * entries into backups and binds them to AllBackupAdpater2. delete_File removes a file and runs
 * showBackups again, so the list follows what is on disk. The Download folder is read once in
 * onCreate, without recursion, and its .vcf names and files go to VcfFileAdapter as two parallel
 * lists.
 */
package com.ElteTra.contactbackupcontacttransfer.ui;

import android.os.Bundle;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElteTra.contactbackupcontacttransfer.R;
import com.ElteTra.contactbackupcontacttransfer.adapter.AllBackupAdpater2;
import com.ElteTra.contactbackupcontacttransfer.adapter.VcfFileAdapter;
import com.ElteTra.contactbackupcontacttransfer.model.BackupModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * Lists the .vcf backups under "Contacts Backups" to import, share or delete, and the .vcf files
 * in the public Download folder to offer to an app.
 */
public class ImportBackup extends FragmentActivity {

    ArrayList<BackupModel> backups = new ArrayList<>();
    RecyclerView backup_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_backup);
        backup_list = findViewById(R.id.backup_list);
        backup_list.setLayoutManager(new LinearLayoutManager(this));
        showBackups();

        ArrayList<String> names = new ArrayList<>();
        ArrayList<File> files = new ArrayList<>();
        File[] downloads = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS).listFiles();
        // listFiles returns null when the folder is missing or unreadable; the list is then empty.
        if (downloads != null) {
            for (File f : downloads) {
                // Only plain files directly in Download qualify, and the suffix test is
                // case-sensitive, so "X.VCF" is skipped.
                if (f.isFile() && f.getName().endsWith(".vcf")) {
                    names.add(f.getName());
                    files.add(f);
                }
            }
        }
        RecyclerView vcf_list = findViewById(R.id.vcf_list);
        vcf_list.setLayoutManager(new LinearLayoutManager(this));
        vcf_list.setAdapter(new VcfFileAdapter(this, names, files));
    }

    void showBackups() {
        // Cleared first because delete_File calls this again; a new adapter is set on each call.
        backups.clear();
        scan(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Contacts Backups"));
        backup_list.setAdapter(new AllBackupAdpater2(this, backups));
    }

    /** Collects every entry named .vcf below dir, as the home screen does. */
    void scan(File dir) {
        File[] files = dir.listFiles();
        // A missing folder, or a path that is not a directory, yields null and ends this branch.
        if (files == null) {
            return;
        }
        for (File f : files) {
            // The name test and the directory test are independent, so each entry is checked
            // against both.
            if (f.getName().endsWith(".vcf")) {
                backups.add(new BackupModel(f.getName(), new Date(f.lastModified()).toString(), f.getAbsolutePath(), f.getAbsolutePath()));
            }
            if (f.isDirectory()) {
                scan(f);
            }
        }
    }

    /** Deletes a backup and lists the rest; AllBackupAdpater2's delete menu item calls it. */
    public void delete_File(String filename) {
        new File(filename).delete();
        showBackups();
    }
}
