/*
 * Shows contacts read-only, each row with name, number and a round letter avatar built from the
 * first character of the trimmed name. There is no selection or click handling; rows follow the
 * order of the list given, and its size sets the row count.
 */
package com.ElteTra.contactbackupcontacttransfer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ElteTra.contactbackupcontacttransfer.R;
import com.ElteTra.contactbackupcontacttransfer.model.ContactsModel;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.List;

public class DuplicateContactsAdapter extends RecyclerView.Adapter<DuplicateContactsAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater layoutInflater;
    View view;

    /**
     * The caller's list as given; changes to it appear only after the adapter is notified.
     */
    private List<ContactsModel> mListContacts;

    public DuplicateContactsAdapter(Context context, List<ContactsModel> listContacts) {
        this.mContext = context;
        this.mListContacts = listContacts;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        layoutInflater = LayoutInflater.from(mContext);
        view = layoutInflater.inflate(R.layout.items_contacts2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,  int position) {

        holder.contact_name.setText(mListContacts.get(position).getName());
        holder.contact_number.setText(mListContacts.get(position).getNumber());

        // A new random color is drawn on every bind, so the same contact can get a different
        // avatar color each time its row is rebound.
        int color = ColorGenerator.MATERIAL.getRandomColor();
        String name = mListContacts.get(position).getName().trim();
        // A name that is empty or all spaces gets a blank avatar.
        char firstLetter = name.isEmpty() ? ' ' : name.charAt(0);
        // The config uppercases the letter, so the name "anna" shows "A" on the avatar.
        TextDrawable drawable = TextDrawable.builder()
                .beginConfig()
                .textColor(Color.WHITE)
                .useFont(Typeface.DEFAULT)
                .bold()
                .fontSize(35)
                .toUpperCase()
                .endConfig()
                .buildRound(String.valueOf(firstLetter), color);
        holder.imageView.setImageDrawable(drawable);


    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows and onBindViewHolder is never called.
        return mListContacts.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView contact_name, contact_number;
        CheckBox checkbox;
        ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            contact_name = itemView.findViewById(R.id.contact_name);
            contact_number = itemView.findViewById(R.id.contact_number);
            imageView = itemView.findViewById(R.id.imageView);

        }

    }

}
