/*
 * Shows a single YouTube video in a player above a list of related videos. onCreateView injects
 * the route arguments and inflates one of two layouts. initData then builds the view model,
 * registers observers, and starts loading the detail and the related list. Once a video has a play
 * URL, the player is started; for push or share entries this can happen when the loaded detail
 * arrives. The like button and count exist only in the "free.news.videos" layout, and that package
 * check guards every piece of like code. The player is paused, resumed and released along with the
 * fragment lifecycle.
 */
package com.solvivo.module_youtube.view;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Build;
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

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.report.ReportHelper;
import com.solvivo.lib_common.report.ReportSender;
import com.solvivo.lib_common.utils.DensityUtils;
import com.solvivo.lib_common.utils.LikeUtils;
import com.solvivo.lib_common.utils.NumberFormatUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.FloatTextPopup;
import com.solvivo.lib_youtube.YouTubePlayerView;
import com.solvivo.lib_youtube.listener.YouTubeEventListener;
import com.solvivo.module_youtube.R;
import com.solvivo.module_youtube.R2;
import com.solvivo.module_youtube.viewmodel.YoutubeDetailViewModel;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/youtube/YoutubeWebDetailFragment")
public class YoutubeWebDetailFragment extends BaseFragment {

    @BindView(R2.id.rec_related)
    RecyclerView recRelated;

    @BindView(R2.id.youtube_player_view)
    YouTubePlayerView youtubePlayerView;

    private BaseRVAdapter relatedAdapter;

    private YoutubeDetailViewModel viewModel;

    @Autowired
    public String comeFrom;

    @Autowired
    public int afrom;

    @Autowired
    public String from;

    @Autowired
    public boolean weMedia;

    @Autowired
    public int position;

    /**
     * Argument "video" arrives as a serialized string; every load, like and report call reads it,
     * so it must be set before initData runs.
     */
    @Autowired(name = "video")
    public NewsFeedItem video;

    /**
     * Screen width in pixels, measured once in onCreateView.
     */
    private int playerWidth;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Injection comes first so that comeFrom, video and the other arguments are set before any
        // code reads them.
        ARouter.getInstance().inject(this);
        View view;
        // Only the "freebuzz" layout has the back, like and count views, so click listeners are
        // wired only for that package.
        if (TextUtils.equals(Constants.APP_PACKAGENAME, "free.news.videos")) {
            view = inflater.inflate(R.layout.youtube_fragment_web_detail_freebuzz, container, false);
            setupClickListeners(view);
        } else {
            view = inflater.inflate(R.layout.youtube_fragment_web_detail, container, false);
        }

        // This Unbinder is the one onDestroyView later releases.
        unbinder = ButterKnife.bind(this, view);
        playerWidth = DensityUtils.getScreenWidth(getContext());
        return view;
    }

    private void setupClickListeners(View rootView) {
        View backView = rootView.findViewById(R.id.iv_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YoutubeWebDetailFragment.this.getActivity().finish();
            }
        });

        View likeView = rootView.findViewById(R.id.ll_like);
        likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Liked state is tracked per video uuid by LikeUtils; a second tap only shows a
                // toast.
                if (!LikeUtils.isArticleLiked(getContext(), video.getUuid())) {
                    // The stored count is the server count plus one, so a video showing 41 likes
                    // is saved with 42.
                    LikeUtils.likeArticle(getContext(), video.getUuid(), video.getCid(), video.getAtype(), video.getSourceId(), video.getStrategyId(), video.getLikeCount() + 1, true);
                    View likeImage = rootView.findViewById(R.id.iv_like);
                    likeImage.setBackgroundResource(R.mipmap.like_selected);
                    FloatTextPopup floatTextPopup = new FloatTextPopup(getContext());
                    floatTextPopup.setTextAndStyle("+1", getContext().getResources().getColor(R.color.youtube_like), 20);
                    floatTextPopup.showAt(likeImage);
                    TextView likeCount = rootView.findViewById(R.id.tv_like);
                    // The label shows the same count plus one: 41 becomes 42, formatted by
                    // NumberFormatUtils.
                    likeCount.setText("" + NumberFormatUtils.formatCount(video.getLikeCount() + 1));
                } else {
                   ToastUtils.showCenterToast(getContext(), getContext().getResources().getString(R.string.already_liked));
                }
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    private void loadData() {
        // The result arrives through the getDetailData observer, not as a return value.
        viewModel.loadDetail(comeFrom, video.getUuid(), video.getCid(), video.getAtype(),video.getStrategyId(),afrom, video.getSourceId());

        setupRelatedList();

        // If there is no play URL yet, the player is started only by the detail observer for push
        // or share entries.
        if (!TextUtils.isEmpty(video.getPlayUrl())) {
            initPlayer();
        }
    }


    private void initPlayer() {

        updateLikeState();

        setPlayerSize();

        // player mode 3 above API level 18, otherwise 0
        int playerFrom = 0;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            playerFrom = 3;
        }

        // The player page is loaded from the app's assets.
        String playerPageUrl = "file:///android_asset/youtube_iframe_player.html";

        // Only initialization failure has an effect: it sends a "play_error" log with the video
        // uuid. The fragment is passed as the last argument.
        youtubePlayerView.setVideo(video, playerPageUrl, playerFrom, new YouTubeEventListener() {
            @Override
            public void onReady() {

            }

            @Override
            public void onPlay(int currentSecond) {

            }

            @Override
            public void onPause(int currentSecond) {

            }

            @Override
            public void onStop(int totalTime, int currentTime) {

            }

            @Override
            public void onBuffering(int percent, boolean isBuffering) {

            }

            @Override
            public void onSeekTo(int originSeek, int seekSecond) {

            }

            @Override
            public void onInitializationFailure(String errorInfo) {
                new ReportSender.Builder().build(YoutubeWebDetailFragment.this.activity).sendUserOpenLog("play_error", video.getUuid());
            }

            @Override
            public void onNativeNotSupported() {

            }

            @Override
            public void onCued() {

            }
        }, this);

        // A play report is sent every time initPlayer runs.
        reportDetailView();
    }

    private void setPlayerSize() {
        int width = playerWidth;
        // This gives a 16:9 frame. For example, a width of 1080 gives 1080 × 0.5625 = 607.5, which
        // the cast truncates to 607.
        int height = (int) (playerWidth * 0.5625);
        youtubePlayerView.setLayoutSize(width, height);
    }

    private void updateLikeState() {
        if (TextUtils.equals(Constants.APP_PACKAGENAME, "free.news.videos")) {
            // Views are found through the activity, so the fragment must be attached and its view
            // placed in the activity's hierarchy.
            TextView likeCount = getActivity().findViewById(R.id.tv_like);
            int subLikeCount = LikeUtils.getLikeCount(getContext(), video.getUuid());
            // The larger of the server count and the locally stored count is shown: server 10 and
            // local 12 shows 12; if they are equal, the local value is used.
            likeCount.setText(NumberFormatUtils.formatCount(video.getLikeCount() > subLikeCount ? video.getLikeCount() : LikeUtils.getLikeCount(getContext(), video.getUuid())));

            View likeImage = getActivity().findViewById(R.id.iv_like);
            boolean isLiked = LikeUtils.isArticleLiked(getContext(), video.getUuid());
            if (isLiked) {
                likeImage.setBackgroundResource(R.mipmap.like_selected);
            } else {
                likeImage.setBackgroundResource(R.mipmap.like);
            }
        }

    }

    private void reportDetailView() {
        //上报视频播放
        if (TextUtils.equals(comeFrom, "detailrelated")) {
            // The last argument is 2 when opened from a related item and 0 for every other
            // comeFrom, null included.
            ReportHelper.reportVideoPlay(getContext(), video.getCid(), video.getUuid(), video.getAtype(), video.getSourceId(), video.getStrategyId(),2);
        } else {
            ReportHelper.reportVideoPlay(getContext(), video.getCid(), video.getUuid(), video.getAtype(), video.getSourceId(), video.getStrategyId(),0);
        }
    }

    private void observeViewModel() {
        // Observers are tied to the fragment's lifecycle, so updates arrive only while it is
        // active.
        viewModel.getDetailData().observe(this, new Observer<NewsFeedItem>() {
            @Override
            public void onChanged(@Nullable NewsFeedItem item) {
                // opened from a push or share: play the loaded video
                if (item != null && (TextUtils.equals(comeFrom, "detailpush") || TextUtils.equals(comeFrom, "detailshare"))) {
                    // The loaded item replaces the argument, so later likes, reports and player
                    // setup use the fresh data.
                    video = item;
                    initPlayer();
                }
            }
        });

        viewModel.getRelatedData().observe(this, new Observer<List<NewsFeedItem>>() {
            @Override
            public void onChanged(@Nullable List<NewsFeedItem> items) {
                // Null or empty results are ignored, and new items are appended to the adapter
                // rather than replacing it.
                if (items != null && items.size() > 0) {
                    relatedAdapter.addData(items);
                }
            }
        });
    }

    @Override
    protected boolean useEventBus() {
        // Opting in here is what routes events to onEvent below.
        return true;
    }

    @Override
    protected void onEvent(Event event) {
        switch (event.getName()) {
            case "update_remove":
                // The event code is given to removeItemAt and also to getRealPosition, whose
                // result is used to drop the same item from the list the view model holds.
                relatedAdapter.removeItemAt(event.getCode());
                int pos = relatedAdapter.getRealPosition(event.getCode());
                if (viewModel.getRelatedData().getValue() != null) {
                    viewModel.getRelatedData().getValue().remove(pos);
                }
                break;
            default:
        }
    }

    private void setupRelatedList() {
        // The request starts before the adapter exists; results reach it through the
        // getRelatedData observer.
        viewModel.loadRelated(video.getUuid(), video.getAtype(), video.getSourceId());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recRelated.setLayoutManager(linearLayoutManager);
        if (TextUtils.equals(Constants.APP_PACKAGENAME, "free.news.videos")) {
            // This adapter variant also receives the fragment, along with the current video.
            relatedAdapter = new YoutubeWebRelatedAdapter(getContext(), new ArrayList<NewsFeedItem>(), this, video);
        } else {
            relatedAdapter = new YoutubeRelatedAdapter(getContext(), new ArrayList<NewsFeedItem>(), video);
        }
        recRelated.setAdapter(relatedAdapter);
    }

    @Override
    protected void initData() {
        // The view model is scoped to this fragment and survives configuration changes.
        viewModel = ViewModelProviders.of(this).get(YoutubeDetailViewModel.class);
        observeViewModel();
        loadData();
    }

    @Override
    public void onPause() {
        if (youtubePlayerView != null) {
            // The player is paused before super.onPause and resumed after super.onResume.
            youtubePlayerView.pauseIfPlaying();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (youtubePlayerView != null) {
            youtubePlayerView.resumePlayback();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (youtubePlayerView != null) {
            youtubePlayerView.releasePlayer();
            // Nulling the field makes onPause, onResume and handleBackPressed skip the player
            // afterwards.
            youtubePlayerView = null;
        }
    }

    /**
     * Returns the player's own back-press result, or true when no player remains.
     */
    public boolean handleBackPressed() {
        if (youtubePlayerView != null) {
            return youtubePlayerView.handleBackPress();
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
