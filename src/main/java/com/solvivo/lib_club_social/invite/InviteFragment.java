/*
 * Lists phone contacts and invites them, either one at a time or up to 100 at once. For two fixed
 * package names, invitations go through ShareUtils. For all other packages they go out as SMS,
 * using text that initData fetches from the server; a tap made before that text has loaded only
 * starts another fetch. Contacts passed to showContacts are kept in pendingContacts, and onResume
 * and onHiddenChanged redraw from that list. The adapter is built on the fragment's own contacts
 * list, and invite-all reads that list back through adapter.items.
 */
package com.solvivo.lib_club_social.invite;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.follow.SmsConfig;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.utils.APPPathUtils;
import com.solvivo.lib_club_social.R;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.utils.ContactsUtils;
import com.solvivo.lib_common.utils.ShareUtils;
import com.solvivo.lib_common.utils.SmsUtils;
import com.solvivo.lib_common.widget.recyclerview.CommDecoration;

import java.util.ArrayList;
import java.util.List;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class InviteFragment extends BaseFragment implements InviteAdapter.InviteItemListener {
    private ArrayList<ContactsUtils.ContactEntry> contacts;
    private TextView inviteAllButton;
    private RecyclerView recyclerView;
    private InviteAdapter adapter;
    /**
     * Mirrors the last list passed to showContacts or setPendingContacts; onResume and
     * onHiddenChanged redraw from it.
     */
    private List<ContactsUtils.ContactEntry> pendingContacts;
    /**
     * SMS text from the server. It stays null until a config with the success flag set and status
     * 200 arrives, and the SMS paths refetch while it is empty.
     */
    private String smsContent;
    /**
     * Time of the last accepted SMS invite-all tap in milliseconds. It starts at 0, so the first
     * tap always passes the 3 second throttle.
     */
    private long lastClickTime;

    public InviteFragment() {
        contacts = new ArrayList<>();
        pendingContacts = new ArrayList<>();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Starts the SMS config fetch as soon as the fragment is attached, before any view exists.
        initData();
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onEvent(Event event) {

    }

    @Override
    protected void initData() {
        // These two packages invite through ShareUtils and never use SMS text, so no request is
        // made.
        if (TextUtils.equals(Constants.APP_PACKAGENAME, "videos.share.rozdhan")
                || TextUtils.equals(Constants.APP_PACKAGENAME, "game.community.khelog")) {
            return;
        }
        // The request runs on the IO scheduler and the result is handled on the main thread, where
        // smsContent is written. Failures are ignored and leave smsContent as it was.
        ApiClient.getService(getContext()).getSMSConfig(APPPathUtils.getFunctionPath())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onResponse(Object result) {
                        SmsConfig smsConfig = (SmsConfig) result;
                        handleSmsConfig(smsConfig);
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }

    private void handleSmsConfig(SmsConfig smsConfig) {
        // Both the success flag and status 200 are required; anything else leaves smsContent
        // unchanged.
        if (smsConfig.isSucc()) {
            if (smsConfig.getStatus() == 200) {
                smsContent = smsConfig.getData().getContent();
            }
        }
    }

    public void setPendingContacts(List<ContactsUtils.ContactEntry> contactEntries) {
        if (contactEntries != null) {
            // A null list is ignored; otherwise the pending list is replaced, not appended to.
            pendingContacts.clear();
            pendingContacts.addAll(contactEntries);
        }
    }

    public void showContacts(List<ContactsUtils.ContactEntry> contactEntries) {
        if (contactEntries != null) {
            contacts.clear();
            contacts.addAll(contactEntries);
            // The adapter is null until onViewCreated, so early calls only fill the lists.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // set the pending contacts for the fragment
            setPendingContacts(contacts);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.vidcast_fragment_invite, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inviteAllButton = (TextView) view.findViewById(R.id.invite_all_friend);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        // Both special packages get the theme tint here; all other packages get blue_21.
        if(TextUtils.equals(Constants.APP_PACKAGENAME,"videos.share.rozdhan")
                || TextUtils.equals(Constants.APP_PACKAGENAME, "game.community.khelog")){
            inviteAllButton.getBackground().setColorFilter(getResources().getColor(R.color.theme), PorterDuff.Mode.SRC_ATOP);
        } else {
            inviteAllButton.getBackground().setColorFilter(getResources().getColor(R.color.blue_21), PorterDuff.Mode.SRC_ATOP);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        CommDecoration itemDecoration = new CommDecoration(getContext(), 1);
        itemDecoration.setDividerHeight(1);
        recyclerView.addItemDecoration(itemDecoration);
        // The adapter gets this fragment's contacts list, which showContacts refills and
        // invite-all reads back as adapter.items.
        adapter = new InviteAdapter(contacts, getContext());
        adapter.setItemListener(this);
        recyclerView.setAdapter(adapter);

        inviteAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(Constants.APP_PACKAGENAME, "videos.share.rozdhan")
                        || TextUtils.equals(Constants.APP_PACKAGENAME, "game.community.khelog")) {
                    ArrayList<ContactsUtils.ContactEntry> list = adapter.items;
                    // Caps a batch at 100 contacts. With 250 contacts, only indices 0 to 99 are
                    // shared. subList is a view backed by adapter.items.
                    if (list.size() > 100) {
                        List<ContactsUtils.ContactEntry> subList = list.subList(0, 100);
                        ShareUtils.shareInviteToContacts(subList, getActivity());
                    } else {
                        ShareUtils.shareInviteToContacts(list, getActivity());
                    }
                    return;
                }
                if (!TextUtils.isEmpty(smsContent)) {
                    long now = System.currentTimeMillis();
                    // Accepts at most one SMS invite-all every 3000 ms. After a send at time t, a
                    // tap at t+2000 is ignored and a tap at t+3000 sends again. Only accepted taps
                    // move lastClickTime.
                    if (now - lastClickTime >= 3 * 1000) {
                        lastClickTime = now;
                        ArrayList<ContactsUtils.ContactEntry> list = adapter.items;
                        if (list.size() > 100) {
                            List<ContactsUtils.ContactEntry> subList = list.subList(0, 100);
                            SmsUtils.sendSmsToContacts(getContext(), subList, smsContent);
                        } else {
                            SmsUtils.sendSmsToContacts(getContext(), list, smsContent);
                        }
                    }
                } else {
                    // Without SMS text nothing is sent. This tap only retries the config fetch,
                    // and the user must tap again once the text arrives.
                    initData();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // showContacts copies pendingContacts into contacts and then back into pendingContacts, so
        // the list shown after resume is the last one handed in.
        contacts.clear();
        showContacts(pendingContacts);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible triggers a redraw; hiding keeps the current rows.
        if (!hidden) {
            showContacts(pendingContacts);
        }
    }

    @Override
    public void onInviteClicked(ContactsUtils.ContactEntry entry) {
        // For the two share packages, a single-entry list is shared instead of sending an SMS.
        if (TextUtils.equals(Constants.APP_PACKAGENAME,"videos.share.rozdhan")
                || TextUtils.equals(Constants.APP_PACKAGENAME, "game.community.khelog")) {
            List<ContactsUtils.ContactEntry> contacts = new ArrayList<>();
            contacts.add(entry);
            ShareUtils.shareInviteToContacts(contacts, getActivity());
            return;
        }
        if (!TextUtils.isEmpty(smsContent)) {
            // Sends to this entry's phone only; the invite-all throttle does not apply here.
            SmsUtils.sendSms(getContext(), entry.getPhone(), smsContent);
        } else {
            // With no SMS text yet, nothing is sent and the config is requested again.
            initData();
        }
    }
}
