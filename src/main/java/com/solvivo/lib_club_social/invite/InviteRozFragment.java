/*
 * Shows a list of phone contacts with per-contact and invite-all actions, plus four share buttons
 * that send a prebuilt invite text. Callers pass contacts in through loadContacts, which keeps
 * contactList led by a single "header" entry and copies the result into sourceContacts. onResume
 * and onHiddenChanged replay sourceContacts, so the list is rebuilt whenever the fragment becomes
 * visible. The adapter is built once in onViewCreated over the same contactList object, so later
 * loads only need notifyDataSetChanged. Each invite action picks one of two delivery routes by
 * comparing Constants.APP_PACKAGENAME with two fixed package names.
 */
package com.solvivo.lib_club_social.invite;

import android.content.Context;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_club_social.R;
import com.solvivo.lib_club_social.R2;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.listener.ClickDebounceListener;
import com.solvivo.lib_common.utils.ContactsUtils;
import com.solvivo.lib_common.utils.ShareUtils;
import com.solvivo.lib_common.utils.SmsUtils;
import com.solvivo.lib_common.widget.recyclerview.CommDecoration;

import java.util.ArrayList;
import java.util.List;

public class InviteRozFragment extends BaseFragment implements View.OnClickListener, InviteAdapter.InviteItemListener, InviteRozAdapter.RozInviteListener {


    @BindView(R2.id.tv_invite_wa)
    TextView mTvInviteWa;
    @BindView(R2.id.tv_invite_me)
    TextView mTvInviteMe;
    @BindView(R2.id.tv_invite_sms)
    TextView mTvInviteSms;
    @BindView(R2.id.tv_invite_mo)
    TextView mTvInviteMo;
    private TextView inviteAllFriend;
    private RecyclerView recyclerView;

    private InviteRozAdapter adapter;

    /**
     * Backing list handed to the adapter by reference; it is cleared and refilled in place, never
     * replaced, so the adapter always sees the current contents.
     */
    private ArrayList<ContactsUtils.ContactEntry> contactList = new ArrayList<>();
    Unbinder unbinder;
    private String shareText;
    /**
     * Copy of the last loaded list, header included, used to rebuild contactList on resume or when
     * the fragment is shown again.
     */
    private List<ContactsUtils.ContactEntry> sourceContacts = new ArrayList<>();

    @Override
    protected boolean useEventBus() {
        // Event delivery is switched off, which is why onEventReceived is left empty.
        return false;
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void onEvent(Event event) {

    }

    public void setSourceContacts(List<ContactsUtils.ContactEntry> sourceContacts) {
        // A null argument leaves the current copy unchanged; otherwise the entries are copied, so
        // later changes to the caller's list do not reach this one.
        if (sourceContacts != null) {
            this.sourceContacts.clear();
            this.sourceContacts.addAll(sourceContacts);
        }
    }

    public void loadContacts(List<ContactsUtils.ContactEntry> contacts) {

        // A null list is ignored entirely: contactList, the adapter and sourceContacts stay as
        // they were.
        if (contacts != null) {
            this.contactList.clear();
            this.contactList.addAll(contacts);
            // The list always starts with a "header" placeholder entry
            if (this.contactList.size() > 0) {
                ContactsUtils.ContactEntry first = this.contactList.get(0);
                String phone = first.getPhone();
                // Checking index 0 first means reloading a list that already has its header, such
                // as sourceContacts, adds no second one.
                if (!TextUtils.equals(phone, "header")) {
                    ContactsUtils.ContactEntry contactEntry = new ContactsUtils.ContactEntry();
                    contactEntry.setPhone("header");
                    this.contactList.add(0, contactEntry);
                }
            } else {
                // An empty input still yields a one-item list holding only the header.
                ContactsUtils.ContactEntry contactEntry = new ContactsUtils.ContactEntry();
                contactEntry.setPhone("header");
                this.contactList.add(0, contactEntry);
            }
            // adapter is null until onViewCreated runs; contacts loaded before that still appear,
            // because the adapter is later built over this same list.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // sourceContacts now mirrors contactList with its header, so the next reload from it
            // keeps exactly one header.
            setSourceContacts(contactList);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.roz_fragment_invite, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Built once per view from the share description, a formatted download line, and then the
        // store link prefix followed by the package name; every SMS-based invite reuses it.
        shareText = getString(R.string.app_share_des) + "\n\n"
                + String.format(getString(R.string.download_rozbuzz_app_now), getString(R.string.app_name))
                + "\n" + Constants.APP_GP_LINK + Constants.APP_PACKAGENAME;
        inviteAllFriend = view.findViewById(R.id.invite_all_friend);
        inviteAllFriend.setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        CommDecoration commDecoration = new CommDecoration(activity, LinearLayoutManager.VERTICAL);
        commDecoration.setDividerHeight(1);
        recyclerView.addItemDecoration(commDecoration);
        adapter = new InviteRozAdapter(getContext(), contactList);
        adapter.setListener(this);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
        ClickDebounceListener onClickListener = new ClickDebounceListener(this);
        mTvInviteWa.setOnClickListener(onClickListener);
        mTvInviteMe.setOnClickListener(onClickListener);
        mTvInviteSms.setOnClickListener(onClickListener);
        mTvInviteMo.setOnClickListener(onClickListener);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing here does not lose data: sourceContacts is a separate list, and loadContacts
        // refills contactList from it.
        contactList.clear();
        loadContacts(sourceContacts);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadContacts(sourceContacts);
        }
    }

    @Override
    public void onInviteClicked(ContactsUtils.ContactEntry contactEntry) {
        // For the two listed packages the contact goes through ShareUtils as a one-element list;
        // any other package sends shareText straight to the contact's phone by SMS.
        if (TextUtils.equals(Constants.APP_PACKAGENAME, "videos.share.rozdhan")
                || TextUtils.equals(Constants.APP_PACKAGENAME, "game.community.khelog")) {

            List<ContactsUtils.ContactEntry> inviteItems = new ArrayList<>();
            inviteItems.add(contactEntry);
            ShareUtils.shareInviteToContacts(inviteItems, getActivity());
        } else {
            SmsUtils.sendSms(activity, contactEntry.getPhone(), shareText);
        }
    }

    @Override
    public void onInviteAllClicked() {
        List<ContactsUtils.ContactEntry> inviteItems = adapter.getInviteContacts();
        // Lists over 100 entries are cut to the first 100.
        int endIndex = 100;
        if (inviteItems.size() > 100) {
            inviteItems = inviteItems.subList(0, endIndex);
        }
        if (TextUtils.equals(Constants.APP_PACKAGENAME, "videos.share.rozdhan")
                || TextUtils.equals(Constants.APP_PACKAGENAME, "game.community.khelog")) {
            ShareUtils.shareInviteToContacts(inviteItems, getActivity());
        } else {
            SmsUtils.sendSmsToContacts(activity, inviteItems, shareText);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // unbinder stays null if onCreateView never ran, hence the check.
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        // True for the two listed packages, which then pass an empty string instead of shareText;
        // each button passes its own fixed code as the second argument.
        boolean omitShareText = TextUtils.equals(Constants.APP_PACKAGENAME, "videos.share.rozdhan")
                || TextUtils.equals(Constants.APP_PACKAGENAME, "game.community.khelog");
        if (view.getId() == R.id.tv_invite_wa) {
            ShareUtils.shareInviteCode(getBaseActivity(), 2, omitShareText ? "" : shareText);
        } else if (view.getId() == R.id.tv_invite_me) {
            ShareUtils.shareInviteCode(getBaseActivity(), 6, omitShareText ? "" : shareText);
        } else if (view.getId() == R.id.tv_invite_sms) {
            ShareUtils.shareInviteCode(getBaseActivity(), 3, omitShareText ? "" : shareText);
        } else if (view.getId() == R.id.tv_invite_mo) {
            ShareUtils.shareInviteCode(getBaseActivity(), 4, omitShareText ? "" : shareText);
        }
    }
}
