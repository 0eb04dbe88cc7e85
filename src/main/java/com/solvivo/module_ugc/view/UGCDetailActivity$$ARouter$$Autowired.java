/*
 * Fills UGCDetailActivity's routed fields from the Intent that launched it. inject first looks up
 * ARouter's SerializationService and uses it to parse the "news" string extra into a NewsFeedItem
 * for feedItem. It then copies six plain extras into source, pageType, autoScroll, openComments,
 * listPosition and feedId.
 */
package com.solvivo.module_ugc.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;

public class UGCDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UGCDetailActivity substitute = (UGCDetailActivity)target;
    // Without a registered SerializationService, feedItem is left as it was and only an error is
    // logged. The remaining extras are still read.
    if (null != serializationService) {
      substitute.feedItem = serializationService.parseObject(substitute.getIntent().getStringExtra("news"), new com.alibaba.android.arouter.facade.model.TypeWrapper<NewsFeedItem>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mNews' in class 'UGCDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    // getStringExtra takes no default, so a missing comeFrom extra sets source to null.
    substitute.source = substitute.getIntent().getStringExtra("comeFrom");
    // Each primitive read passes the field's current value as the default, so an absent extra
    // keeps whatever value the activity already holds.
    substitute.pageType = substitute.getIntent().getIntExtra("afrom", substitute.pageType);
    substitute.autoScroll = substitute.getIntent().getBooleanExtra("fromComment", substitute.autoScroll);
    substitute.openComments = substitute.getIntent().getBooleanExtra("wemedia", substitute.openComments);
    substitute.listPosition = substitute.getIntent().getIntExtra("position", substitute.listPosition);
    substitute.feedId = substitute.getIntent().getLongExtra("videoPosition", substitute.feedId);
  }
}
