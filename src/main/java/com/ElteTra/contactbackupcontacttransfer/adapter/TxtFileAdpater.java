package com.ElteTra.contactbackupcontacttransfer.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ElteTra.contactbackupcontacttransfer.R;
import com.ElteTra.contactbackupcontacttransfer.model.FileInfoModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class TxtFileAdpater extends RecyclerView.Adapter<TxtFileAdpater.MyViewHolder> {
    private Context mContext;
    int position;
    HashMap<Integer, Boolean> selecteditem2 = new HashMap<Integer, Boolean>();
    ArrayList<FileInfoModel> arr2;

    View itemView;
    boolean status;
    boolean selectall;

    public TxtFileAdpater(Context mContext, ArrayList<FileInfoModel> arr2, boolean status) {

        this.mContext = mContext;
        this.arr2 = arr2;
        this.status = status;
        for (int o = 0;
             o < arr2.size(); o++) {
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
        // Bytes to megabytes: 2,097,152 bytes / 1,048,576 = 2.0, shown as "Size :2MB" because the
        // pattern drops a zero fraction and keeps at most two decimals.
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
                Uri selectedUri = FileProvider.getUriForFile(mContext, "com.ElteTra.contactbackupcontacttransfer.provider", file.getFilepath());
                Intent intent = new Intent(Intent.ACTION_VIEW);

                // Takes the extension from the end of the content URI: a file named backup.txt
                // gives "txt", which maps to text/plain. A name without a dot gives an empty
                // string.
                String extension = MimeTypeMap.getFileExtensionFromUrl(selectedUri.toString());
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                if (extension.equalsIgnoreCase("") || type == null) {
                    // if there is no extension or there is no definite mapping
                    intent.setDataAndType(selectedUri, "text/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    // known MIME type for the extension
                    intent.setDataAndType(selectedUri, type);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                // Wrapping the intent in a chooser asks the user to pick a viewer each time
                // instead of using a default app.
                mContext.startActivity(Intent.createChooser(intent, "Choose an Application:"));
            }
        });
    }

    @Override
    public int getItemCount() {
        return arr2.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView title, count;
        public ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            // A holder marked this way is not returned to the reuse pool, so each row that scrolls
            // in is inflated again.
            setIsRecyclable(false);
            title = view.findViewById(R.id.title);
            count = view.findViewById(R.id.count);
            thumbnail = view.findViewById(R.id.thumbnail);
        }

    }
}
