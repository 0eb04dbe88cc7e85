/*
 * Edits the user's nickname, description and avatar, starting from a User that ARouter injects
 * from the "user" extra. Saving copies the text fields into that User. If a new avatar was picked
 * and cropped, the upload service runs first and its success event continues the save; otherwise
 * the profile is submitted at once. submitProfile URL-encodes the values, sends them through
 * UserDataRepository and, on success, stores the User in preferences and finishes with RESULT_OK.
 * Touches outside a focused EditText also hide the soft keyboard.
 */
package com.solvivo.module_user.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.http.MkitSubscriber;
import com.solvivo.lib_apidata.repository.UserDataRepository;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.base.BaseSwipeBackActivity;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.listener.ClickDebounceListener;
import com.solvivo.lib_common.upload.UploadAvatarService;
import com.solvivo.lib_common.user.UserAccountManager;
import com.solvivo.lib_common.utils.DialogUtils;
import com.solvivo.lib_common.utils.ImageUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.module_user.R;
import com.solvivo.module_user.R2;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Route(path = "/user/activity/editprofile")
public class EditUserProfileActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    @BindView(R2.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.tv_save)
    TextView tvSave;
    @BindView(R2.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R2.id.edt_nickname)
    EditText edtNickname;
    @BindView(R2.id.edt_description)
    EditText edtDescription;

    private Dialog progressDialog;
    private Unbinder unbinder;
    /**
     * Set only when the image picker returns, and then replaced by the path from
     * ImageUtils.cropImage. While it is empty, saving skips the upload.
     */
    private String avatarPath;
    /**
     * Filled by ARouter.inject in onCreate; setupViews reads it without a null check.
     */
    @Autowired(name = "user")
    User user;

    /**
     * Created on the first submit and reused after that.
     */
    private UserDataRepository userRepository;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before setupViews, which reads user.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.user_activity_edit_profile);
        unbinder = ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews(){
        if (!TextUtils.isEmpty(user.getNickname())){
            edtNickname.setText(user.getNickname());
            edtNickname.setSelection(edtNickname.getText().length());
        }

        if (!TextUtils.isEmpty(user.getDescription())){
            edtDescription.setText(user.getDescription());
            edtDescription.setSelection(edtDescription.getText().length());
        }

        // Replaces any existing filters: a typed or pasted chunk that holds a character in the
        // emoji ranges is rejected, and the nickname is capped at 24 chars.
        edtNickname.setFilters(new InputFilter[]{emojiFilter,new InputFilter.LengthFilter(24)});

        ImageLoaderFactory.with(this).load(user.getAvatar(), ivAvatar);

        // A single ClickDebounceListener built around this activity is shared by all three
        // clickable views.
        ClickDebounceListener listener = new ClickDebounceListener(this);
        ivBack.setOnClickListener(listener);
        ivAvatar.setOnClickListener(listener);
        tvSave.setOnClickListener(listener);
    }

    @Override
    protected boolean isEventEnabled() {
        return true;
    }

    @Override
    protected void onEventReceived(Event event) {
        // The success event carries the uploaded avatar URL. An empty value keeps the earlier
        // avatar, and the profile is still submitted.
        if(event.getName().equals("upload_avatar_success")){
            // 编辑页面已被销毁时，不处理后续上传逻辑
            if(!isFinishing()){
                String url = event.getValue();
                if(!TextUtils.isEmpty(url)){
                    user.setAvatar(url);
                }
                try {
                    submitProfile();
                }catch (UnsupportedEncodingException e){
                    ToastUtils.showLongBottomToast(this, "" + e.getMessage());
                }

            }
        }else if(event.getName().equals("upload_avatar_failed")){
            if (progressDialog != null)
                progressDialog.dismiss();
            ToastUtils.showCenterToast(this, getResources().getString(R.string.upload_failed));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            // RESULT_CANCELED is set before leaving so the caller sees that nothing was saved.
            setResult(RESULT_CANCELED);
            onBackPressed();
        } else if (id == R.id.iv_avatar) {
            AvatarPopupHelper.showAvatarPopup(rlRoot, this, 1);
        } else if (id == R.id.tv_save) {
            // Any dialog left from an earlier save is dismissed before a new one is shown.
            if (progressDialog != null)
                progressDialog.dismiss();
            progressDialog = DialogUtils.createDialog(this);
            progressDialog.show();

            // Text is copied as typed; submitProfile later trims the nickname but sends the
            // description untrimmed.
            user.setNickname(edtNickname.getText().toString());
            user.setDescription(edtDescription.getText().toString());

            // 用户没有重新选择新的头像文件，直接跳过上传步骤
            if(!TextUtils.isEmpty(avatarPath)){
                // The upload finishes asynchronously and onEventReceived resumes the save with the
                // new URL, so returning here keeps the profile from being submitted twice.
                UploadAvatarService.start(this, avatarPath);
                return;
            }

            try {
                submitProfile();
            }catch (UnsupportedEncodingException e){
                ToastUtils.showLongBottomToast(this, "" + e.getMessage());
            }
        }
    }

    private void submitProfile() throws UnsupportedEncodingException {
        // 昵称为空时不提交
        final String nickname = user.getNickname() == null ? null : user.getNickname().trim();
        // The nickname is trimmed before this check, so one made only of spaces is rejected.
        if(TextUtils.isEmpty(nickname)){
            if (progressDialog != null)
                progressDialog.dismiss();
            ToastUtils.showLongBottomToast(this, R.string.unavailable_nickname);
            return;
        }
        user.setNickname(nickname);
        // Values are URL-encoded as UTF-8 before sending, so "a b" becomes "a+b". A null
        // description is sent as an empty string, and the avatar goes through unencoded.
        String formatNickname = URLEncoder.encode(user.getNickname(), "utf-8");
        String formatDesc = user.getDescription() == null ? "" : URLEncoder.encode(user.getDescription(), "utf-8");

        if(userRepository == null){
            userRepository = new UserDataRepository(this);
        }
        userRepository.updateUserInfo(formatNickname, user.getAvatar(), formatDesc)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber() {
                    @Override
                    protected void onResponse(Object response) {
                        // The response is cast to BaseEntity, but onProfileSaved does not read it.
                        onProfileSaved((BaseEntity) response);
                    }

                    protected void onProfileSaved(BaseEntity entity){
                        ToastUtils.showLongBottomToast(EditUserProfileActivity.this, R.string.upload_success);

                        // Saves the locally edited User, now holding the trimmed nickname and any
                        // new avatar URL.
                        UserAccountManager.getInstance().saveUserToPrefs(user);

                        if (progressDialog != null)
                            progressDialog.dismiss();
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // Failure dismisses the dialog and shows a toast; the screen stays open so the user can retry.
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        ToastUtils.showLongBottomToast(EditUserProfileActivity.this, R.string.upload_failed);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 delivers a picked image path under "path", which is replaced by the path
        // ImageUtils.cropImage returns when called with request code 2. Request 2 with RESULT_OK
        // then shows avatarPath in the avatar view.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            avatarPath = data.getStringExtra("path");
            avatarPath = ImageUtils.cropImage(this, avatarPath, 2);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            if (ivAvatar != null) {
                ImageLoaderFactory.with(this).load(avatarPath, ivAvatar);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null)
            progressDialog.dismiss();
        // Bindings are cleared before super.onDestroy runs.
        unbinder.unbind();
        super.onDestroy();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN it hides the keyboard when the focused view is an EditText and the touch
        // lies outside it, then dispatches through super. Other actions skip
        // super.dispatchTouchEvent, including any override in the base classes, and go to the
        // window and then onTouchEvent.
        boolean ret = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager inputMethodManager = (InputMethodManager)            getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            ret = super.dispatchTouchEvent(ev);
        } else {
            ret = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        }
        return ret;
    }

    /**
     * Checks the event's x and y against the view's bounds from getLocationInWindow. Example: a
     * field at (0,200) sized 300x50 contains (100,220) but not (100,260). Points on the edges
     * count as outside, and a null or non-EditText view returns false.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 禁止输入表情符号处理逻辑
     */
    InputFilter emojiFilter = new InputFilter() {
        // The case flags have no effect on these symbol ranges.
        Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(charSequence);

            // If any character in the inserted chunk matches, the whole chunk is dropped by
            // returning "", so pasting "hi" followed by an emoji inserts nothing. Returning null
            // keeps the input unchanged.
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause to be called in pairs.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
