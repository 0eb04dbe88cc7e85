/*
 * Shows contacts in a follow tab and turns a tap on a row's follow control into a follow request.
 * The host activity must be a ContactsActivity. updateContacts refills the contacts list and
 * switches the loading helper between content and empty states. onFollowClick records the row
 * position and asks the view model to follow that contact. The view model's result observer then
 * writes the returned follow state into the entry at the recorded position. updateContacts and
 * refreshFollowState both use objects built in onViewCreated, so the view must exist before they
 * are called.
 */
package com.solvivo.lib_club_social.invite;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_club_social.R;
import com.solvivo.lib_club_social.viewmodel.VidcastSocialViewmodel;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.loading.LoadingHelper;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.utils.ContactsUtils;
import com.solvivo.lib_common.utils.ListUtils;
import com.solvivo.lib_common.widget.recyclerview.CommDecoration;

import java.util.ArrayList;
import java.util.List;

public class FollowFragment extends BaseFragment implements View.OnClickListener, ContactsFollowAdapter.FollowActionListener {
    /**
     * Backing list for the adapter. It is created once in the constructor and afterwards only
     * cleared and refilled, never replaced.
     */
    private ArrayList<ContactsUtils.ContactEntry> contacts;
    private TextView followAllButton;
    private RecyclerView recyclerView;
    private ContactsFollowAdapter adapter;
    private LoadingHelper loadingView;
    private ContactsActivity activity;
    private ViewGroup followLayout;
    /**
     * Row whose follow request is in flight. onFollowClick sets it and the result observer reads
     * it, so a result is always applied to the row tapped last.
     */
    private int selectedPosition = 0;
    private VidcastSocialViewmodel viewModel;

    public FollowFragment() {
        contacts = new ArrayList<>();
    }

    @Override
    protected void initData() {
        // Scoped to this fragment, so the view model and its result stream live as long as the
        // fragment does.
        viewModel = ViewModelProviders.of(this).get(VidcastSocialViewmodel.class);
        observeViewModel();
    }

    private void observeViewModel() {
        viewModel.getResult().observe(this, new LifecycleObserver<Object>() {
            @Override
            protected void onDataChanged(@Nullable Object response) {
                // Responses that are not a BaseEntity are ignored. The data is cast to String and
                // parsed, so "1" stores follow state 1, while a non-numeric value such as "x" is
                // logged and stores 0.
                if (response instanceof BaseEntity) {
                    BaseEntity baseEntity = (BaseEntity) response;
                    String state = (String) (baseEntity).getData();
                    // The entry is picked by the position recorded in onFollowClick, not by
                    // anything in the response.
                    ContactsUtils.ContactEntry contactEntry = contacts.get(selectedPosition);
                    Integer followState = 0;
                    try {
                        followState = Integer.valueOf(state);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    contactEntry.setFollowState(followState);
                    // Redraws only that one row instead of the whole list.
                    adapter.notifyItemChanged(selectedPosition);
                }
            }

            @Override
            protected void onError(Exception exception) {
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a ContactsActivity, because any other host makes this cast throw
        // ClassCastException. The reference is used later for the divider and for switching to the
        // invite tab.
        activity = (ContactsActivity) context;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onEvent(Event event) {

    }

    /**
     * Replaces the shown contacts. A null argument changes nothing. An empty list clears the rows,
     * updates the follow-all button and shows the empty view. A non-empty list replaces the rows
     * and shows content. adapter and loadingView must already exist, since onViewCreated creates
     * them.
     */
    public void updateContacts(List<ContactsUtils.ContactEntry> contactEntries) {
        if (contacts != null) {
            if (contactEntries != null && contactEntries.size() == 0) {
                contacts.clear();
                adapter.notifyDataSetChanged();
                updateFollowAllVisibility();
                loadingView.showEmpty();
            } else if (contactEntries != null) {
                contacts.clear();
                contacts.addAll(contactEntries);
                adapter.notifyDataSetChanged();
                loadingView.showContent();
                updateFollowAllVisibility();
            }

        } else {
            loadingView.showEmpty();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.vidcast_fragment_follow, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        followAllButton = (TextView) view.findViewById(R.id.follow_all_friend);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        followLayout = (ViewGroup) view.findViewById(R.id.followLayout);

        // Tints the button's background drawable with a fixed blue, drawn over the drawable's own
        // pixels (SRC_ATOP).
        followAllButton.getBackground().setColorFilter(Color.parseColor("#2196F3"), PorterDuff.Mode.SRC_ATOP);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        CommDecoration itemDecoration = new CommDecoration(activity, 1);
        itemDecoration.setDividerHeight(1);
        recyclerView.addItemDecoration(itemDecoration);
        // The adapter receives this fragment's contacts list; updateContacts refills that list and
        // then notifies the adapter.
        adapter = new ContactsFollowAdapter(getContext(), contacts);
        recyclerView.setAdapter(adapter);
        followAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Row callbacks from the adapter come back to onFollowClick and onLoginRequired.
        adapter.setItemListener(this);

        ContactsEmptyView contactsEmptyView = new ContactsEmptyView() {
            @Override
            public void onErrorViewCreated(View view) {
                return;
            }

            @Override
            public void onEmptyViewCreated(View view) {
                super.onEmptyViewCreated(view);
                // A tap on the empty view goes to onClick, which switches the activity to the
                // invite tab.
                view.setOnClickListener(FollowFragment.this);
            }
        };
        // Wraps followLayout so updateContacts can swap between the list and the empty view built
        // above.
        loadingView = new LoadingHelper(followLayout, contactsEmptyView);
    }

    private void updateFollowAllVisibility() {
        // The filter scores entries with follow state 0 as 1 and all others as 0. The button is
        // shown only when removeMatching returns a non-empty list.
        List<ContactsUtils.ContactEntry> notFollow = ListUtils.removeMatching(contacts, new ListUtils.Filter<ContactsUtils.ContactEntry>() {
            @Override
            protected int evaluate(ContactsUtils.ContactEntry object) {
                return object.getFollowState() == 0 ? 1 : 0;
            }
        });
        if (notFollow.size() == 0) {
            followAllButton.setVisibility(View.GONE);
        } else {
            followAllButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoginRequired() {
        // Reached through the FollowActionListener callback when a row needs a signed-in user;
        // opens the login prompt.
        RouteNavigator.openLoginAlert();
    }

    @Override
    public void onFollowClick(ContactsUtils.ContactEntry entry, int position) {
        selectedPosition = position;
        // The position is stored first so the observer in observeViewModel can find the row when
        // the result arrives. The contact's pid and a fixed string go to the view model.
        viewModel.followUser(entry.getPid(), "s_l_foll");
    }

    @Override
    public void onClick(View v) {
        // Only the empty view registers this fragment as its click listener, so this runs on a tap
        // there.
        activity.selectInviteTab();
    }

    public void refreshFollowState() {
        // Delegates to the adapter, which is set in onViewCreated, so the view must already be
        // created.
        adapter.refreshFollowStates();
    }
}
