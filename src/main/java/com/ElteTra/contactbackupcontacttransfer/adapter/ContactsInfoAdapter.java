/*
 * Shows a list of plain strings, one per row, each with a delete icon that asks the hosting
 * TransferShareDetailActivity to remove that entry. The adapter holds the caller's list itself, so
 * removals the activity makes to that list appear here once the adapter is notified.
 */
package com.ElteTra.contactbackupcontacttransfer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ElteTra.contactbackupcontacttransfer.R;
import com.ElteTra.contactbackupcontacttransfer.ui.TransferShareDetailActivity;

import java.util.ArrayList;

public class ContactsInfoAdapter extends RecyclerView.Adapter<ContactsInfoAdapter.ViewHolder> {

    private Context mContext;

    private LayoutInflater layoutInflater;
    /**
     * The empty list from the initializer is replaced by the constructor's argument.
     */
    ArrayList<String> listitems = new ArrayList<>();
    View view;


    public ContactsInfoAdapter(Context context, ArrayList<String> stringList) {
        this.mContext = context;
        listitems = stringList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        layoutInflater = LayoutInflater.from(mContext);
        view = layoutInflater.inflate(R.layout.items_info_contacts, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        holder.contact_name.setText(listitems.get(position));

        holder.delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position passed is the one captured when the row was bound; with a context
                // that is not that activity the tap does nothing.
                if (mContext instanceof TransferShareDetailActivity){
                    ((TransferShareDetailActivity)mContext).removeItem(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list, so it reflects removals as soon as the list
        // changes.
        return listitems.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView contact_name;
        ImageView imageView;
        ImageView delete_img;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            contact_name = itemView.findViewById(R.id.contact_name);
            imageView = itemView.findViewById(R.id.imageView);
            delete_img = itemView.findViewById(R.id.delete_contact);

        }
    }
}
