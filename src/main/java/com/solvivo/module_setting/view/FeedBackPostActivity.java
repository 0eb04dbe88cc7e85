/*
 * Collects a feedback message, an optional contact number and attached media, uploads any media
 * through UploadIntentService, then posts the text and the uploaded paths to the feedback
 * endpoint. Draft text and number are copied into Constants.FEEDBACK_CONTENT and FEEDBACK_NUMBER
 * as the user types, so loadIntentData can restore them when a new intent with a CameraMedias list
 * arrives through onNewIntent. mediaList is shared by reference with ImageSelAdapter. A
 * CameraMedia of type 3 at its end is the add tile: ensurePlaceholder appends it and
 * removePlaceholder strips it before upload. onDestroy resets the shared static drafts and media.
 */
package com.solvivo.module_setting.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_apidata.entities.upload.UploadLocalBean;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.listener.OnImageSelClickListener;
import com.solvivo.lib_common.report.ReportSender;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.upload.UploadIntentService;
import com.solvivo.lib_common.utils.ClipboardUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.module_setting.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/setting/FeedBackPostActivity")
public class FeedBackPostActivity extends BaseActivity {
    /**
     * Backing list for the image grid, passed by reference to ImageSelAdapter, so changes here
     * appear after notifyDataSetChanged. Real media come first and the type-3 add tile goes at the
     * end.
     */
    ArrayList<CameraMedia> mediaList = new ArrayList<>();
    EditText contentEdit;
    EditText contactsEdit;
    RecyclerView imageList;
    InputMethodManager inputMethodManager;
    ImageView backButton;
    TextView titleText;
    TextView contactsText;
    private ImageSelAdapter imageAdapter;
    View maskView;
    TextView submitText;
    private TextView feedbackTitleText;

    @Override
    protected void onEventReceived(Event event) {
    }

    @Override
    protected boolean isEventEnabled() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_feedback);
        // Empties the shared static media list when the screen is created, so entries from an
        // earlier screen are not carried into this one.
        Constants.CAMERAMEDIAS.clear();
        backButton = (ImageView) findViewById(R.id.ivBack);
        contactsText = (TextView) findViewById(R.id.tv_contacts);
        contentEdit = (EditText) findViewById(R.id.edtContent);
        imageList = (RecyclerView) findViewById(R.id.rvImage);
        titleText = (TextView) findViewById(R.id.tvTitle);
        maskView = findViewById(R.id.viewBg);
        feedbackTitleText = (TextView) findViewById(R.id.feedback_title_tv);
        submitText = (TextView) findViewById(R.id.feedback_submit_tv);
        contactsEdit = (EditText) findViewById(R.id.contacts_edt);
        feedbackTitleText.setText(getString(R.string.whatsapp_number));
        // loadIntentData must run before initInputListeners. It restores the saved draft into
        // contentEdit, and initInputListeners then reads that text to colour the submit button
        // before any watcher is attached.
        loadIntentData(getIntent());
        initClickListeners();
        initInputListeners();
        reportFeedbackOpen();
    }

    /**
     * feedback统计
     */
    private void reportFeedbackOpen() {
        ReportSender reportSender = new ReportSender
                .Builder()
                .build(context);
        reportSender.sendEventLog("feedback", "user_open", null);
    }

    /**
     * sb_feedback统计
     */
    private void reportSbFeedbackOpen() {
        ReportSender reportSender = new ReportSender
                .Builder()
                .build(context);
        reportSender.sendEventLog("sb_feedback", "user_open", null);
    }

    /**
     * 编辑框内容变化监听、WHATSAPP点击复制
     */
    private void initInputListeners() {
        // Colours the button once for a restored non-empty draft. The watcher below reacts only to
        // later edits.
        if (!TextUtils.isEmpty(contentEdit.getText().toString())) {
            submitText.setBackgroundColor(getResources().getColor(R.color.theme));
        }
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Text made only of whitespace counts as empty and greys the button, which matches
                // the trim done on submit.
                if (TextUtils.isEmpty(charSequence.toString().trim())) {
                    submitText.setBackgroundColor(getResources().getColor(R.color.selector_text_grey));
                } else {
                    submitText.setBackgroundColor(getResources().getColor(R.color.theme));
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Copies the trimmed draft into a static field so loadIntentData can put it back
                // when the activity gets a new intent.
                Constants.FEEDBACK_CONTENT = editable.toString().trim();
            }
        });

        contactsEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Copies the trimmed contact number to a static field, restored by loadIntentData
                // just like the draft text.
                Constants.FEEDBACK_NUMBER = editable.toString().trim();
            }
        });
        // Shows the number stored under "whatapp_num", or an empty string if none is stored. A tap
        // copies that stored value to the clipboard rather than the text on screen.
        contactsText.setText(SharedPrefUtil.getString(context, "whatapp_num", ""));
        contactsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardUtils.copyToClipboard(context,SharedPrefUtil.getString(context, "whatapp_num", ""));
                ToastUtils.showBottomToast(context, getResources().getString(R.string.copy_successfully));
            }
        });
    }

    /**
     * 初始化数据
     */
    private void loadIntentData(Intent intent) {
        // Starts from an empty list, so a new intent rebuilds the grid only from that intent's
        // media. Earlier selections and the old add tile are dropped.
        mediaList.clear();
        contentEdit.setText(Constants.FEEDBACK_CONTENT);
        contactsEdit.setText(Constants.FEEDBACK_NUMBER);
        // A missing extra gives null, so the check below covers both an absent list and an empty
        // one.
        ArrayList<CameraMedia> cameraMedias
                = intent.getParcelableArrayListExtra("CameraMedias");

        if (cameraMedias != null && cameraMedias.size() > 0) {
            mediaList.addAll(cameraMedias);
        }

        // The add tile is appended only while there are fewer than three items. For example, 2
        // images give 2 + tile = 3 cells, while 3 images give no tile.
        if (mediaList.size() < 3) {
            ensurePlaceholder();
        }

        // Each call builds a new adapter over the same mediaList, replacing any adapter from an
        // earlier intent.
        imageAdapter = new ImageSelAdapter(context, mediaList);
        // Three columns. Vertical scrolling is turned off on the grid itself.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        imageList.setLayoutManager(gridLayoutManager);
        imageList.setAdapter(imageAdapter);
        imageAdapter.setOnImageSelClickListener(new OnImageSelClickListener() {
            @Override
            public void onAddClick() {
                openAlbum();
            }

            @Override
            public void onImageClick(int position) {
                previewImage(position);
            }

            @Override
            public void onDeleteClick(int position) {
                // Removing an item can also append an add tile, so the whole grid is refreshed
                // rather than a single item.
                removeMedia(position);
                imageAdapter.notifyDataSetChanged();
            }
        });

        // Used later by previewImage and onBackPressed to hide the keyboard.
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        contentEdit.clearFocus();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadIntentData(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FeedBackPostActivity");
        MobclickAgent.onResume(this);
        // Puts back the add tile if an earlier submit removed it. The adapter is not notified at
        // this point.
        ensurePlaceholder();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FeedBackPostActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * 添加“添加图片”占位项（类型 3）
     */
    private void ensurePlaceholder() {
        // Does nothing at three or more items, or when the last item is already type 3, so
        // repeated calls from onCreate, onResume and removeMedia add only one tile. Example: [img,
        // img] becomes [img, img, add], and a second call leaves it unchanged.
        if (mediaList.size() < 3) {
            if (mediaList.size() == 0) {
                CameraMedia addMedia = new CameraMedia();
                addMedia.setType(3);
                mediaList.add(addMedia);
            } else {
                if (mediaList.get(mediaList.size() - 1).getType() != 3) {
                    CameraMedia addMedia = new CameraMedia();
                    addMedia.setType(3);
                    mediaList.add(addMedia);
                }
            }
        }
    }

    private void initClickListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contact number is optional. An empty field passes; otherwise it must be
                // exactly 10 characters long. For example, 9 characters shows the toast and
                // nothing is uploaded.
                if (contactsEdit.getText().toString().length() != 0
                        && contactsEdit.getText().toString().length() != 10) {
                    ToastUtils.showBottomToast(context, context.getString(R.string.enter_10_digit_phone_number));
                } else {
                    reportSbFeedbackOpen();
                    // The add tile is removed here so that only real media paths are collected
                    // below.
                    removePlaceholder();
                    String content = contentEdit.getText().toString().trim();
                    // If the content is empty after trimming, nothing is sent and the add tile is
                    // put back.
                    if (!TextUtils.isEmpty(content)) {
                        UploadLocalBean uploadLocalBean = new UploadLocalBean();
                        uploadLocalBean.setmFilePaths(Constants.sMediaList);
                        uploadLocalBean.setContent(content);
                        uploadLocalBean.setEmail(contactsEdit.getText().toString().trim());
                        List<String> filePaths = new ArrayList<>();
                        for (int i = 0; i < mediaList.size(); i++) {
                            filePaths.add(mediaList.get(i).getPath());
                        }
                        uploadLocalBean.setmFilePaths(filePaths);
                        // The upload starts first and its callback is set afterwards through a
                        // static method on the service. Success posts the uploaded paths, failure
                        // shows a toast and closes the screen, and uploadContent posts the text in
                        // the fields with an empty path string.
                        UploadIntentService.start(context, uploadLocalBean);
                        UploadIntentService.setCallBack(new UploadIntentService.UploadCallBack() {
                            @Override
                            public void uploadSucess(UploadLocalBean bean) {
                                // Serialises the uploaded path list to a JSON array string. For
                                // example, paths a and b become ["a","b"].
                                String paths = JSON.toJSON(bean.getmFilePaths()).toString();
                                submitFeedback(bean.getContent(), bean.getEmail(), paths);
                            }

                            @Override
                            public void uploadFaile() {
                                ToastUtils.showBottomToast(context, getString(R.string.feedback_failed));
                                finish();
                            }

                            @Override
                            public void uploadContent() {
                                submitFeedback(contentEdit.getText().toString().trim(), contactsEdit.getText().toString().trim(), "");

                            }
                        });
                    } else {
                        ensurePlaceholder();
                    }
                }
            }
        });
    }

    private void removePlaceholder() {
        // Removes only the first type-3 item and then stops, since the indices shift after a
        // remove.
        if (mediaList.size() > 0) {
            for (int i = 0; i < mediaList.size(); i++) {
                CameraMedia media = mediaList.get(i);
                if (media.getType() == 3) {
                    mediaList.remove(i);
                    break;
                }
            }
        }
    }

    private void removeMedia(int position) {
        // Deleting the add tile itself is ignored. A real item is removed from mediaList and also,
        // at the same position, from Constants.CAMERAMEDIAS when that list has that position (the
        // album may have dropped a pick that it was left without Done).
        if (mediaList.get(position).getType() != 3) {
            mediaList.remove(position);
            if (position < Constants.CAMERAMEDIAS.size()) {
                Constants.CAMERAMEDIAS.remove(position);
            }
        }
        ensurePlaceholder();
    }

    /**
     * The request runs on the io scheduler and reports back on the main thread. Success and
     * failure both show a toast and close the activity.
     */
    private void submitFeedback(String content, String mail, String paths) {

        ApiClient.getService(context)
                .getFeedback("https://api.service.example/v30/exchange/feedback", content, mail, paths)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void response) {
                        ToastUtils.showBottomToast(context, getString(R.string.submit_successfully));
                        finish();
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        ToastUtils.showBottomToast(context, getString(R.string.feedback_failed));
                        finish();
                    }
                });
    }

    private void previewImage(int position) {
        // Hides the keyboard, then switches the header to preview mode with a visible title, a
        // faded-in mask and a close icon on the back button, before opening the preview at the
        // tapped position.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        titleText.setVisibility(View.VISIBLE);
        maskView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
        maskView.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.drawable.selector_close);
        RouteNavigator.openPostPreview(position, mediaList);
    }

    @Override
    public void onBackPressed() {
        // Guarded because the manager is only assigned inside loadIntentData.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        finish();
    }

    private void openAlbum() {
        // Two package names open the shared album, passing this activity's route path and false.
        // Every other package opens the camera module's album screen with the same route path.
        // Either album's Done brings this screen (singleTask) back with the picks as a new intent.
        if (TextUtils.equals(Constants.APP_PACKAGENAME, "game.community.khelog")
                || TextUtils.equals(Constants.APP_PACKAGENAME, "bloom.beauty.fashion")) {
            RouteNavigator.openAlbum("/setting/FeedBackPostActivity", false);
        } else {
            ARouter
                    .getInstance()
                    .build("/camera/activity/RozAlbumActivity")
                    .withString("from", "/setting/FeedBackPostActivity")
                    .navigation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the static media and drafts so the next feedback screen starts empty.
        Constants.CAMERAMEDIAS.clear();
        Constants.FEEDBACK_CONTENT = "";
        Constants.FEEDBACK_NUMBER = "";
    }
}
