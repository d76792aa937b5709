/*
 * Rows bind from mFilteredList, the list currently shown, while getUnique_id walks the full
 * mListContacts. getFilter replaces mFilteredList with the contacts whose name matches the query,
 * ignoring case, and rebinds everything. The checkbox listener records each change in
 * selecteditem2 under the contact on that row. It then calls selectAll on Report_Activity when
 * that activity is the context. While check is set, rows are bound checked and every contact
 * counts as selected.
 */
package com.ElteTra.contactbackupcontacttransfer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ElteTra.contactbackupcontacttransfer.R;
import com.ElteTra.contactbackupcontacttransfer.model.ContactsModel;
import com.ElteTra.contactbackupcontacttransfer.ui.Report_Activity;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Contact list with a checkbox per row and a name filter. Checked state lives in selecteditem2,
 * keyed by contact, so a check stays with its contact whatever the filter shows.
 */
public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ViewHolder> implements Filterable {

    private Context mContext;
    private List<ContactsModel> mListContacts;
    View view;
    private LayoutInflater layoutInflater;
    /**
     * Starts as the same list object as mListContacts and is replaced only in publishResults.
     * onBindViewHolder, getItemCount and the checkbox listener all index into it.
     */
    List<ContactsModel> mFilteredList;
    HashMap<ContactsModel, Boolean> selecteditem2 = new HashMap<ContactsModel, Boolean>();
    /**
     * Boxed flag that onBindViewHolder and getUnique_id unbox automatically, so it must not be
     * null.
     */
    Boolean check;

    public ReportAdapter(Context mContext, List<ContactsModel> mListContacts, Boolean check) {
        this.mContext = mContext;
        this.mListContacts = mListContacts;
        mFilteredList = mListContacts;
        this.check = check;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Filter runs performFiltering on a worker thread and publishResults later on the
                // main thread, so the shown list is only swapped on the thread that touches the
                // views.
                String charString = charSequence.toString();
                List<ContactsModel> filtered;
                if (charString.isEmpty()) {
                    // An empty query brings back the full list, as the same object rather than a
                    // copy.
                    filtered = mListContacts;
                } else {
                    ArrayList<ContactsModel> filteredList = new ArrayList<>();
                    for (ContactsModel contact : mListContacts) {
                        // Substring match on the name, ignoring case: the query "an" keeps "Dana"
                        // and "ANNA" but not "Bob".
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
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                mFilteredList = (ArrayList<ContactsModel>) filterResults.values;
                // Both the row count and the row contents can change, so the whole list is
                // rebound.
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public ReportAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        layoutInflater = LayoutInflater.from(mContext);
        view = layoutInflater.inflate(R.layout.items_contacts, parent, false);
        return new ReportAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ReportAdapter.ViewHolder holder, final int position) {
        holder.contact_name.setText(mFilteredList.get(position).getName());
        holder.contact_number.setText(mFilteredList.get(position).getNumber());


        // With check set, every bound row is forced to checked. Otherwise the row shows the state
        // saved for its contact, and a contact never toggled shows unchecked.
        if (check) {
            holder.checkbox.setChecked(true);
        } else {
            if (selecteditem2.containsKey(mFilteredList.get(position))) {
                holder.checkbox.setChecked(selecteditem2.get(mFilteredList.get(position)));
            } else {
                holder.checkbox.setChecked(false);
            }
        }


        ColorGenerator generator = ColorGenerator.MATERIAL;
        // A new random colour is drawn on every bind, so an avatar's colour can differ after a
        // filter change or scrolling.
        int color = generator.getRandomColor();
        // A blank name gets a blank avatar: the appended space is then its first character.
        char firstletter = (mFilteredList.get(position).getName().trim() + " ").charAt(0);
        TextDrawable drawable = TextDrawable.builder().beginConfig()
                .textColor(Color.WHITE)
                .useFont(Typeface.DEFAULT)
                .bold()
                .fontSize(35)
                .toUpperCase()
                .endConfig()
                .buildRound(String.valueOf(firstletter), color);

        holder.imageView.setImageDrawable(drawable);
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    /**
     * Returns the checked contacts of the whole list, those the filter hides included; while check
     * is set, every contact. The identity test holds because autoboxed true is always Boolean.TRUE;
     * a missing key gives null and is skipped.
     */
    public ArrayList<ContactsModel> getUnique_id() {
        Log.e("omer", selecteditem2.toString());
        ArrayList<ContactsModel> arr = new ArrayList<>();
        for (int j = 0; j < mListContacts.size(); j++) {
            if (check || selecteditem2.get(mListContacts.get(j)) == Boolean.TRUE) {
                arr.add(mListContacts.get(j));
            }
        }
        return arr;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView contact_name, contact_number;
        ImageView imageView, share;
        CheckBox checkbox;


        public ViewHolder(View itemView) {
            super(itemView);
            contact_name = itemView.findViewById(R.id.contact_name);
            contact_number = itemView.findViewById(R.id.contact_number);
            imageView = itemView.findViewById(R.id.imageView);
            checkbox = itemView.findViewById(R.id.checkbox);
            // The listener is set once per holder, not on each bind, so it reads the holder's
            // current adapter position each time it fires. setChecked in onBindViewHolder also
            // fires it whenever that call changes the state, so binding can write to selecteditem2
            // as well.
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // getAdapterPosition indexes mFilteredList, the list the row was bound from,
                    // not mListContacts.
                    selecteditem2.put(mFilteredList.get(getAdapterPosition()), isChecked);
                    // Each recorded change, whether from a tap or from a bind, is reported to the
                    // activity.
                    if (mContext instanceof Report_Activity) {
                        ((Report_Activity) mContext).selectAll();
                    }
                }

            });
        }
    }

}
