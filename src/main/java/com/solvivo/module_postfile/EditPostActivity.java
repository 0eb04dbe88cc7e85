/*
 * Lets the user write text for a post around media already chosen, preview or delete that media,
 * capture more, and then start the upload. Paths arrive in the "result" intent extra, both on
 * create and on every new intent. They are copied into the shared static
 * PostFileConfig.selectedPaths and into imagePaths, which backs the three-column grid; the two
 * lists stay index-aligned, with imagePaths adding at most one trailing empty entry. The post
 * button builds a PostItem, announces it on EventBus, and hands the paths to UploadService as a
 * batch of images or as one video.
 */
package com.solvivo.module_postfile;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_apidata.entities.camerabean.PostItem;
import com.solvivo.lib_apidata.entities.camerabean.TagBean;
import com.solvivo.lib_camera.ui.TakeAPicturePreActivity;
import com.solvivo.lib_camera.ui.TakeAVideoActivity;
import com.solvivo.lib_common.base.BaseSwipeBackActivity;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.upload.UploadService;
import com.solvivo.lib_common.utils.ImageUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_ijkplayer.player.VideoPlayerManager;
import com.solvivo.module_postfile.adapter.ImageSelAdapter;
import com.solvivo.module_postfile.adapter.PreviewAdapter;
import com.solvivo.lib_common.listener.OnImageSelClickListener;
import com.solvivo.module_postfile.common.OnItemClickListener;
import com.solvivo.module_postfile.common.PostFileConfig;
import com.solvivo.lib_common.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path so the screen can be opened by path.
 */
@Route(path = "/postfile/activity/postfileactivity")
public class EditPostActivity extends BaseSwipeBackActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.ivBack)
    ImageView mIvBack;
    @BindView(R.id.btnPost)
    TextView mBtnPost;
    @BindView(R.id.edtContent)
    EditText mEditContent;
    @BindView(R.id.rvImage)
    RecyclerView mRvImage;
    @BindView(R.id.viewPager)
    CustomViewPager mViewPager;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.viewBg)
    View mViewBackground;

    /**
     * Kept for showPreview, which hides the keyboard before showing the pager.
     */
    InputMethodManager inputMethodManager;
    private Unbinder unbinder;
    private ImageSelAdapter imageAdapter;
    private List<String> imagePaths = new ArrayList<>();

    ///>> 判断当前的选取的数据是video or images
    private boolean isSingleMedia;

    private Context context;

    /**
     * Sent with the post event and the upload; falls back to "701" when the intent gives none.
     */
    String cid;

    /**
     * Value of the "tag" extra: only "TakePic" makes openCapture open photo capture, and anything
     * else, including null, opens video capture.
     */
    private String entryTag;

    @Override
    protected boolean isEventEnabled() {
        return false;
    }

    @Override
    protected void onEventReceived(Event event) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_post);
        this.context = this;

        //决定打开takephoto 还是 takevideo
        entryTag = getIntent().getStringExtra("tag");

        // Binding has to come before initFromIntent, which writes into mEditContent.
        unbinder = ButterKnife.bind(this);
        initFromIntent();
        setupViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) > 0) {
            // On API 19 and later, if this activity is not its task's root, its task is moved to
            // the front without counting as a user action.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !isTaskRoot()) {
                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                activityManager.moveTaskToFront(getTaskId(), ActivityManager.MOVE_TASK_NO_USER_ACTION);
            }
        }
        // The new "result" list replaces the whole selection, then setupViews builds a fresh
        // adapter and listeners over it.
        storeSelectedImages(intent);

        if(this.imagePaths == null)
            this.imagePaths = new ArrayList<>();

        setupViews();
    }

    /**
     * Replaces the shared selection with the intent's "result" list. The old grid list is emptied
     * and imagePaths is then pointed at the intent's own list, so imagePaths and selectedPaths are
     * separate lists holding the same paths in the same order, which the delete handler relies on.
     */
    private void storeSelectedImages(Intent intent) {
        ArrayList<String> pathsList = intent.getStringArrayListExtra("result");
        PostFileConfig.selectedPaths.clear();
        PostFileConfig.selectedPaths.addAll(pathsList);
        this.imagePaths.clear();
        this.imagePaths = pathsList;
    }

    private void initFromIntent() {
        storeSelectedImages(getIntent());
        cid = getIntent().getStringExtra("cid");
        if (TextUtils.isEmpty(cid)) {
            cid = "701";
        }
        if(this.imagePaths == null)
            this.imagePaths = new ArrayList<>();

        // Restores text handed in by the caller; a missing extra leaves the field empty.
        String content = getIntent().getStringExtra("content");
        mEditContent.setText(content);
    }

    private void setupViews() {
        // The post button switches to the selector_text_blue colours only once something is
        // selected; the delete handler sets the grey ones when the selection empties.
        if (!PostFileConfig.selectedPaths.isEmpty()) {
            ColorStateList colors = getResources().getColorStateList(R.color.selector_text_blue);
            mBtnPost.setTextColor(colors);
        }
        // Only the first path is checked: true when ImageUtils.isVideoFile accepts it. It then
        // selects the video upload, hides the page counter and makes back clear the shared
        // selection.
        isSingleMedia = !imagePaths.isEmpty() && ImageUtils.isVideoFile(imagePaths.get(0));
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mBtnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping post with an empty selection does nothing.
                if (PostFileConfig.selectedPaths.size() > 0) {
                    String content = mEditContent.getText().toString();
                    // One nanoTime value keys both the post_article_start event and the upload, so
                    // listeners can match the item to its upload.
                    long timeKey = System.nanoTime();

                    PostItem item = new PostItem();
                    item.setCover(PostFileConfig.selectedPaths.get(0));
                    item.setTimeKey(timeKey);
                    item.setCid(String.valueOf(cid));
                    // The event goes out before the upload starts, carrying cid as text and a
                    // PostItem whose cover is the first selected path.
                    EventBus.getInstance().post(new Event("post_article_start", String.valueOf(cid), 0, item));

                    if (!isSingleMedia) {
                        UploadService.startImages(context, PostFileConfig.selectedPaths, content, false, timeKey, cid);

                    } else {
                        // A video post uploads only the first path.
                        UploadService.startVideo(context, PostFileConfig.selectedPaths.get(0), content, false, timeKey,  cid);
                    }
                    ToastUtils.showBottomToast(context, getString(R.string.posting));
                    // The "finish" TagBean is posted on EventBus before the screen closes, here
                    // and in onBackPressed alike.
                    EventBus.getInstance().post(new TagBean("finish"));
                    finish();
                }
            }
        });

        // An empty entry is appended only when nothing is chosen yet, or when the first path
        // passes isImageFile and fewer than nine are chosen. Example: three photos give four
        // cells, nine photos give nine, and a first path that isImageFile rejects gets no extra
        // entry.
        if (imagePaths.isEmpty() || (ImageUtils.isImageFile(imagePaths.get(0)) && imagePaths.size() < 9)) {
            imagePaths.add("");
        }
        imageAdapter = new ImageSelAdapter(context, imagePaths);

        // Three columns, with vertical scrolling turned off so the grid never scrolls on its own.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvImage.setLayoutManager(layoutManager);
        mRvImage.setAdapter(imageAdapter);
        imageAdapter.setClickListener(new OnImageSelClickListener() {
            @Override
            public void onAddClick() {
                openCapture();
            }

            @Override
            public void onImageClick(int position) {
                showPreview(position);

            }

            @Override
            public void onDeleteClick(int position) {
                // Both lists drop the same index, which holds because imagePaths is selectedPaths
                // plus at most a trailing empty entry; position must therefore name a real path.
                imagePaths.remove(position);

                PostFileConfig.selectedPaths.remove(position);

                // When the last path is gone, the grid falls back to a lone empty entry and
                // isSingleMedia resets.
                if (imagePaths.isEmpty()) {
                    isSingleMedia = false;
                    imagePaths.add("");
                    imageAdapter.notifyDataSetChanged();
                } else if (imagePaths.size() == 8 && !imagePaths.get(7).isEmpty()) {
                    // Deleting from a full grid of nine leaves eight paths and no empty entry, so
                    // one is appended at index 8 after the removal is announced. Example: nine
                    // photos, delete index 2, giving eight photos plus the empty cell.
                    imageAdapter.notifyItemRemoved(position);
                    imagePaths.add("");
                    imageAdapter.notifyItemInserted(8);
                } else {
                    // Otherwise an empty entry already trails the list, and only the removed cell
                    // needs announcing.
                    imageAdapter.notifyItemRemoved(position);
                }

                if (PostFileConfig.selectedPaths.isEmpty()) {
                    ColorStateList colors = getResources().getColorStateList(R.color.selector_text_grey);
                    mBtnPost.setTextColor(colors);
                }
            }
        });
        // Clearing focus keeps the text field from holding focus each time the views are set up.
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mEditContent.clearFocus();
    }

    /**
     * Shows the full-screen pager at the tapped grid position, hides the keyboard and swaps the
     * header into preview mode; hidePreviewIfShown undoes each of these view changes.
     */
    private void showPreview(int position) {
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        mBtnPost.setVisibility(View.GONE);
        mTvTitle.setVisibility(View.VISIBLE);
        mViewBackground.setAnimation(AnimationUtils.loadAnimation(
                context, R.anim.fade_in));
        mViewBackground.setVisibility(View.VISIBLE);
        mIvBack.setImageResource(R.drawable.selector_close);

        // Built on selectedPaths rather than imagePaths, so there is no empty page and each grid
        // position opens the matching page.
        PreviewAdapter adapter = new PreviewAdapter(this, PostFileConfig.selectedPaths, PostFileConfig.config);
        mViewPager.setAdapter(adapter);

        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public int onCheckedClick(int position, String path) {
                // The checked action is ignored here and always answers 0.
                return 0;
            }

            @Override
            public void onMediaClick(int position, String newPath) {
                // Tapping the media closes the preview.
                hidePreviewIfShown();
            }


        });
        mViewPager.setCurrentItem(position);
        mViewPager.addOnPageChangeListener(this);
        // The listener is added after setCurrentItem, so the counter for the opening page is set
        // by calling onPageSelected directly.
        onPageSelected(position);

        mViewPager.setAnimation(AnimationUtils.loadAnimation(
                context, R.anim.fade_in));
        mViewPager.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Bindings are cleared before super, and the view fields are null afterwards.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Playback pauses and the preview is closed whenever the screen leaves the foreground.
        hidePreviewIfShown();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back is handled in order: an open preview closes first, then the video player may take
        // it, and only then does the screen close.
        if (hidePreviewIfShown()) {
            return;
        }

        if(VideoPlayerManager.getInstance().onBackPressed()){
            return;
        }

        // The typed text goes back to the caller as the "content" extra.
        Intent intent = new Intent();
        intent.putExtra("content", mEditContent.getText().toString());
        // A video selection is dropped from the shared list on leaving, while an image selection
        // stays in PostFileConfig.selectedPaths.
        if (isSingleMedia) {
            PostFileConfig.selectedPaths.clear();
            isSingleMedia = false;
        }
        EventBus.getInstance().post(new TagBean("finish"));
        setResult(RESULT_OK, intent);
        finish();
    }

    private void openCapture() {
        if (!TextUtils.isEmpty(entryTag) && entryTag.equals("TakePic")) {
            // The photo screen receives the current selection along with 0; the video screen gets
            // only 0.
            TakeAPicturePreActivity.start(this, PostFileConfig.selectedPaths, 0);
        } else {
            TakeAVideoActivity.start(this, 0);
        }
    }

    /**
     * Always pauses playback. Returns true, after fading out the pager and background and
     * restoring the title, post button and back icon, only when the pager was visible.
     */
    public boolean hidePreviewIfShown() {
        VideoPlayerManager.getInstance().pause();
        if (mViewPager.getVisibility() == View.VISIBLE) {
            mViewPager.setAnimation(AnimationUtils.loadAnimation(
                    context, R.anim.fade_out));
            mViewPager.setVisibility(View.GONE);
            mTvTitle.setVisibility(View.GONE);
            mBtnPost.setVisibility(View.VISIBLE);
            mViewBackground.setAnimation(AnimationUtils.loadAnimation(
                    context, R.anim.fade_out));
            mViewBackground.setVisibility(View.GONE);
            mIvBack.setImageResource(R.mipmap.ic_back);
            return true;
        }
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (isSingleMedia) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
            // Example: page index 1 with three selected paths shows "2/3"; a video selection shows
            // no counter at all.
            mTvTitle.setText(position + 1 + "/" + PostFileConfig.selectedPaths.size());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
