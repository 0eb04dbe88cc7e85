/*
 * Abstract StatusView that only fixes its layout to the contacts empty-view resource.
 */
package com.solvivo.lib_club_social.invite;

import com.solvivo.lib_club_social.R;
import com.solvivo.lib_common.loading.StatusView;

public abstract class ContactsEmptyView extends StatusView {

    @Override
    public int getLayoutId() {
        return  R.layout.vidcast_contacts_empty_view;
    }
}
