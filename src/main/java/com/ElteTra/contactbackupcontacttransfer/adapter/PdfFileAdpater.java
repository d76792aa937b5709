/*
 * Lists PDF files from FileInfoModel entries with name, icon and size in megabytes, and opens a
 * tapped file in an outside PDF viewer. onBindViewHolder works out the size from the file's byte
 * length. It also wires a click that wraps the file in a FileProvider content URI granted for
 * reading and starts an ACTION_VIEW intent typed application/pdf. If no app can handle it, a short
 * toast is shown instead.
 */
package com.ElteTra.contactbackupcontacttransfer.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ElteTra.contactbackupcontacttransfer.R;
import com.ElteTra.contactbackupcontacttransfer.model.FileInfoModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class PdfFileAdpater extends RecyclerView.Adapter<PdfFileAdpater.MyViewHolder> {

    private Context mContext;
    int position;
    HashMap<Integer, Boolean> selecteditem2 = new HashMap<Integer, Boolean>();
    ArrayList<FileInfoModel> arr2;
    View itemView;
    boolean status;
    boolean selectall;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView title, count;
        public ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            // A holder marked this way is not put back into RecyclerView's pool for reuse, so rows
            // that scroll in get newly inflated views.
            setIsRecyclable(false);
            title = view.findViewById(R.id.title);
            count = view.findViewById(R.id.count);
            thumbnail = view.findViewById(R.id.thumbnail);
        }

    }

    public PdfFileAdpater(Context mContext, ArrayList<FileInfoModel> arr2, boolean status) {
        this.mContext = mContext;
        this.arr2 = arr2;
        this.status = status;
        // Every index present at construction starts as false; entries added to arr2 later get no
        // key here.
        for (int o = 0; o < arr2.size(); o++) {
            selecteditem2.put(o, false);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_adpater, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final FileInfoModel file = arr2.get(position);
        long length = file.getFilepath().length();
        // Bytes to megabytes: 1,572,864 bytes / 1,048,576 = 1.5, shown as "Size :1.5MB". The
        // pattern keeps at most two decimals.
        double mb_length = length / (1024.0 * 1024);
        holder.title.setText(file.getName());
        try {
            holder.count.setText("Size :" + new
                    DecimalFormat("##.##").format(mb_length) + "MB");
        } catch (Exception e) {
        }

        holder.thumbnail.setImageResource(file.getFileicon());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The authority must match a FileProvider declared in the manifest, and the file
                // must lie under one of its configured paths; otherwise getUriForFile throws
                // IllegalArgumentException.
                Uri selectedUri = FileProvider.getUriForFile(mContext, "com.ElteTra.contactbackupcontacttransfer.provider", file.getFilepath());
                Intent intent = new Intent(Intent.ACTION_VIEW);

                intent.setDataAndType(selectedUri, "application/pdf");
                // Lets the receiving viewer read the content URI without needing storage
                // permission of its own.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The intent is launched directly, not through a chooser, so a device with no PDF
                // viewer raises ActivityNotFoundException, which the catch turns into a toast.
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "No Application Available to View PDF", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arr2.size();
    }


}
