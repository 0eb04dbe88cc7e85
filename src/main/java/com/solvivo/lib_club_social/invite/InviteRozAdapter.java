/*
 * Shows a contact list that can mix header rows, marked by the phone value "header", with ordinary
 * contact rows that carry an invite button. getLayoutId picks a layout for each entry.
 * createViewHolder and bindViewHolder treat that layout id as the view type and build a
 * HeaderViewHolder or a ContactViewHolder from it. Header rows offer invite-all and contact rows
 * invite one contact. Both log an invite event and call RozInviteListener only when a listener is
 * set. getInviteContacts returns the entries that are not headers.
 */
package com.solvivo.lib_club_social.invite;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.lib_club_social.R;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.utils.ContactsUtils;

import java.util.List;

public class InviteRozAdapter extends BaseRVAdapter<ContactsUtils.ContactEntry, RecyclerView.ViewHolder> {

    private RozInviteListener listener;

    public InviteRozAdapter(Context context, List dataSet) {
        super(context, dataSet);
    }

    public void setListener(RozInviteListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId(int position) {
        // An entry counts as a header when its phone equals "header". createViewHolder and
        // bindViewHolder compare the view type against these layout ids.
        if (TextUtils.equals(dataList.get(position).getPhone(), "header")){
            return R.layout.header_invite;
        } else {
            return R.layout.vidcast_item_invite;
        }
    }

    @Override
    public BaseViewHolder createHolder(View view, int viewType) {
        return createViewHolder(view, viewType);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, ContactsUtils.ContactEntry entry, int position) {
        bindViewHolder((BaseViewHolder) holder, entry, position);
    }

    public BaseViewHolder createViewHolder(View v, int viewType) {
        BaseViewHolder holder;
        // Any view type other than the contact layout gets a header holder.
        if (viewType == R.layout.vidcast_item_invite){
            holder = new ContactViewHolder(v);
            return holder;
        } else {
            holder = new HeaderViewHolder(v);
            return holder;
        }
    }

    public void bindViewHolder(BaseViewHolder holder, ContactsUtils.ContactEntry entry, int position) {
        // Header rows need no per-position binding, because their text and click handler are set
        // once in the holder constructor.
        if (holder.getItemViewType() == R.layout.vidcast_item_invite) {
            ContactViewHolder viewHolder = (ContactViewHolder) holder;
            // The bound entry is stored on the holder, so the invite tap sends the contact on
            // screen without looking up an adapter position.
            viewHolder.contact = entry;
            String displayName = entry.getName();
            viewHolder.nameView.setText(displayName);
            // Contact buttons always get the theme tint here, unlike InviteAdapter, which picks
            // the tint by package name.
            viewHolder.inviteButton.getBackground().setColorFilter(context.getResources().getColor(R.color.theme), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /** The contacts to invite: the list without its header row. */
    public List<ContactsUtils.ContactEntry> getInviteContacts() {
        // Builds a new list on each call, keeping dataList order; changing the returned list does
        // not change the adapter's data.
        List<ContactsUtils.ContactEntry> contacts = new java.util.ArrayList<>();
        for (ContactsUtils.ContactEntry entry : dataList) {
            if (!TextUtils.equals(entry.getPhone(), "header")) {
                contacts.add(entry);
            }
        }
        return contacts;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    class HeaderViewHolder extends BaseViewHolder {
        TextView inviteAllView;
        TextView descriptionView;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            inviteAllView = (TextView) itemView.findViewById(R.id.tv_invite_all);
            descriptionView = (TextView) itemView.findViewById(R.id.tv_invite_des);
            // Fills the description with the app name through the invite_together format string.
            descriptionView.setText(String.format(context.getResources().getString(R.string.invite_together),
                    context.getString(R.string.app_name)));
            inviteAllView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, the tap neither logs nor invites.
                    if (listener != null) {
                        new com.solvivo.lib_common.report.ReportSender.Builder().build(context)
                                .sendEventLog("invite_friend", "user_open",null);
                        listener.onInviteAllClicked();
                    }
                }
            });
        }
    }

    class ContactViewHolder extends BaseViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView inviteButton;
        ContactsUtils.ContactEntry contact;
        public ContactViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_user_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_user_name);
            inviteButton = (TextView) itemView.findViewById(R.id.invite_friend);
            inviteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        new com.solvivo.lib_common.report.ReportSender.Builder().build(context)
                                .sendEventLog("invite_friend",
                                        "user_open", null);

                        // Passes the entry stored at the last bind.
                        listener.onInviteClicked(contact);
                    }
                }
            });
        }
    }

    interface RozInviteListener {
        void onInviteClicked(ContactsUtils.ContactEntry entry);

        void onInviteAllClicked();
    }
}
