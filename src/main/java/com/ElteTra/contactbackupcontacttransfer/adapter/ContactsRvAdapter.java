/*
 * Lists contacts with checkboxes for choosing which ones to transfer or share, and supports a name
 * search through getFilter. Two lists are kept: mListContacts is the full list and mFilteredList
 * the one on screen, which the filter replaces and which binding and the checkbox listener index.
 * Check states are stored per contact in selecteditem2, so getUnique_id collects checked contacts
 * from the full list whatever the current search shows. Each checkbox change calls selectAll on
 * the hosting TransferShareContacts_Activity, when the context is one. The check flag, fixed at
 * construction, marks every contact as selected.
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
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ElteTra.contactbackupcontacttransfer.R;
import com.ElteTra.contactbackupcontacttransfer.model.ContactsModel;
import com.ElteTra.contactbackupcontacttransfer.ui.TransferShareContacts_Activity;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactsRvAdapter extends RecyclerView.Adapter<ContactsRvAdapter.ViewHolder> implements Filterable {

    private Context mContext;
    private List<ContactsModel> mListContacts;
    /**
     * Starts as the very same list object as mListContacts and is replaced by the filter's result
     * after each search.
     */
    List<ContactsModel> mFilteredList;
    private LayoutInflater layoutInflater;
    View view;
    /**
     * Set once in the constructor; when true, every row is shown checked whatever the map holds.
     */
    Boolean check;

    /** Keys are the contacts themselves, so a check stays with its contact whatever the filter shows. */
    HashMap<ContactsModel, Boolean> selecteditem2 = new HashMap<>();

    public ContactsRvAdapter(Context context, List<ContactsModel> listContacts, Boolean check) {
        this.mContext = context;
        this.mListContacts = listContacts;
        mFilteredList = listContacts;
        this.check = check;

    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Matching is case-insensitive and by substring of the name, so the query "an"
                // keeps "Daniel" and "ANNA" and drops "Bob".
                String charString = constraint.toString();
                List<ContactsModel> filtered;
                if (charString.isEmpty()) {
                    // An empty query restores the full list object itself, not a copy.
                    filtered = mListContacts;
                } else {
                    ArrayList<ContactsModel> filteredList = new ArrayList<>();
                    for (ContactsModel contact : mListContacts) {
                        if (contact.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(contact);
                        }
                    }
                    filtered = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Android runs performFiltering off the main thread and delivers the result here
                // on the main thread, so the list swap and notifyDataSetChanged happen on the UI
                // thread.
                mFilteredList = (ArrayList<ContactsModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        layoutInflater = LayoutInflater.from(mContext);
        view = layoutInflater.inflate(R.layout.items_contacts, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        holder.contact_name.setText(mFilteredList.get(position).getName());
        holder.contact_number.setText(mFilteredList.get(position).getNumber());

        // Forcing a box to checked fires the listener when the state changes. That stores true for
        // the row's contact and calls selectAll.
        if (check) {
            holder.checkbox.setChecked(true);
        } else {
            // Looked up by contact, so a check made under one search still shows when the contact
            // appears at another position under a different search.
            if (selecteditem2.containsKey(mFilteredList.get(position))) {
                holder.checkbox.setChecked(selecteditem2.get(mFilteredList.get(position)));
            } else {
                holder.checkbox.setChecked(false);
            }
        }


        // A new random color on every bind means the avatar color can change when a row is
        // rebound.
        int color = ColorGenerator.MATERIAL.getRandomColor();
        String name = mFilteredList.get(position).getName().trim();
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
        return mFilteredList.size();
    }

    /**
     * Returns the checked contacts of the whole list, those the filter hides included. A contact
     * with no entry counts as unchecked; while check is set, every contact counts as checked.
     */
    public ArrayList<ContactsModel> getUnique_id() {

        ArrayList<ContactsModel> contactsModels = new ArrayList<>();
        for (int i = 0; i < mListContacts.size(); i++) {
            // A stored true is the shared Boolean.TRUE object through autoboxing, so the identity
            // test matches checked entries and a missing key fails it.
            if (check || selecteditem2.get(mListContacts.get(i)) == Boolean.TRUE) {
                contactsModels.add(mListContacts.get(i));

            }
        }
        return contactsModels;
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
                    // getAdapterPosition indexes the filtered list, the one the row was bound
                    // from, so the key is the contact the row displays.
                    selecteditem2.put(mFilteredList.get(getAdapterPosition()), isChecked);
                    if(mContext instanceof TransferShareContacts_Activity){
                        ((TransferShareContacts_Activity)mContext).selectAll();
                    }

                }
            });


        }

    }


}
