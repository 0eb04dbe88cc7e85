/*
 * Lets the user edit their profile: it loads the current settings through EditUserViewModel, shows
 * them in text rows, and lets the user change the avatar, name, description, birthday, gender and
 * education through pickers, child activities and an upload service. On save it sends the whole
 * set back through the view model. The row texts drive saving: updateSaveButtonState allows a save
 * only when all five rows are non-empty, and submit checks this again. Results come back
 * asynchronously through three LiveData observers, through request codes in onActivityResult, and
 * through onEventReceived for avatar uploads. Phone binding goes through PhoneNumLogin and then
 * the view model.
 */
package com.solvivo.module_user.view;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.UserSettingInfoBean;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.base.BaseSwipeBackActivity;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.report.EventTracker;
import com.solvivo.lib_common.report.ReportSender;
import com.solvivo.lib_common.upload.UploadAvatarService;
import com.solvivo.lib_common.user.PhoneNumLogin;
import com.solvivo.lib_common.utils.DateUtils;
import com.solvivo.lib_common.utils.DialogUtils;
import com.solvivo.lib_common.utils.ImageUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.CustomAlertDialog;
import com.solvivo.lib_common.widget.PickerView.builder.OptionsPickerBuilder;
import com.solvivo.lib_common.widget.PickerView.builder.TimePickerBuilder;
import com.solvivo.lib_common.widget.PickerView.view.OptionsPickerView;
import com.solvivo.lib_common.widget.PickerView.view.TimePickerView;
import com.solvivo.lib_common.widget.PickerView.listener.CustomListener;
import com.solvivo.lib_common.widget.PickerView.listener.OnOptionsSelectListener;
import com.solvivo.lib_common.widget.PickerView.listener.OnTimeSelectListener;
import com.solvivo.lib_common.widget.WheelView.view.WheelView;
import com.solvivo.module_user.R;
import com.solvivo.module_user.R2;
import com.solvivo.module_user.viewmodel.EditUserViewModel;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Registered as an ARouter route so other modules can open this screen by path. It is also the
 * click listener for its own rows and the save button.
 */
@Route(path = "/user/activity/neweditprofile")
public class NewEditUserInfoActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    private Unbinder unbinder;
    @BindView(R2.id.iv_back)
    ImageView iv_back;
    @BindView(R2.id.iv_userinfo_head)
    ImageView iv_userinfo_head;
    @BindView(R2.id.tv_save)
    TextView tv_save;
    @BindView(R2.id.tv_edit_profile)
    TextView tv_edit_profile;
    @BindView(R2.id.rl_root)
    RelativeLayout rl_root;
    @BindView(R2.id.rl_user_edit_avatar)
    RelativeLayout rlUserEditAvatar;
    @BindView(R2.id.rl_user_edit_name)
    RelativeLayout rlUserEditName;
    @BindView(R2.id.rl_user_edit_des)
    RelativeLayout rlUserEditDes;
    @BindView(R2.id.rl_user_edit_bind)
    RelativeLayout rlUserEditBind;
    @BindView(R2.id.rl_user_edit_gender)
    RelativeLayout rlUserEditGender;
    @BindView(R2.id.rl_user_edit_edu)
    RelativeLayout rlUserEditEdu;
    @BindView(R2.id.rl_user_edit_age)
    RelativeLayout rlUserEditAge;
    @BindView(R2.id.txt_user_name)
    TextView txtUserName;
    @BindView(R2.id.txt_user_edu)
    TextView txtUserEdu;
    @BindView(R2.id.txt_user_gender)
    TextView txtUserGender;
    @BindView(R2.id.txt_user_des)
    TextView txtUserDes;
    @BindView(R2.id.txt_user_age)
    TextView txtUserAge;
    @BindView(R2.id.txt_user_bind)
    TextView txtUserBind;

    /**
     * Created when the upload of the cropped avatar starts. A successful or failed upload event
     * dismisses it.
     */
    private Dialog loadingDialog;
    private Context context;
    /**
     * Cached profile values that save sends. The nickname is stored URL-decoded, and birthday
     * holds the loaded date as yyyy-MM-dd.
     */
    private String nickname;
    private String avatar;
    private String birthday;
    private String description;
    /**
     * Path returned by cropping. It is read later, when request code 2 comes back, to start the
     * upload.
     */
    private String avatarPath;
    /**
     * Becomes true only after the server accepts a save. onDestroy reports it.
     */
    private boolean updated;

    private EditUserViewModel viewModel;
    private TimePickerView agePicker;
    private OptionsPickerView genderPicker;
    private OptionsPickerView eduPicker;
    private List<String> eduOptions = new ArrayList<>();
    private List<String> genderOptions = new ArrayList<>();
    /**
     * Zero means not set. Codes 1 and 2 match genderOptions positions 0 and 1, so each code is the
     * picker index plus one.
     */
    private int gender = 0;
    /**
     * Zero means not set. Codes 1 to 6 match eduOptions positions 0 to 5.
     */
    private int education = 0;
    private PhoneNumLogin phoneNumLogin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);
        setContentView(R.layout.user_activity_edit_profile_new);
        unbinder = ButterKnife.bind(this);

        context = this;

        // Observers are registered before loadOptionData starts the request, so the loaded info is
        // handled by the setting-info observer.
        viewModel = ViewModelProviders.of(this).get(EditUserViewModel.class);
        observeViewModel();
        
        // The option lists must be filled before the pickers are built and before loaded codes are
        // turned into row text by indexing into these lists.
        loadOptionData();
        initViews();
        bindClickListeners();
    }

    @Override
    protected boolean isEventEnabled() {
        return true;
    }

    @Override
    protected void onEventReceived(Event event) {
        // Events are matched by name. A success event updates the avatar only while the activity
        // is alive and the path is non-empty.
        if (event.getName().equals("upload_avatar_success")) {
            if (!isFinishing()) {
                String path = event.getValue();
                if (!TextUtils.isEmpty(path)) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    ImageLoaderFactory.with(this).load(path, iv_userinfo_head);
                    // The new avatar path is only kept in memory here. It reaches the server and
                    // preferences only after a later successful save.
                    avatar = path;
                }
            }
        } else {
            if (event.getName().equals("upload_avatar_failed")) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ToastUtils.showCenterToast(this, getResources().getString(R.string.upload_failed));
            }
        }
    }

    private void initViews() {
        // The bind row is made visible only when Constants.AWARD_OP is set. Otherwise it keeps the
        // visibility from the layout.
        if (Constants.AWARD_OP) {
            rlUserEditBind.setVisibility(View.VISIBLE);
        }
        phoneNumLogin = new PhoneNumLogin(this);
        phoneNumLogin.setListener(new PhoneNumLogin.PhoneNumSignListener() {
            @Override
            public void phoneNumLoginFail(AccountKitError accountKitError) {

            }

            @Override
            public void phoneNumLoginSuccess(Account account) {
                // The number from the logged-in Account Kit account is sent to the server through
                // the view model. The reply arrives in the bind-phone observer.
                String phoneNum = account.getPhoneNumber().toString();
                bindPhone(phoneNum);
            }
        });
        tv_edit_profile.setVisibility(View.VISIBLE);
        // For every skin language code other than "3" the title is centered in the bar. For "3" it
        // is vertically centered just to the right of the back button.
        if (!LangUtils.getSkinLangCode(this).equals("3")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_edit_profile.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv_edit_profile.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_edit_profile.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.iv_back);
            tv_edit_profile.setLayoutParams(layoutParams);
        }
        // A number saved earlier is shown masked: the first five characters, five asterisks, then
        // the last four. For example "0123456789" becomes "01234*****6789".
        String phoneNumber = SharedPrefUtil.getString(context, "phoneNumber", "");
        if (!TextUtils.isEmpty(phoneNumber)) {
            int count = phoneNumber.length();
            if (count > 5 ) {
                phoneNumber = phoneNumber.substring(0, 5) + "*****" + phoneNumber.substring(count - 4);
            }
            txtUserBind.setText(phoneNumber);
            // Once a number is shown, the row is disabled so it no longer starts a phone login.
            rlUserEditBind.setEnabled(false);
        }
        initEduPicker();
        initAgePicker();
        initGenderPicker();
    }

    /**
     * List order defines the codes sent to the server: the item at index i is education code i+1
     * or gender code i+1.
     */
    private void loadOptionData() {
        eduOptions.add(getString(R.string.picker_edu_ps));
        eduOptions.add(getString(R.string.picker_edu_ss));
        eduOptions.add(getString(R.string.picker_edu_sss));
        eduOptions.add(getString(R.string.picker_edu_hss));
        eduOptions.add(getString(R.string.picker_edu_bd));
        eduOptions.add(getString(R.string.picker_edu_md));

        genderOptions.add(getString(R.string.picker_gender_f));
        genderOptions.add(getString(R.string.picker_gender_m));

        // Starts the asynchronous load. The result is applied in the setting-info observer set up
        // in observeViewModel.
        viewModel.loadUserSettingInfo();
    }

    private void bindClickListeners() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_save.setOnClickListener(this);
        rlUserEditAvatar.setOnClickListener(this);
        rlUserEditName.setOnClickListener(this);
        rlUserEditDes.setOnClickListener(this);
        rlUserEditBind.setOnClickListener(this);
        rlUserEditGender.setOnClickListener(this);
        rlUserEditEdu.setOnClickListener(this);
        rlUserEditAge.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each id is checked separately, so at most one branch runs per click.
        if (v.getId() == R.id.tv_save) {
            submit();
        }
        if (v.getId() == R.id.rl_user_edit_avatar) {
            // onActivityResult treats request code 1 as a chosen image path and crops it.
            AvatarPopupHelper.showAvatarPopup(rl_root, this, 1);
        }
        if (v.getId() == R.id.rl_user_edit_name) {
            // Name editing returns under request code 4 and description editing under request code
            // 5. Both are handled in onActivityResult.
            openEditActivity(0);
        }
        if (v.getId() == R.id.rl_user_edit_des) {
            openEditActivity(1);
        }
        if (v.getId() == R.id.rl_user_edit_bind) {
            phoneNumLogin.login();
        }
        if (v.getId() == R.id.rl_user_edit_age) {
            // The picker opens at a fixed default date when no birthday has been loaded, otherwise
            // at the loaded birthday.
            if (TextUtils.isEmpty(birthday)) {
                agePicker.setDate(parseDateToCalendar("1998-01-01"));
            } else {
                agePicker.setDate(parseDateToCalendar(birthday));
            }
            agePicker.show(v);
        }
        if (v.getId() == R.id.rl_user_edit_gender) {
            genderPicker.show(v);
        }
        if (v.getId() == R.id.rl_user_edit_edu) {
            eduPicker.show(v);
        }
    }
    private void observeViewModel() {
        viewModel.getUserSettingInfo().observe(this, new LifecycleObserver() {
            @Override
            protected void onDataChanged(@Nullable Object data) {
                // Unchecked cast. A payload of a different type would fail here with
                // ClassCastException.
                handleUserSettingInfo((BaseEntity<UserSettingInfoBean>) data);
            }

            @Override
            protected void onError(Exception e) {

            }

            protected void handleUserSettingInfo(@Nullable BaseEntity<UserSettingInfoBean> baseEntity) {
                if (baseEntity == null) {
                    return;
                }
                UserSettingInfoBean infoBean = baseEntity.getData();
                if (infoBean == null) {
                    return;
                }
                avatar = infoBean.getAvatar();
                nickname = infoBean.getNickname();
                // The server sends the birthday in milliseconds. It is kept as a yyyy-MM-dd
                // string, which is also the format the age picker and save expect.
                birthday = formatDate(new Date(infoBean.getBirthday()));
                description = infoBean.getDescription();
                // A code of 0 leaves the row empty. A stored code of 3, for example, shows
                // eduOptions entry 2.
                if (infoBean.getEducation() != 0) {
                    education = infoBean.getEducation();
                    txtUserEdu.setText(eduOptions.get(education- 1));
                }
                if (infoBean.getGender() != 0) {
                    gender = infoBean.getGender();
                    int genderSelectedPosition = gender - 1;
                    // Only codes 1 and 2 have a gender label. Any other nonzero code is stored in
                    // gender but shown as nothing.
                    if (genderSelectedPosition == 0 || genderSelectedPosition == 1) {
                        txtUserGender.setText(genderOptions.get(genderSelectedPosition));
                    }
                }
                if (!TextUtils.isEmpty(nickname)) {
                    try {
                        // The nickname arrives URL-encoded and is decoded as UTF-8, so "a%20b"
                        // shows as "a b". If decoding fails, the raw value is kept.
                        nickname = URLDecoder.decode(nickname,"utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    txtUserName.setText(nickname);
                }
                if (!TextUtils.isEmpty(avatar)) {
                    ImageLoaderFactory.with(context).load(avatar, iv_userinfo_head);
                }
                if (!TextUtils.isEmpty(birthday)) {
                    txtUserAge.setText(birthday);
                }
                if (!TextUtils.isEmpty(description)) {
                    txtUserDes.setText(description);
                }
                // Rows that were just filled can make the form complete, so the button color is
                // recomputed here.
                updateSaveButtonState();
            }
        });

        viewModel.getBindPhoneResult().observe(this, new LifecycleObserver() {
            @Override
            protected void onDataChanged(@Nullable Object data) {
                handleBindPhoneResult((BaseEntity) data);
            }

            @Override
            protected void onError(Exception e) {

            }

            protected void handleBindPhoneResult(@Nullable BaseEntity baseEntity) {
                // A null result is treated as the number being already bound elsewhere. The
                // Account Kit call runs before the dialog is set up.
                if (baseEntity == null) {
                    AccountKit.logOut();
                    showAlreadyBoundDialog();
                    return;
                }
                // The server message carries the bound number. It is saved unmasked to preferences
                // and shown with the same masking as initViews.
                String phoneNum = baseEntity.getMsg();
                SharedPrefUtil.saveString(context, "phoneNumber", phoneNum);
                int count = phoneNum.length();
                if (count > 5 ) {
                    phoneNum = phoneNum.substring(0, 5) + "*****" + phoneNum.substring(count - 4);
                }
                txtUserBind.setText(phoneNum);
                rlUserEditBind.setEnabled(false);
                ToastUtils.showBottomToast(context, getString(R.string.bindToast));
            }
        });

        viewModel.getUpdateUserResult().observe(this, new LifecycleObserver() {
            @Override
            protected void onDataChanged(@Nullable Object data) {
                handleUpdateResult((BaseEntity<String>) data);
            }

            @Override
            protected void onError(Exception e) {

            }

            protected void handleUpdateResult(@Nullable BaseEntity<String> baseEntity) {
                if (baseEntity == null) {
                    return;
                }
                // The screen closes only when the success flag is set and the status is 200. Any
                // other reply leaves the user on the screen with nothing shown.
                if (baseEntity.isSucc() && baseEntity.getStatus() == 200) {
                    // Preferences are written only after the server accepts the update, so the
                    // local copy follows the saved values.
                    SharedPrefUtil.saveString(context, "nickname", nickname);
                    SharedPrefUtil.saveString(context, "avatar", avatar);
                    SharedPrefUtil.saveString(context, "describe", description);
                    ToastUtils.showCenterToast(context, context.getResources().getString(R.string.upload_success));
                    updated = true;
                    // RESULT_OK tells the caller that something may have changed before this
                    // screen finishes.
                    setResult(RESULT_OK);
                    finish();

                }
            }
        });
    }

    /**
     * birthDay must be a yyyy-MM-dd string. DateUtils turns it into milliseconds for the request.
     * submit catches anything thrown.
     */
    private void saveUserInfo(String nickname, String avatar, String birthDay, int gender, int education, String description) throws UnsupportedEncodingException {
        viewModel.updateUserInfo(nickname, avatar, DateUtils.parseDateToMillis(birthDay), gender, education, description);
    }

    private void bindPhone(String phoneNumber) {
        viewModel.bindPhone(phoneNumber);
    }

    /**
     * The confirm button starts the phone login again so another number can be tried. Cancel only
     * dismisses.
     */
    private void showAlreadyBoundDialog() {
        final CustomAlertDialog dialog = new CustomAlertDialog(this, true);
        dialog.setMessage(getString(R.string.hasbind_txt));
        dialog.setConfirmButton(getString(R.string.has_bind_chang), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneNumLogin.login();
                dialog.dismiss();
            }
        });
        dialog.setCancelButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Back always lands here. Confirm clicks the save button, so the save still goes through
     * submit and its completeness check. Cancel finishes with RESULT_OK and nothing saved.
     */
    private void showSaveConfirmDialog() {
        final CustomAlertDialog dialog = new CustomAlertDialog(this, true);
        dialog.setMessage(getString(R.string.save_txt));
        dialog.setConfirmButton(getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // performClick sends the click to onClick, which calls submit.
                if (tv_save != null)
                    tv_save.performClick();
                dialog.dismiss();
            }
        });
        dialog.setCancelButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            try {
                // Cropping uses request code 2, so the cropped image comes back in the next
                // branch. Any failure is ignored, and avatarPath keeps its old value.
                avatarPath = ImageUtils.cropImage(this, data.getStringExtra("path"), 2);
            } catch (Exception e) {
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // The loading dialog is stored in a field so the success event in onEventReceived
            // can dismiss it.
            if (iv_userinfo_head != null) {
                loadingDialog = DialogUtils.createDialog(this);
                loadingDialog.show();
                UploadAvatarService.start(this, avatarPath);
            }
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            // The values returned by EditSomeMessageActivity replace the cached fields and the row
            // text together.
            nickname = data.getStringExtra("user_name");
            txtUserName.setText(nickname);
        } else if (requestCode == 5 && resultCode == RESULT_OK) {
            description = data.getStringExtra("user_des");
            txtUserDes.setText(description);
        } else if (requestCode == 10001 && data != null) {
            // Result of the Account Kit phone login
            AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");
            phoneNumLogin.handleLoginResult(loginResult);
        }
        // The base class also receives every result, after the branches above.
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the button color when returning to the screen, for example after a child
        // editor changed a row.
        updateSaveButtonState();
    }

    @Override
    protected void onDestroy() {
        // Views are unbound first. The tracking event below uses no bound views.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Reports whether a save succeeded during this visit, together with the time the screen
        // closed.
        EventTracker.newEvent().setEventName("edit_users_info")
                .addBooleanParam("is_updated", updated)
                .addStringParam("update_time", DateUtils.formatDateTime(System.currentTimeMillis()))
                .log();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is never passed to the base class directly. Leaving always goes through the confirm
        // dialog.
        showSaveConfirmDialog();
    }

    private void submit() {
        // The name is taken from the row text, so edits made in the child activity are what gets
        // saved.
        nickname = txtUserName.getText().toString();
        // This local variable hides the field. The birthday saved is the row text, which the age
        // picker updates.
        String birthday = txtUserAge.getText().toString();
        // The same check that colors the button also blocks an incomplete save and shows a toast.
        if (!updateSaveButtonState()) {
            ToastUtils.showBottomToast(context, getString(R.string.pcypi));
            return;
        }
        try {
            // Both log calls run before the request, so an attempt is logged even if saveUserInfo
            // throws.
            new ReportSender.Builder().build(context).sendSimpleLog("pre_up");
            EventTracker.newEvent().setEventName("updateuserinfo").addStringParam("pre_up","pre_up").log();
            saveUserInfo(nickname, avatar, birthday, gender, education, description);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showBottomToast(this, e.getMessage());
        }
    }

    /**
     * Type 0 edits the name. Any other type edits the description.
     */
    private void openEditActivity(int type) {
        Intent intent;
        if (type == 0) {
            intent = new Intent(this, EditSomeMessageActivity.class);
            intent.putExtra("user_name", nickname);
            intent.putExtra("edit_flag", 0);
            startActivityForResult(intent, 4);
        } else {
            intent = new Intent(this, EditSomeMessageActivity.class);
            intent.putExtra("user_des", description);
            intent.putExtra("edit_flag", 1);
            startActivityForResult(intent, 5);
        }
    }

    /**
     * If parsing fails, the calendar keeps the current time, so the picker falls back to today.
     */
    private Calendar parseDateToCalendar(String date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(dateFormat.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calendar;
    }

    private void initEduPicker() {
        eduPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3, View v) {
                // The picker index maps to the stored code by adding one. Picking the third entry,
                // index 2, stores education 3.
                education = option1 + 1;
                txtUserEdu.setText(eduOptions.get(option1));
                updateSaveButtonState();
            }
        })
        .e(18).f(-1).g(-16777216).setLineSpacingMultiplier(3.0f).d(-12303292).c(0xFFFFFFFF).a(0xFF000000).b(0xFFFFFFFF)
        .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tv_finish = v.findViewById(R.id.tv_finish);
                final TextView iv_cancel = v.findViewById(R.id.iv_cancel);
                final RelativeLayout titleLayout = v.findViewById(R.id.rl_title);
                tv_finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finish calls o() and then f(). Cancel calls only f(). The title bar gets
                        // an empty click listener, so taps on it are handled and do nothing.
                        eduPicker.o();
                        eduPicker.f();
                    }
                });
                iv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        eduPicker.f();
                    }
                });
                titleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {}
                });

            }
        }).build();
        // The list given to the picker is the same eduOptions list used to show loaded codes, so
        // indexes match on both paths.
        eduPicker.setPicker(eduOptions);
        eduPicker.b(2);
    }

    private void initGenderPicker() {
        genderPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3, View v) {
                // Index 0 stores gender 1 and index 1 stores gender 2. This matches how
                // handleUserSettingInfo turns codes back into labels.
                gender = option1 + 1;
                txtUserGender.setText(genderOptions.get(option1));
                updateSaveButtonState();
            }
        })
        .e(18).f(-1).g(-16777216).setLineSpacingMultiplier(2.0f).d(-12303292).c(0xFFFFFFFF).a(0xFF000000).b(0xFFFFFFFF)
        .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tv_finish = v.findViewById(R.id.tv_finish);
                final TextView iv_cancel = v.findViewById(R.id.iv_cancel);
                final RelativeLayout titleLayout = v.findViewById(R.id.rl_title);
                tv_finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        genderPicker.o();
                        genderPicker.f();
                    }
                });
                iv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        genderPicker.f();
                    }
                });
                titleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {}
                });

            }
        }).build();
        genderPicker.setPicker(genderOptions);
        genderPicker.b(0);
}

    /**
     * The age picker allows dates from January 1, one hundred years before the current year, up to
     * today.
     */
    private void initAgePicker() {
        Calendar currentCalendar = Calendar.getInstance();
        int year = currentCalendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so one is added. Single-digit parts such as "3" still
        // parse with the yyyy-MM-dd pattern.
        int month = currentCalendar.get(Calendar.MONTH) + 1;
        int day = currentCalendar.get(Calendar.DAY_OF_MONTH);

        agePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the row text changes here. submit later reads the date back from that text.
                txtUserAge.setText(formatDate(date));
                updateSaveButtonState();
            }
        })
        .e(20).f(0xFFFF0000).setDividerType(WheelView.DividerType.WRAP).g(-16777216).setLineSpacingMultiplier(2.3f).d(-12303292).c(0xFFFFFFFF).a(0xFF000000).b(0xFFFFFFFF)
        .setRangDate(parseDateToCalendar((year - 100) + "-01-01"), parseDateToCalendar(year + "-" + month + "-" + day))
        .setLayoutRes(R.layout.pickerview_age_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tv_finish = v.findViewById(R.id.tv_finish);
                final TextView iv_cancel = v.findViewById(R.id.iv_cancel);
                final RelativeLayout titleLayout = v.findViewById(R.id.rl_title);
                tv_finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        agePicker.o();
                        agePicker.f();
                    }
                });
                iv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        agePicker.f();
                    }
                });
                titleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {}
                });

            }
        })
        .setType(new boolean[]{true, true,true, false, false, false})
        .setTextXOffset(0, 0, 0 ,40, 0, -40)
        .a(false)
        .build();

    }

    /**
     * Uses the device's default locale and time zone. A Date near midnight can therefore show a
     * different day than in another time zone.
     */
    private String formatDate(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * All five rows must be non-empty after trimming. One empty row, for example a missing gender,
     * colors the button grey and returns false.
     */
    private boolean updateSaveButtonState() {
        boolean isSaveEnable = false;
        String edu = txtUserEdu.getText().toString().trim();
        String gender = txtUserGender.getText().toString().trim();
        String age = txtUserAge.getText().toString().trim();
        String name = txtUserName.getText().toString().trim();
        String des = txtUserDes.getText().toString().trim();
        if (!TextUtils.isEmpty(edu)
                && !TextUtils.isEmpty(gender)
                && !TextUtils.isEmpty(age)
                && !TextUtils.isEmpty(name)
                && !TextUtils.isEmpty(des)) {
            isSaveEnable = true;
            // The theme color marks the button as ready. submit relies on the same return value,
            // not on the color.
            tv_save.setBackgroundColor(getResources().getColor(R.color.theme));
        } else {
            isSaveEnable = false;
            tv_save.setBackgroundColor(getResources().getColor(R.color.selector_text_grey));
        }
        return isSaveEnable;
    }
}
