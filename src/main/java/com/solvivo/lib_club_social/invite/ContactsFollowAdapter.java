/*
 * Binds each contact entry to a row with its name and a follow button whose text and tint follow
 * the entry's follow state. Button clicks go to a FollowActionListener. When
 * UserInfo.isPremiumUser() is true, the click goes to onFollowClick with the entry and its
 * position; otherwise it goes to onLoginRequired. refreshFollowStates copies locally saved states
 * back into the same entries and redraws.
 */
package com.solvivo.lib_club_social.invite;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.cache.vidcast.VidcastDbUtils;
import com.solvivo.lib_club_social.R;
import com.solvivo.lib_common.utils.ContactsUtils;
import com.solvivo.lib_common.utils.UserInfo;

import java.util.ArrayList;

/**
 * Phone contacts who are on the app, each with a follow button (signed-in users only).
 */
public class ContactsFollowAdapter extends RecyclerView.Adapter<ContactsFollowAdapter.ContactViewHolder> {

    private Context context;
    /**
     * May be null; getItemCount then reports zero.
     */
    private ArrayList<ContactsUtils.ContactEntry> items;
    private FollowActionListener listener;

    public ContactsFollowAdapter(Context context, ArrayList<ContactsUtils.ContactEntry> items) {
        this.context = context;
        this.items = items;
    }

    public void setItemListener(FollowActionListener listener) {
        this.listener = listener;
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactViewHolder(LayoutInflater.from(context).inflate(R.layout.vidcast_item_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        ContactsUtils.ContactEntry entry = items.get(position);
        holder.nameView.setText(entry.getName());
        // Any nonzero state counts as followed, which picks the following text and a grey tint;
        // zero gives the follow text and a blue tint.
        boolean followed = entry.getFollowState() != 0;
        holder.followButton.setText(followed ? R.string.following : R.string.follow);
        holder.followButton.getBackground().setColorFilter(Color.parseColor(followed ? "#CFCFCF" : "#2196F3"), PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /** Takes the follow states saved on this device (after a follow elsewhere in the app). */
    public void refreshFollowStates() {
        // Entries without a stored record keep their current state, and the stored state must be a
        // decimal integer string for parseInt. Each entry costs one database lookup by its pid.
        for (ContactsUtils.ContactEntry entry : items) {
            User user = VidcastDbUtils.queryFollowState(context, entry.getPid());
            if (user != null) {
                entry.setFollowState(Integer.parseInt(user.getFollowState()));
            }
        }
        notifyDataSetChanged();
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView followButton;

        ContactViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_user_name);
            followButton = itemView.findViewById(R.id.follow_friend);
            followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener, or while the row has no adapter position (for example
                    // during removal), the click is ignored.
                    if (listener == null || getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (UserInfo.isPremiumUser()) {
                        // getAdapterPosition is read at click time, so the entry matches the row's
                        // current position even after items have moved.
                        listener.onFollowClick(items.get(getAdapterPosition()), getAdapterPosition());
                    } else {
                        listener.onLoginRequired();
                    }
                }
            });
        }
    }

    public interface FollowActionListener {
        void onLoginRequired();

        void onFollowClick(ContactsUtils.ContactEntry entry, int position);
    }
}
