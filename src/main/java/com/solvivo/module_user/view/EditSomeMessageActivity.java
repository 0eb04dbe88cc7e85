/*
 * Shows a one-field editor for either a user name or a description, chosen by the integer
 * edit_flag extra and prefilled from the user_name and user_des extras. On save it puts the
 * trimmed text back under the same extra key, sets RESULT_OK and finishes. The back button leaves
 * without setting a result here. Views are bound by ButterKnife in onCreate and released in
 * onDestroy, and every other method depends on those bound fields.
 */
package com.solvivo.module_user.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_common.base.BaseSwipeBackActivity;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.module_user.R;
import com.solvivo.module_user.R2;

@Route(path = "/user/activity/editsomemessageactivity")
public class EditSomeMessageActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.tv_edit_profile)
    TextView tvEditProfile;
    @BindView(R2.id.tv_save)
    TextView tvSave;
    @BindView(R2.id.edit_user_name)
    EditText editUserName;
    @BindView(R2.id.iv_clear_name)
    ImageView ivClearName;
    @BindView(R2.id.rl_edit_name)
    RelativeLayout rlEditName;
    @BindView(R2.id.rl_edit_des)
    RelativeLayout rlEditDes;
    @BindView(R2.id.edit_user_des)
    EditText editUserDes;

    private Unbinder unbinder;
    /**
     * Read once from the intent. It is -1 when the extra is absent, which leaves both editors
     * hidden.
     */
    private int editFlag;   //0编辑名字 1编辑描述

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the activity's window do not finish it.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.uesr_activity_edit_some_message);
        // Binding must follow setContentView, because it looks the views up in the inflated
        // layout; populateFromIntent and setClickListeners both use the bound fields.
        unbinder = ButterKnife.bind(this);
        populateFromIntent();
        setClickListeners();
    }


    @Override
    protected boolean isEventEnabled() {
        return false;
    }

    @Override
    protected void onEventReceived(Event event) {

    }

    private void setClickListeners() {
        ivBack.setOnClickListener(this);
        ivClearName.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    private void populateFromIntent() {
        String userName = getIntent().getStringExtra("user_name");
        String userDes = getIntent().getStringExtra("user_des");
        editFlag = getIntent().getIntExtra("edit_flag", -1);
        // Only the editor that matches the flag is made visible, but both fields are filled below
        // whatever the flag is.
        switch (editFlag){
            case 0:
                tvEditProfile.setText(R.string.edit_your_name);
                rlEditName.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvEditProfile.setText(R.string.description_award);
                rlEditDes.setVisibility(View.VISIBLE);
                break;
            default:
                ToastUtils.showBottomToast(this,"标志参数未做正确接收处理 flag=" + editFlag);
                break;
        }

        editUserDes.setText(userDes);
        editUserName.setText(userName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        if ( v.getId() == R.id.iv_back){
            onBackPressed();
        } else if (v.getId() == R.id.iv_clear_name){
            // Clears only the name field; the description editor has no clear button wired here.
            editUserName.setText("");
        } else if (v.getId() == R.id.tv_save){
            String userName, userDes;
            Intent intent = new Intent();
            // Empty text after trimming makes save do nothing and the screen stays open; for
            // example "  " trims to "". For any flag other than 0 or 1 neither case runs, and an
            // intent with no extras is returned with RESULT_OK.
            switch (editFlag){
                case 0:
                    userName = editUserName.getText().toString().trim();
                    if (TextUtils.isEmpty(userName)) return;
                    intent.putExtra("user_name", userName);
                    break;
                case 1:
                    userDes = editUserDes.getText().toString().trim();
                    if (TextUtils.isEmpty(userDes)) return;
                    intent.putExtra("user_des", userDes);
                    break;
            }
            setResult(RESULT_OK,intent);
            finish();
        }
    }



}
