/*
 * Splits the phone's contacts into two groups: those the server recognises as app users, shown in
 * the follow fragment, and the rest, handed to one of two invite fragments. Once READ_CONTACTS is
 * granted, the contacts are read from the provider and posted to the address-book endpoint. The
 * answer is then matched back by phone number in showContacts. Two tabs switch which of the two
 * fragments, both kept in one container, is visible.
 */
package com.solvivo.lib_club_social.invite;

import android.Manifest;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.utils.APPPathUtils;
import com.solvivo.lib_club_social.R;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.utils.ContactsUtils;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Contacts from the phone: those already on the app to follow (FollowFragment), the others to
 * invite (InviteFragment, or InviteRozFragment for the Roz apps, which invite by sharing). Reading
 * the contacts asks for the permission; the address book is matched on the server.
 */
@Route(path = "/Snaplib_vidcast_social/AwardContactsActivity")
public class ContactsActivity extends BaseActivity implements View.OnClickListener {

    private FollowFragment followFragment;
    private Fragment inviteFragment;
    private View followTab;
    private View inviteTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.club_activity_contacts);
        findViewById(R.id.iv_back).setOnClickListener(this);
        followTab = findViewById(R.id.club_tab_follow);
        inviteTab = findViewById(R.id.club_tab_invite);
        followTab.setOnClickListener(this);
        inviteTab.setOnClickListener(this);
        // Two particular package names pick the invite fragment variant; the choice also decides
        // which setter showContacts calls later.
        boolean roz = TextUtils.equals(Constants.APP_PACKAGENAME, "videos.share.rozdhan")
                || TextUtils.equals(Constants.APP_PACKAGENAME, "game.community.khelog");
        followFragment = new FollowFragment();
        inviteFragment = roz ? new InviteRozFragment() : new InviteFragment();
        // Both fragments are added to the same container, and the invite one is hidden, in one
        // transaction. commitNow attaches them synchronously, so the tab handlers can hide and
        // show them straight away.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.club_contacts_container, followFragment)
                .add(R.id.club_contacts_container, inviteFragment)
                .hide(inviteFragment)
                .commitNow();
        followTab.setSelected(true);
        // requestEach emits one Permission per requested permission, here exactly one. On refusal
        // the follow list gets an empty list, and the invite fragment receives nothing from this
        // screen.
        new RxPermissions(this).requestEach(Manifest.permission.READ_CONTACTS)
                .subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        if (permission.granted) {
                            matchContacts(readContacts());
                        } else {
                            followFragment.updateContacts(new ArrayList<ContactsUtils.ContactEntry>());
                        }
                    }
                });
    }

    private List<ContactsUtils.ContactEntry> readContacts() {
        List<ContactsUtils.ContactEntry> contacts = new ArrayList<>();
        // The projection order fixes the column indexes read below: 0 is the display name, 1 the
        // number. A contact with several numbers yields one entry per number; a null cursor gives
        // an empty list.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                contacts.add(new ContactsUtils.ContactEntry(cursor.getString(0), cursor.getString(1)));
            }
            cursor.close();
        }
        return contacts;
    }

    /** Sends the phone numbers to the server, which answers the contacts who are users. */
    private void matchContacts(final List<ContactsUtils.ContactEntry> contacts) {
        // The body is {"contacts": [...]} as Gson serialises the entries, sent as
        // application/json.
        Map<String, Object> body = new HashMap<>();
        body.put("contacts", contacts);
        RequestBody data = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body));
        ApiClient.getService(this).addressbook(APPPathUtils.getAppPath(), data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity>() {
                    @Override
                    protected void onResponse(BaseEntity entity) {
                        List<ContactsUtils.ContactEntry> users = new ArrayList<>();
                        if (entity != null && entity.isSucc() && entity.getData() != null) {
                            Gson gson = new Gson();
                            // getData is untyped here, so it is turned back into a JSON tree and
                            // re-read as a list of ContactEntry.
                            users = gson.fromJson(gson.toJsonTree(entity.getData()),
                                    new TypeToken<List<ContactsUtils.ContactEntry>>() {
                                    }.getType());
                        }
                        showContacts(contacts, users);
                    }

                    @Override
                    protected void onFailure(Exception exception) {
                        // On failure no contact counts as a user, so all of them go to the invite
                        // side.
                        showContacts(contacts, new ArrayList<ContactsUtils.ContactEntry>());
                    }
                });
    }

    private void showContacts(List<ContactsUtils.ContactEntry> contacts, List<ContactsUtils.ContactEntry> users) {
        List<ContactsUtils.ContactEntry> others = new ArrayList<>();
        // Nested scan keyed on the phone text, costing contacts times users comparisons. Example:
        // contacts A (111) and B (222) with users [222] gives others [A]. Any contact whose number
        // matches any user is dropped, duplicates included.
        for (ContactsUtils.ContactEntry contact : contacts) {
            boolean onApp = false;
            for (ContactsUtils.ContactEntry user : users) {
                onApp |= TextUtils.equals(user.getPhone(), contact.getPhone());
            }
            if (!onApp) {
                others.add(contact);
            }
        }
        // The follow fragment gets the server's user list as returned, not a filtered copy of the
        // phone contacts.
        followFragment.updateContacts(users);
        // The concrete invite type chosen in onCreate decides which setter is called.
        if (inviteFragment instanceof InviteFragment) {
            ((InviteFragment) inviteFragment).setPendingContacts(others);
        } else {
            ((InviteRozFragment) inviteFragment).setSourceContacts(others);
        }
    }

    public void selectInviteTab() {
        // The tabs' selected states are kept in step with the visible fragment; onClick does the
        // reverse for the follow tab.
        getSupportFragmentManager().beginTransaction().hide(followFragment).show(inviteFragment).commitNow();
        followTab.setSelected(false);
        inviteTab.setSelected(true);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.club_tab_invite) {
            selectInviteTab();
        } else if (view.getId() == R.id.club_tab_follow) {
            getSupportFragmentManager().beginTransaction().hide(inviteFragment).show(followFragment).commitNow();
            followTab.setSelected(true);
            inviteTab.setSelected(false);
        }
    }

    @Override
    protected boolean isEventEnabled() {
        // With false, BaseActivity never subscribes to the event bus, so onEventReceived below is
        // never called.
        return false;
    }

    @Override
    protected void onEventReceived(Event event) {
    }
}
