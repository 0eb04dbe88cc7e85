/*
 * Shows contacts as rows with a name and an invite button. A tap on the button logs an invite
 * event and reports the contact to InviteItemListener. The button tint depends on the app's
 * package name: one fixed package gets the theme color and every other package gets blue_21.
 */
package com.solvivo.lib_club_social.invite;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_club_social.R;
import com.solvivo.lib_common.utils.ContactsUtils;

import java.util.ArrayList;

public class InviteAdapter extends RecyclerView.Adapter {

    /**
     * Package-private so InviteFragment can read this same list for invite-all; getItemCount
     * treats null as empty.
     */
    ArrayList<ContactsUtils.ContactEntry> items;
    private Context context;
    private InviteItemListener listener;
    public InviteAdapter(ArrayList<ContactsUtils.ContactEntry> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return createInviteViewHolder(parent, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindViewHolder((InviteViewHolder) viewHolder, i);
    }

    public void setItemListener(InviteItemListener listener) {
        this.listener = listener;
    }

    public InviteViewHolder createInviteViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.vidcast_item_invite, parent, false);
        InviteViewHolder holder = new InviteViewHolder(v);
        return holder;
    }

    class InviteViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView inviteButton;

        public InviteViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_user_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_user_name);
            inviteButton = (TextView) itemView.findViewById(R.id.invite_friend);
            inviteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap neither logs the event nor invites anyone.
                    if (listener != null) {
                        int position = getAdapterPosition();
                        // Drops taps on a holder that has no current adapter position.
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        ContactsUtils.ContactEntry entry = items.get(position);
                        // The event is sent before the listener runs, once per accepted tap.
                        new com.solvivo.lib_common.report.ReportSender.Builder().build(context)
                                .sendEventLog("invite_friend",
                                        "user_open", null);

                        listener.onInviteClicked(entry);
                    }
                }
            });
        }
    }

    public void bindViewHolder(InviteViewHolder holder, int i) {
        ContactsUtils.ContactEntry entry = items.get(i);
        // A null entry leaves the row's views untouched.
        if (entry != null) {
            String displayName = entry.getName();
            holder.nameView.setText(displayName);
            // Only one fixed package name gets the theme color here. InviteFragment also treats a
            // second package name specially, but in this adapter that package gets blue_21.
            if(TextUtils.equals(Constants.APP_PACKAGENAME,"videos.share.rozdhan")){
                holder.inviteButton.getBackground().setColorFilter(context.getResources().getColor(R.color.theme), PorterDuff.Mode.SRC_ATOP);
            } else {
                holder.inviteButton.getBackground().setColorFilter(context.getResources().getColor(R.color.blue_21), PorterDuff.Mode.SRC_ATOP);
            }
        }

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    interface InviteItemListener {
        void onInviteClicked(ContactsUtils.ContactEntry entry);
    }
}
