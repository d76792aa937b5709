/*
 * Shows backup files in a list hosted by an ImportBackup activity and gives each row a popup menu
 * for acting on that file. onBindViewHolder fills a row from a BackupModel and wires its arrow
 * icon to ShowPopMenu, which looks the backup up again by the bound position. Delete is passed to
 * the context when it is an ImportBackup; import, share and upload turn the path into a
 * FileProvider content URI and start an activity with it. The adapter only reads the list it was
 * given.
 */
package com.ElteTra.contactbackupcontacttransfer.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ElteTra.contactbackupcontacttransfer.R;
import com.ElteTra.contactbackupcontacttransfer.model.BackupModel;
import com.ElteTra.contactbackupcontacttransfer.ui.ImportBackup;

import java.io.File;
import java.util.ArrayList;

public class AllBackupAdpater2 extends RecyclerView.Adapter<AllBackupAdpater2.MyViewHolder> {

    private Context mContext;
    /**
     * The caller's list as given; positions captured at bind time index into it, so it must not
     * change without notifying the adapter.
     */
    ArrayList<BackupModel> backups;
    View itemView;


    public AllBackupAdpater2(Context mContext, ArrayList<BackupModel> backups) {
        this.mContext = mContext;
        this.backups = backups;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, total_contact, date;
        public ImageView arrow;

        public MyViewHolder(View view) {
            super(view);
            // Marked not recyclable, so RecyclerView does not reuse this holder for another
            // position through its pool.
            setIsRecyclable(false);
            title = view.findViewById(R.id.title);
            total_contact = view.findViewById(R.id.total_contact);
            date = view.findViewById(R.id.date);
            arrow = view.findViewById(R.id.arrow);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.backup_adpater, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        BackupModel backup = backups.get(position);
        holder.title.setText(backup.getTitle());
        // The date view is filled with the file path, not a date.
        holder.date.setText(backup.getPath());

        // The listener captures the position from bind time, and menu actions index backups with it.
        holder.arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowPopMenu(holder, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return backups.size();
    }

    public void ShowPopMenu(final MyViewHolder holder, final int position) {
        // The popup is anchored on the tapped row's arrow icon.
        PopupMenu popupMenu = new PopupMenu(mContext, holder.arrow);
        popupMenu.inflate(R.menu.action_take);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.delete:
                        // Delete works only when the context is an ImportBackup activity; with any
                        // other context nothing is deleted, yet the click still counts as handled.
                        if (mContext instanceof ImportBackup){
                            ((ImportBackup)mContext).delete_File(backups.get(position).getPath());
                        }
                        return true;
                    case R.id.import_:
                        // The authority must match a FileProvider declared for the app, and the
                        // file must lie under a configured path, or getUriForFile throws
                        // IllegalArgumentException.
                        Uri importUri = FileProvider.getUriForFile(mContext, "com.ElteTra.contactbackupcontacttransfer.provider", new File(backups.get(position).getPath()));
                        Intent importIntent = new Intent(Intent.ACTION_VIEW);
                        // The vCard type lets an app that opens contact cards handle the import.
                        importIntent.setDataAndType(importUri, "text/x-vcard");
                        importIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        mContext.startActivity(importIntent);
                        return true;
                    case R.id.share:
                        Uri shareUri = FileProvider.getUriForFile(mContext, "com.ElteTra.contactbackupcontacttransfer.provider", new File(backups.get(position).getPath()));
                        // Unlike the other adapter, share opens the file with ACTION_VIEW and a
                        // wildcard type inside a chooser, so apps that view any file type can be
                        // offered.
                        Intent shareIntent = new Intent(Intent.ACTION_VIEW);
                        shareIntent.setDataAndType(shareUri, "*/*");
                        // Without this flag the chosen app cannot read the content URI.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        mContext.startActivity(Intent.createChooser(shareIntent, "Choose an Application:"));
                        return true;
                    case R.id.upload:
                        Uri uploadUri = FileProvider.getUriForFile(mContext, "com.ElteTra.contactbackupcontacttransfer.provider", new File(backups.get(position).getPath()));
                        // Upload builds the same ACTION_VIEW chooser as share; only the menu item
                        // differs.
                        Intent uploadIntent = new Intent(Intent.ACTION_VIEW);
                        uploadIntent.setDataAndType(uploadUri, "*/*");
                        uploadIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        mContext.startActivity(Intent.createChooser(uploadIntent, "Choose an Application:"));
                        return true;


                }


                // Any other menu item is reported as not handled.
                return false;
            }
        });
        popupMenu.show();
    }


}
