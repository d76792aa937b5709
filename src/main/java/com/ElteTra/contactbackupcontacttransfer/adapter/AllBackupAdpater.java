/*
 * Shows backup files in a list owned by a Home_Fragment and gives each row a popup menu for acting
 * on that file. onBindViewHolder fills a row from a BackupModel and wires its arrow icon to
 * ShowPopMenu, which looks the backup up again by the bound position. Delete is handed to the
 * fragment, while import, share and upload turn the backup's path into a FileProvider content URI
 * and start an activity for it. The adapter only reads the list it was given and never adds or
 * removes entries itself.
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
import com.ElteTra.contactbackupcontacttransfer.ui.fragment.Home_Fragment;

import java.io.File;
import java.util.ArrayList;

public class AllBackupAdpater extends RecyclerView.Adapter<AllBackupAdpater.MyViewHolder> {

    private Context mContext;
    /**
     * The caller's list itself, not a copy. Menu actions index into it with bound positions, so
     * entries removed without notifying the adapter leave those positions naming other backups or
     * lying past the end.
     */
    ArrayList<BackupModel> backups;
    /**
     * Holds only the most recently inflated row; each holder keeps its own reference to its view.
     */
    View itemView;
    Home_Fragment fragment;

    public AllBackupAdpater(Context mContext, ArrayList<BackupModel> backups, Home_Fragment fragment) {
        this.mContext = mContext;
        this.backups = backups;
        this.fragment = fragment;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, total_contact, date;
        public ImageView arrow;

        public MyViewHolder(View view) {
            super(view);
            // Marked not recyclable, so RecyclerView does not hand this holder to another position
            // through its pool.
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

        // The listener captures the position from bind time. Later menu actions index backups with
        // that value.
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
        // Anchoring the popup on the row's arrow opens the menu beside the icon that was tapped.
        PopupMenu popupMenu = new PopupMenu(mContext, holder.arrow);
        popupMenu.inflate(R.menu.action_take);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.delete:
                        // The fragment does the deletion from the path alone; this adapter neither
                        // removes the entry nor notifies itself.
                        fragment.delete_File(backups.get(position).getPath());
                        return true;
                    case R.id.import_:
                        // The authority must match a FileProvider declared for the app, and the
                        // file must lie under one of its configured paths, or getUriForFile throws
                        // IllegalArgumentException.
                        Uri importUri = FileProvider.getUriForFile(mContext, "com.ElteTra.contactbackupcontacttransfer.provider", new File(backups.get(position).getPath()));
                        // ACTION_VIEW with the vCard type lets an app that opens contact cards
                        // take the file and import it.
                        Intent importIntent = new Intent(Intent.ACTION_VIEW);
                        importIntent.setDataAndType(importUri, "text/x-vcard");
                        // Without this flag the receiving app has no read access to the content
                        // URI.
                        importIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        mContext.startActivity(importIntent);
                        return true;
                    case R.id.share:
                        Uri shareUri = FileProvider.getUriForFile(mContext, "com.ElteTra.contactbackupcontacttransfer.provider", new File(backups.get(position).getPath()));
                        // Sends the file as a stream attachment, and the chooser lets the user
                        // pick the target app each time.
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                        shareIntent.setType("text/x-vcard");
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        mContext.startActivity(Intent.createChooser(shareIntent, "Choose an Application:"));
                        return true;
                    case R.id.upload:
                        // Upload builds the same ACTION_SEND chooser as share; only the menu item
                        // differs.
                        Uri uploadUri = FileProvider.getUriForFile(mContext, "com.ElteTra.contactbackupcontacttransfer.provider", new File(backups.get(position).getPath()));
                        Intent uploadIntent = new Intent(Intent.ACTION_SEND);
                        uploadIntent.putExtra(Intent.EXTRA_STREAM, uploadUri);
                        uploadIntent.setType("text/x-vcard");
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
