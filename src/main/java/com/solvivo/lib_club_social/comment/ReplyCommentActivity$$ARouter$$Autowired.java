/*
 * Fills ReplyCommentActivity's three object fields from JSON string extras, using the
 * SerializationService looked up through ARouter; onCreate reaches it through ARouter's inject
 * call. Each field is parsed from the extra named in its @Autowired annotation, so the keys here
 * must match those names. With no service available every field keeps its prior value and an error
 * is logged instead.
 */
package com.solvivo.lib_club_social.comment;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.comment.CommentAllReply;
import com.solvivo.lib_apidata.entities.comment.CommentList;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;

public class ReplyCommentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looked up again on every inject call, so one activity instance uses whatever service is
    // registered at that moment.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReplyCommentActivity substitute = (ReplyCommentActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass carries the full target type to parseObject, which then
      // builds a NewsFeedItem from the ugcBean string.
      substitute.ugcItem = serializationService.parseObject(substitute.getIntent().getStringExtra("ugcBean"), new TypeWrapper<NewsFeedItem>(){}.getType());} else {
      Log.e("ARouter::", "You want automatic inject the field 'mUgcBean' in class 'ReplyCommentActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }

    if (null != serializationService) {
      substitute.replyTarget = serializationService.parseObject(substitute.getIntent().getStringExtra("allReply"), new TypeWrapper<CommentAllReply>(){}.getType());} else {
      Log.e("ARouter::", "You want automatic inject the field 'mCommentAllReply' in class 'ReplyCommentActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }

    if (null != serializationService) {
      substitute.originComment = serializationService.parseObject(substitute.getIntent().getStringExtra("commentItem"), new TypeWrapper<CommentList>(){}.getType());} else {
      Log.e("ARouter::", "You want automatic inject the field 'mComments' in class 'ReplyCommentActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
