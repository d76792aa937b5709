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

/**
 * Lists backup files for the ImportBackup screen. Each row has the same popup menu as
 * AllBackupAdpater, but share and upload open the file with ACTION_VIEW.
 */
public class AllBackupAdpater2 extends RecyclerView.Adapter<AllBackupAdpater2.MyViewHolder> {

    private Context mContext;
    ArrayList<BackupModel> arr2;
    View itemView;


    /**
     * The adapter keeps the caller's list by reference. No fragment is involved, and deletes are
     * routed through the context.
     */
    public AllBackupAdpater2(Context mContext, ArrayList<BackupModel> arr) {
        this.mContext = mContext;
        arr2 = arr;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, total_contact, date;
        public ImageView arrow;

        public MyViewHolder(View view) {
            super(view);
            // Holders are never returned to the recycle pool, so each row keeps the listener set
            // at bind time.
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
        BackupModel album = arr2.get(position);
        holder.title.setText(album.getTitle());
        holder.date.setText(album.getPath());

        // The listener captures the position from bind time, and menu actions index arr2 with it.
        holder.arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowPopMenu(holder, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arr2.size();
    }

    public void ShowPopMenu(final MyViewHolder holder, final int position) {
        PopupMenu popupMenu = new PopupMenu(mContext, holder.arrow);
        popupMenu.inflate(R.menu.action_take);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.delete:
                        // Only an ImportBackup context can delete. In any other context the item
                        // is still consumed but nothing happens.
                        if (mContext instanceof ImportBackup){
                            ((ImportBackup)mContext).delete_File(arr2.get(position).getPath());
                        }
                        return true;
                    case R.id.import_:
                        // The authority and the file path must match a declared FileProvider path,
                        // or getUriForFile throws IllegalArgumentException.
                        Uri uri_i = FileProvider.getUriForFile(mContext, "com.ElteTra.contactbackupcontacttransfer.provider", new File(arr2.get(position).getPath()));
                        Intent intent_i = new Intent(Intent.ACTION_VIEW);
                        intent_i.setDataAndType(uri_i, "text/x-vcard");
                        intent_i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        mContext.startActivity(intent_i);
                        return true;
                    case R.id.share:
                        Uri uri = FileProvider.getUriForFile(mContext, "com.ElteTra.contactbackupcontacttransfer.provider", new File(arr2.get(position).getPath()));
                        Intent intent1 = new Intent(Intent.ACTION_VIEW);
                        intent1.setDataAndType(uri, "*/*");
                        intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        mContext.startActivity(Intent.createChooser(intent1, "Choose an Application:"));
                        return true;
                    case R.id.upload:
                        Uri uriii = FileProvider.getUriForFile(mContext, "com.ElteTra.contactbackupcontacttransfer.provider", new File(arr2.get(position).getPath()));
                        // Upload builds the same ACTION_VIEW intent as share.
                        Intent intenii = new Intent(Intent.ACTION_VIEW);
                        intenii.setDataAndType(uriii, "*/*");
                        intenii.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        mContext.startActivity(Intent.createChooser(intenii, "Choose an Application:"));
                        return true;


                }


                return false;
            }
        });
        popupMenu.show();
    }


}
