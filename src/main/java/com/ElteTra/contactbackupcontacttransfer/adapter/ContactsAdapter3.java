/*
 * Lists contacts with a checkbox each so the user can pick which ones go into a customized backup.
 * Check states live in selecteditem2, keyed by adapter position: the checkbox listener writes to
 * it and onBindViewHolder reads it back when a row is shown again. getSelectedContact and
 * getSelecteditem walk the list by index and look each index up in that map. Each checkbox change
 * also calls updateUi on the hosting CustomizeBackupActivity, when the context is one.
 */
package com.ElteTra.contactbackupcontacttransfer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ElteTra.contactbackupcontacttransfer.R;
import com.ElteTra.contactbackupcontacttransfer.model.ContactsModel3;
import com.ElteTra.contactbackupcontacttransfer.ui.CustomizeBackupActivity;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactsAdapter3 extends RecyclerView.Adapter<ContactsAdapter3.ViewHolder> {

    private Context mContext;
    private List<ContactsModel3> mListContacts;
    private LayoutInflater layoutInflater;
    View view;

    /**
     * Maps a row position to its last check state; a position with no entry counts as unchecked.
     * Because keys are positions, the entries only match their contacts while the list keeps its
     * order and size.
     */
    HashMap<Integer, Boolean> selecteditem2 = new HashMap<>();

    public ContactsAdapter3(Context context, List<ContactsModel3> listContacts) {
        this.mContext = context;
        this.mListContacts = listContacts;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        layoutInflater = LayoutInflater.from(mContext);
        view = layoutInflater.inflate(R.layout.customizebackupadapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        holder.contact_name.setText(mListContacts.get(position).getName());
        holder.contact_number.setText(mListContacts.get(position).getNumber());

        // Holders are reused for other rows, so the state must be restored here; without it a
        // reused box would keep the check of the contact it showed before.
        if (selecteditem2.containsKey(position)) {
            holder.checkbox.setChecked(selecteditem2.get(position));
        } else {
            holder.checkbox.setChecked(false);
        }


        // A fresh random color is picked on every bind, so a contact's avatar color can change
        // when its row scrolls back into view.
        int color = ColorGenerator.MATERIAL.getRandomColor();
        String name = mListContacts.get(position).getName().trim();
        // A name that is empty after trim gets a blank avatar.
        char firstLetter = name.isEmpty() ? ' ' : name.charAt(0);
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
        return mListContacts.size();
    }

    public ArrayList<ContactsModel3> getSelectedContact() {

        ArrayList<ContactsModel3> contactsModels = new ArrayList<>();
        for (int i = 0; i < mListContacts.size(); i++) {
            // put autoboxes isChecked through Boolean.valueOf, which yields the shared
            // Boolean.TRUE object, so this identity test matches checked entries; a missing key
            // gives null and is skipped.
            if (selecteditem2.get(i) == Boolean.TRUE) {
                contactsModels.add(mListContacts.get(i));

            }
        }
        return contactsModels;
    }

    /**
     * Counts the same entries getSelectedContact returns without building a list, for example
     * checks at positions 0 and 2 of five give 2.
     */
    public int getSelecteditem() {
        int count = 0;

        for (int i = 0; i < mListContacts.size(); i++) {
            if (selecteditem2.get(i) == Boolean.TRUE) {
                count++;

            }
        }
        return count;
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
            checkbox = itemView.findViewById(R.id.checkbox);

            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Runs for user taps and also when a setChecked call during binding changes
                    // the box's state, so binding can rewrite the map and trigger updateUi.
                    selecteditem2.put(getAdapterPosition(), isChecked);
                    if (mContext instanceof CustomizeBackupActivity){
                        ((CustomizeBackupActivity)mContext).updateUi();
                    }

                }
            });


        }

    }

}
