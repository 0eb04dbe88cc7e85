/*
 * Shows a pull-to-refresh list of video feed items for one channel id that keeps loading as it
 * scrolls, fetching through YoutubeListViewModel and drawing through YoutubeWebListAdapter.
 * Loading starts in setup, reached from onViewCreated when forceLoad is set or from lazyLoad once
 * the view exists; refresh and event handling use the viewModel and adapter that setup creates.
 * refreshVideos asks the view model for data, and two LiveData observers then update the adapter,
 * the sliding notice, the swipe spinner and a network-error view inflated only when needed. The
 * loadingMore, lastItemCount and refreshType fields carry state between the scroll listener,
 * refreshVideos and those observers.
 */
package com.solvivo.module_youtube.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_common.ImageLoader.GlideImageLoader;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.lib_common.listener.ClickDebounceListener;
import com.solvivo.lib_common.widget.MultiSwipeRefreshLayout;
import com.solvivo.lib_common.widget.RelatedLinearLayoutManager;
import com.solvivo.lib_common.widget.recyclerview.MkitRecyclerView;
import com.solvivo.module_youtube.R;
import com.solvivo.module_youtube.viewmodel.YoutubeListViewModel;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/youtube/YoutubeListFragment")
public class YoutubeListFragment extends BaseFragment {

  /**
   * Notice kinds for showNotify; only UPDATE_VIDEO changes how the message is formatted, and the
   * others show the text as given.
   */
  private static final int UPDATE_VIDEO = 0;
  private static final int NOMORE = 1;
  private static final int NON_NET = 2;
  /**
   * Channel id, filled from the fragment arguments by ARouter injection in onCreateView;
   * cid-specific events are handled only when their value equals it.
   */
  @Autowired String cid;
  /**
   * When true, onViewCreated loads at once instead of waiting for lazyLoad; setup clears it.
   */
  @Autowired boolean forceLoad;
  @BindView(R.id.placeHolder) ImageView placeHolder;
  @BindView(R.id.rv_video) MkitRecyclerView rvVideo;
  @BindView(R.id.refresh_layout) MultiSwipeRefreshLayout refreshLayout;
  @BindView(R.id.tv_notify) TextView tvNotify;
  @BindView(R.id.stub_net_error) ViewStub stubNetError;
  private Context context;
  private ImageView refreshButton;
  private LinearLayout networkErrorView;
  private Handler handler;
  private YoutubeWebListAdapter adapter;
  private YoutubeListViewModel viewModel;
  /**
   * Size of the last non-empty list given to the adapter; a new list's size minus this is the
   * count shown in the update notice, and 0 means nothing has been shown yet.
   */
  private int lastItemCount;
  /**
   * Type of the latest accepted refresh, read by the video observer so that pull-up results show
   * no update notice.
   */
  private String refreshType;
  /**
   * Set by setup, so lazyLoad loads at most once for this fragment instance.
   */
  private boolean dataLoaded = false;
  /**
   * Set once views are bound; lazyLoad does nothing before that.
   */
  private boolean viewCreated = false;
  /**
   * True while a pull-up page is in flight with the loading footer shown; it keeps the scroll
   * listener from starting a second one.
   */
  private boolean loadingMore = false;
  /**
   * Time of the last accepted refresh, used by refreshVideos to drop requests that come within 200
   * ms.
   */
  private long lastRefreshTime = 0;
  private Unbinder unbinder;

  public YoutubeListFragment() {
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = getActivity();
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Fills cid and forceLoad before onViewCreated reads forceLoad.
    ARouter.getInstance().inject(this);
    View view = inflater.inflate(R.layout.youtube_fragment_list, container, false);
    // Created on the main thread, so the delayed notice animation runs there; its callbacks are
    // dropped in onDestroyView.
    handler = new Handler();
    return view;
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    unbinder = ButterKnife.bind(this, view);
    viewCreated = true;
    if (forceLoad) {
      setup();
    }
  }

  /**
   * Loads only once views are bound and no load has run, so calls before onViewCreated and repeat
   * calls are ignored.
   */
  @Override protected void lazyLoad() {
    if (viewCreated && !dataLoaded) {
      setup();
    }
  }

  @Override protected boolean useEventBus() {
    return true;
  }

  @Override protected void onEvent(Event event) {
    // Player release and fullscreen-exit events apply to every list whatever its cid, and then
    // still reach the cid check below.
    if (TextUtils.equals("rx_youtube_release", event.getName())) {
      if (adapter != null) {
        adapter.releasePlayer();
      }
    } else if (TextUtils.equals("rx_youtube_quit_fullscreen", event.getName())) {
      if (adapter != null) {
        adapter.quitFullscreen();
      }
    }

    // TextUtils.equals treats two nulls as equal, so a null cid matches events whose value is
    // null.
    if (!TextUtils.equals(cid, event.getValue())) return;
    switch (event.getName()) {
      case "bottom_refresh":
      case "tab_refresh":
        refreshVideos("pulldown");
        rvVideo.scrollToPosition(0);
        break;

      case "update_remove":
        // event.getCode() is an adapter position; getRealPosition turns it into the index used on
        // the view model's own list.
        adapter.removeItemAt(event.getCode());
        int remove_index = adapter.getRealPosition(event.getCode());
        if (viewModel.getVideos().getValue() != null)
          viewModel.getVideos().getValue().remove(remove_index);
        break;

      case "update_update":
        int updateIndex = adapter.getRealPosition(event.getCode());
        adapter.updateItem((NewsFeedItem) event.getData(), event.getCode());
        if (viewModel.getVideos().getValue() != null)
          viewModel.getVideos().getValue().set(updateIndex, (NewsFeedItem) event.getData());
        break;
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Nulls the bound view fields; the handler purge below stops a pending notice runnable from
    // reaching tvNotify after that.
    unbinder.unbind();
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
    if (viewModel != null) {
      viewModel.release();
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (adapter != null) {
      adapter.releasePlayer();
    }
  }

  @Override public void onPause() {
    super.onPause();
    // The adapter's player is released whenever the fragment pauses, and again on destroy.
    if (adapter != null) {
      adapter.releasePlayer();
    }
  }

  private void setup() {
    dataLoaded = true;
    forceLoad = false;
    // Scales the placeholder to screen width: a drawable 360 px wide on a 1080 px screen gives
    // 1080 / 360.0 = 3.0 on both axes, which keeps its aspect ratio.
    Matrix matrix = placeHolder.getImageMatrix();
    float intrinsicWidth = placeHolder.getDrawable().getIntrinsicWidth();
    int DeviceWidth = getResources().getDisplayMetrics().widthPixels;
    float scale = DeviceWidth / intrinsicWidth;
    matrix.postScale(scale, scale);
    placeHolder.setImageMatrix(matrix);
    // refreshVideos uses viewModel, adapter and refreshLayout, so all of them are set up before
    // the first refresh.
    viewModel = ViewModelProviders.of(this).get(YoutubeListViewModel.class);
    observeViewModel();
    initRecyclerView();
    initRefreshLayout();
    refreshVideos("autorefresh");
  }

  private void initRecyclerView() {
    List<NewsFeedItem> videos = new ArrayList<>();
    adapter = new YoutubeWebListAdapter(getActivity(), videos, this);
    rvVideo.setLayoutManager(new RelatedLinearLayoutManager(context));
    rvVideo.setAdapter(adapter);
    rvVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
      int visibleItem;
      int childCount;
      int itemCount;

      // Calls GlideImageLoader.clearDisk when scrolling stops and clearMemory while the list is
      // dragged or settling.
      @Override public void onScrollStateChanged(RecyclerView view, int newState) {
        super.onScrollStateChanged(view, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          GlideImageLoader.clearDisk(context);
        } else {
          GlideImageLoader.clearMemory(context);
        }
      }

      @Override public void onScrolled(RecyclerView view, int dx, int dy) {
        if (dy > 0) {
          RelatedLinearLayoutManager layoutManager =
              (RelatedLinearLayoutManager) view.getLayoutManager();
          childCount = layoutManager.getChildCount();
          itemCount = layoutManager.getItemCount();
          visibleItem = layoutManager.findLastVisibleItemPosition();
          // On a downward scroll, loads the next page once the child count plus the last visible
          // position reaches the item count: 6 children, last visible 14 and 20 items give 20 >=
          // 20, which starts a pull-up.
          if (!loadingMore && childCount + visibleItem >= itemCount) {
            loadingMore = true;
            adapter.addLoadingFooter(R.layout.item_loading);
            refreshVideos("pullup");
          }
        }
        super.onScrolled(view, dx, dy);
      }
    });
  }

  private void observeViewModel() {
    viewModel.getVideos().observe(this, new LifecycleObserver() {
      @Override protected void onDataChanged(@Nullable Object data) {
        handleVideos((List<NewsFeedItem>) data);
      }

      protected void handleVideos(@Nullable List<NewsFeedItem> videos) {
        // A null or empty result only shows the no-more notice and stops the spinner.
        if (videos != null && videos.size() > 0) {
          placeHolder.setVisibility(View.GONE);
          setNetErrorVisibility(View.GONE);
          // An unchanged size means nothing new arrived: with lastItemCount 20, a 20-item list
          // shows no-more and removes the footer.
          if (videos.size() == lastItemCount) {
            showNotify(NOMORE, getResources().getString(R.string.nomore_video));
            if (loadingMore) {
              adapter.removeLoadingFooter();
              loadingMore = false;
            }
          } else {
            // A refresh that goes from 20 to 30 items shows 30 - 20 = 10 in the notice; pull-ups
            // append without a notice.
            if (!TextUtils.equals(refreshType, "pullup")) {
              showNotify(UPDATE_VIDEO, String.valueOf(videos.size() - lastItemCount));
            }
            lastItemCount = videos.size();
            if (loadingMore) {
              adapter.removeLoadingFooter();
              loadingMore = false;
              adapter.setData(videos);
            } else {
              adapter.setData(videos);
              // Loads other than pull-ups jump back to the top after the adapter lays out; the
              // null check covers views unbound before the post runs.
              rvVideo.post(new Runnable() {
                @Override public void run() {
                  if (rvVideo != null) {
                    rvVideo.scrollToPosition(0);
                  }
                }
              });
            }
          }
        } else {
          showNotify(NOMORE, getResources().getString(R.string.nomore_video));
        }

        if (refreshLayout.isRefreshing()) {
          refreshLayout.setRefreshing(false);
        }
      }

      // Errors only stop the swipe spinner.
      @Override protected void onError(Exception e) {
        if (refreshLayout.isRefreshing()) {
          refreshLayout.setRefreshing(false);
        }
      }
    });

    viewModel.getNetError().observe(this, new LifecycleObserver() {
      @Override protected void onDataChanged(@Nullable Object data) {
        handleNetError((Boolean) data);
      }

      // Always shows the no-network notice; a failed pull-up removes its footer, while a failure
      // before anything was shown (lastItemCount 0) shows the full error view with its retry
      // button.
      protected void handleNetError(@Nullable Boolean networkAvailable) {
        showNotify(NON_NET, getResources().getString(R.string.nonet));
        placeHolder.setVisibility(View.GONE);
        if (loadingMore) {
          setNetErrorVisibility(View.GONE);
          adapter.removeLoadingFooter();
          loadingMore = false;
        } else {
          if (lastItemCount == 0) {
            setNetErrorVisibility(View.VISIBLE);
          }
        }

        if (refreshLayout.isRefreshing()) {
          refreshLayout.setRefreshing(false);
        }
      }

      @Override protected void onError(Exception e) {
        if (refreshLayout.isRefreshing()) {
          refreshLayout.setRefreshing(false);
        }
      }
    });
  }

  private void initRefreshLayout() {
    if (refreshLayout != null) {
      refreshLayout.setColorSchemeResources(R.color.theme, R.color.cherry);
      refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
        @Override public void onRefresh() {
          refreshVideos("pulldown");
        }
      });
    }
  }

  private void refreshVideos(String type) {
    // Every call, including ones dropped below, posts award_refresh and calls
    // adapter.onRefreshStart.
    EventBus.getInstance().post(new Event("award_refresh"));
    if (adapter != null) {
      adapter.onRefreshStart();
    }
    long nowTime = System.currentTimeMillis();
    // ignore refresh requests that come within 200 ms of the previous one
    if ((nowTime - lastRefreshTime) > 200) {
      // Pull-ups show the loading footer instead of the swipe spinner.
      if (!TextUtils.equals(type, "pullup")) {
        refreshLayout.setRefreshing(true);
      }
      lastRefreshTime = nowTime;
      refreshType = type;
      viewModel.loadVideos(type, cid);
    } else {
      if (loadingMore) adapter.removeLoadingFooter();
      loadingMore = false;
    }
  }

  private void showNotify(final int type, final String msg) {
    // Slides the notice up by its full height over 400 ms, starting one second after it appears,
    // then hides it.
    final TranslateAnimation mapTransAnimation =
        new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
    mapTransAnimation.setDuration(400);
    mapTransAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) {
      }

      @Override public void onAnimationEnd(Animation animation) {
        tvNotify.setVisibility(View.GONE);
      }

      @Override public void onAnimationRepeat(Animation animation) {
      }
    });
    tvNotify.setVisibility(View.VISIBLE);
    if (type == UPDATE_VIDEO) {
      // Integer.valueOf needs msg to be decimal text; handleVideos passes the item-count
      // difference as a string.
      tvNotify.setText(String.format(getString(R.string.ss_pattern_update_video), Integer.valueOf(msg)));
    } else {
      tvNotify.setText(msg);
    }
    handler.postDelayed(new Runnable() {
      @Override public void run() {
        tvNotify.startAnimation(mapTransAnimation);
      }
    }, 1000);
  }

  private void setNetErrorVisibility(int visibility) {
    // The stub is inflated the first time the error view is to be shown; hiding it before then
    // returns without inflating, and these null checks keep ViewStub.inflate from running twice.
    if (refreshButton == null || networkErrorView == null) {
      if (visibility == View.GONE) {
        return;
      }
      View inflatedView = stubNetError.inflate();
      networkErrorView = (LinearLayout) inflatedView.findViewById(R.id.network_error);
      refreshButton = (ImageView) inflatedView.findViewById(R.id.refresh);

      // The retry button runs an autorefresh through a debounce wrapper.
      refreshButton.setOnClickListener(new ClickDebounceListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          refreshVideos("autorefresh");
        }
      }));
    }
    networkErrorView.setVisibility(visibility);
  }
}
