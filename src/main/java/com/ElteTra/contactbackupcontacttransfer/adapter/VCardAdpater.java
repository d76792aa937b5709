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
import com.ElteTra.contactbackupcontacttransfer.model.FileInfoModel;

import java.util.ArrayList;

public class VCardAdpater extends RecyclerView.Adapter<VCardAdpater.ViewHolder> {

    private Context mContext;
    /**
     * The empty list created here is replaced by the constructor argument, which is kept by
     * reference.
     */
    ArrayList<FileInfoModel> listitems = new ArrayList<>();
    View view;
    private LayoutInflater layoutInflater;


    public VCardAdpater(Context mContext, ArrayList<FileInfoModel> listitems) {
        this.mContext = mContext;
        this.listitems = listitems;

    }

    @NonNull
    @Override
    public VCardAdpater.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        layoutInflater = LayoutInflater.from(mContext);
        view = layoutInflater.inflate(R.layout.vcard_adpater, parent, false);
        return new VCardAdpater.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final VCardAdpater.ViewHolder holder, final int position) {

        holder.contact_name.setText(listitems.get(position).getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The entry is looked up again by the position captured at bind time, so listitems
                // must still hold that index when the row is tapped.
                Uri selectedUri = FileProvider.getUriForFile(mContext, "com.ElteTra.contactbackupcontacttransfer.provider", listitems.get(position).getFilepath());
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
