package com.ElteTra.contactbackupcontacttransfer.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ElteTra.contactbackupcontacttransfer.R;

import java.io.File;
import java.util.ArrayList;

public class VcfFileAdapter extends RecyclerView.Adapter<VcfFileAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Paired by index with listitems2: row i shows listitems[i] and opens listitems2[i]. The row
     * count comes from listitems alone, so listitems2 needs at least as many entries, or a tap on
     * a later row throws IndexOutOfBoundsException.
     */
    ArrayList<String> listitems = new ArrayList<>();
    ArrayList<File> listitems2 = new ArrayList<>();
    View view;
    private LayoutInflater layoutInflater;


    public VcfFileAdapter(Context mContext, ArrayList<String> listitems,ArrayList<File> listitems2) {
        this.mContext = mContext;
        this.listitems = listitems;
        this.listitems2 = listitems2;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        layoutInflater = LayoutInflater.from(mContext);
        view = layoutInflater.inflate(R.layout.vcffileadpater, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        holder.contact_name.setText(listitems.get(position));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This is the file at the same index as the name shown, using the position
                // captured when the row was bound.
                Uri selectedUri = FileProvider.getUriForFile(mContext, "com.ElteTra.contactbackupcontacttransfer.provider", listitems2.get(position));
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(selectedUri, "*/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mContext.startActivity(Intent.createChooser(intent, "Choose an Application:"));
            }
        });
    }

    @Override
    public int getItemCount() {
        return listitems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        TextView contact_name;
        ImageView imageView;


        public ViewHolder(@NonNull final View itemView) {
            super(itemView);
            contact_name = itemView.findViewById(R.id.contact_name);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }


}
