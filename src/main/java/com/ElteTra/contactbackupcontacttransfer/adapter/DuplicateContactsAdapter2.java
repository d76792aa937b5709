/*
 * Shows one row per DuplicateContactsModel with its name, number and a round letter avatar, and
 * gives rows flagged as duplicate the primary colour as background. onCreateViewHolder inflates
 * items_contacts2, and onBindViewHolder fills it from the list held by reference. A tap on a row
 * hands that row's position to DuplicateContact.Refresh, but only when the adapter was built with
 * that activity as its context. Because getItemViewType returns the position, each row is its own
 * view type, and getItemId returns the position as the id.
 */
package com.ElteTra.contactbackupcontacttransfer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ElteTra.contactbackupcontacttransfer.R;
import com.ElteTra.contactbackupcontacttransfer.model.DuplicateContactsModel;
import com.ElteTra.contactbackupcontacttransfer.ui.DuplicateContact;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.List;

public class DuplicateContactsAdapter2 extends RecyclerView.Adapter<DuplicateContactsAdapter2.ViewHolder> {

    private Context mContext;
    /**
     * Kept by reference, not copied, so changes the caller makes later show after a notify call;
     * getItemCount reads its size on every call.
     */
    private List<DuplicateContactsModel> mListContacts;
    View view;
    private LayoutInflater layoutInflater;

    public DuplicateContactsAdapter2(Context mContext, List<DuplicateContactsModel> mListContacts) {
        this.mContext = mContext;
        this.mListContacts = mListContacts;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        layoutInflater = LayoutInflater.from(mContext);
        view = layoutInflater.inflate(R.layout.items_contacts2,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.contact_name.setText(mListContacts.get(position).getName());
        holder.contact_number.setText(mListContacts.get(position).getNumber());


        // The colour is set only for duplicates; a row not flagged keeps whatever background the
        // layout gives it.
        if (mListContacts.get(position).isDuplicate()){
            holder.back.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
        }

        ColorGenerator generator = ColorGenerator.MATERIAL;
        // A new random Material colour is drawn on each bind, so a row's avatar colour can change
        // when the row is bound again, for example after it scrolls off and back.
        int color = generator.getRandomColor();
        // A blank name gets a blank avatar: the appended space is then its first character.
        char firstletter = (mListContacts.get(position).getName().trim() + " ").charAt(0);

        TextDrawable drawable = TextDrawable.builder().beginConfig()
                .textColor(Color.WHITE)
                .useFont(Typeface.DEFAULT)
                .bold()
                .fontSize(35)
                .toUpperCase()
                .endConfig()
                .buildRound(String.valueOf(firstletter),color);

        holder.imageView.setImageDrawable(drawable);

        // The position is captured at bind time and passed as is to Refresh. For any other context
        // type the tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof DuplicateContact){
                    ((DuplicateContact)mContext).Refresh(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListContacts.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        RelativeLayout back;
        TextView contact_name,contact_number;
        ImageView imageView ;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            back = itemView.findViewById(R.id.back);
            contact_name = itemView.findViewById(R.id.contact_name);
            contact_number = itemView.findViewById(R.id.contact_number);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type. RecyclerView then hands a
        // recycled holder only to the same position rather than to another row, so one row's
        // duplicate colour is not carried over to another.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id stays tied to a contact only while the list order does not
        // change.
        return position;
    }


}
