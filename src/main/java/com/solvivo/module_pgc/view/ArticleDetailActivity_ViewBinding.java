/*
 * Binds the views of an ArticleDetailActivity layout to the activity's fields and later releases
 * them. The constructor looks up each field's view by id inside source and assigns it, failing
 * with an exception that names the field if a view is absent or of another type. unbind sets the
 * same fields back to null and can run only once, since the stored target is cleared on the first
 * call.
 */
package com.solvivo.module_pgc.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.widget.recyclerview.MkitRecyclerView;
import com.solvivo.lib_social.comment.CommentView;
import com.solvivo.lib_social.comment.EditCommentView;
import com.solvivo.module_pgc.R;
import com.solvivo.module_pgc.widget.ScrollView4Web;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private ArticleDetailActivity target;

  /**
   * Must run on the UI thread, once source holds the inflated layout that contains every id below.
   */
  @UiThread
  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target, View source) {
    // Stored so that unbind can reach the same activity later.
    this.target = target;

    // Each lookup is required: a missing id, or a view of another class, stops binding with an
    // exception that names the field.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivAvatarToolBar = Utils.findRequiredViewAsType(source, R.id.iv_avatar_toolbar, "field 'ivAvatarToolBar'", ImageView.class);
    target.tvAuthorToolBar = Utils.findRequiredViewAsType(source, R.id.tv_author_toolbar, "field 'tvAuthorToolBar'", TextView.class);
    target.ivAvatarSub = Utils.findRequiredViewAsType(source, R.id.iv_avatar_sub, "field 'ivAvatarSub'", ImageView.class);
    target.tvAuthorSub = Utils.findRequiredViewAsType(source, R.id.tv_author_sub, "field 'tvAuthorSub'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
    // rvRelated and rvRecommend are cast to MkitRecyclerView, so the layout must use that class
    // for these ids.
    target.rvRelated = Utils.findRequiredViewAsType(source, R.id.rv_related, "field 'rvRelated'", MkitRecyclerView.class);
    target.llRelated = Utils.findRequiredViewAsType(source, R.id.ll_related, "field 'llRelated'", LinearLayout.class);
    target.rlRelatedLabel = Utils.findRequiredViewAsType(source, R.id.rl_related_label, "field 'rlRelatedLabel'", RelativeLayout.class);
    target.llRelatedLabel = Utils.findRequiredViewAsType(source, R.id.ll_related_label, "field 'llRelatedLabel'", LinearLayout.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", MkitRecyclerView.class);
    target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    target.rlRecommendLabel = Utils.findRequiredViewAsType(source, R.id.rl_recommend_label, "field 'rlRecommendLabel'", RelativeLayout.class);
    target.llRecommendLabel = Utils.findRequiredViewAsType(source, R.id.ll_recommend_label, "field 'llRecommendLabel'", LinearLayout.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    // The view at this id must be a ScrollView4Web; a plain ScrollView fails the type check.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView4Web.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.ivFBShare = Utils.findRequiredViewAsType(source, R.id.iv_facebook, "field 'ivFBShare'", ImageView.class);
    target.ivWAShare = Utils.findRequiredViewAsType(source, R.id.iv_whatsapp, "field 'ivWAShare'", ImageView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.tvFollowing = Utils.findRequiredViewAsType(source, R.id.tv_following, "field 'tvFollowing'", TextView.class);
    target.rlUserBar = Utils.findRequiredViewAsType(source, R.id.rl_user_bar, "field 'rlUserBar'", RelativeLayout.class);
    target.tvFollowToolbar = Utils.findRequiredViewAsType(source, R.id.tv_follow_toolbar, "field 'tvFollowToolbar'", TextView.class);
    target.tvFollowingToolbar = Utils.findRequiredViewAsType(source, R.id.tv_following_toolbar, "field 'tvFollowingToolbar'", TextView.class);
    target.subView = Utils.findRequiredViewAsType(source, R.id.subView, "field 'subView'", RelativeLayout.class);
    // The ViewStub itself is bound, not the view it later inflates into, so after inflation this
    // field still refers to the stub.
    target.vsNetError = Utils.findRequiredViewAsType(source, R.id.vs_net_error, "field 'vsNetError'", ViewStub.class);
    // CommentView and EditCommentView are custom classes, and their ids must hold exactly those
    // types.
    target.mCommentView = Utils.findRequiredViewAsType(source, R.id.view_comment, "field 'mCommentView'", CommentView.class);
    target.mEditCommentView = Utils.findRequiredViewAsType(source, R.id.view_edit_comment, "field 'mEditCommentView'", EditCommentView.class);
    // findRequiredView returns a plain View with no type check, so the target field is typed as
    // View and this id may use any view class.
    target.footerDivide = Utils.findRequiredView(source, R.id.divide_footer, "field 'footerDivide'");
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.v_ad_container, "field 'adContainer'", LinearLayout.class);
    target.adContainerTop = Utils.findRequiredViewAsType(source, R.id.v_ad_container_top, "field 'adContainerTop'", LinearLayout.class);
    target.adContainerBottom = Utils.findRequiredViewAsType(source, R.id.v_ad_container_bottom, "field 'adContainerBottom'", LinearLayout.class);
    // Same untyped lookup as footerDivide, so any view class fits these ids.
    target.ivMore = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
    target.ivSideGold = Utils.findRequiredView(source, R.id.iv_side_gold, "field 'ivSideGold'");
    target.llCoins = Utils.findRequiredView(source, R.id.ll_coins, "field 'llCoins'");
    // A field added here also needs a matching null assignment in unbind, or the activity keeps
    // that view after unbinding.
    target.tvCoins = Utils.findRequiredViewAsType(source, R.id.tv_coins, "field 'tvCoins'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this implementation, as CallSuper requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field cleared before the views are released, so a
    // second unbind call throws instead of clearing again.
    ArticleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the activity's references to the view hierarchy once unbind
    // is called.
    target.rlRoot = null;
    target.mWebView = null;
    target.ivBack = null;
    target.ivAvatarToolBar = null;
    target.tvAuthorToolBar = null;
    target.ivAvatarSub = null;
    target.tvAuthorSub = null;
    target.tvTime = null;
    target.tvReport = null;
    target.rvRelated = null;
    target.llRelated = null;
    target.rlRelatedLabel = null;
    target.llRelatedLabel = null;
    target.rvRecommend = null;
    target.llRecommend = null;
    target.rlRecommendLabel = null;
    target.llRecommendLabel = null;
    target.ivLoading = null;
    target.scrollView = null;
    target.llShare = null;
    target.ivFBShare = null;
    target.ivWAShare = null;
    target.tvLike = null;
    target.tvShare = null;
    target.tvFollow = null;
    target.tvFollowing = null;
    target.rlUserBar = null;
    target.tvFollowToolbar = null;
    target.tvFollowingToolbar = null;
    target.subView = null;
    target.vsNetError = null;
    target.mCommentView = null;
    target.mEditCommentView = null;
    target.footerDivide = null;
    target.adContainer = null;
    target.adContainerTop = null;
    target.adContainerBottom = null;
    target.ivMore = null;
    target.ivSideGold = null;
    target.llCoins = null;
    target.tvCoins = null;
  }
}
