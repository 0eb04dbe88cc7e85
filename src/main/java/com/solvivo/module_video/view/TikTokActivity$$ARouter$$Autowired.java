/*
 * Fills TikTokActivity.feedItem from the launching intent. inject fetches the SerializationService
 * from ARouter on every call, casts the target, and parses the "newsFeedItem" string extra into a
 * NewsFeedItem. It uses an anonymous TypeWrapper subclass to carry the full type. With no such
 * service registered it only logs an error, and feedItem keeps its previous value.
 */
package com.solvivo.module_video.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;

public class TikTokActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TikTokActivity substitute = (TikTokActivity)target;
    if (null != serializationService) {
      substitute.feedItem = (NewsFeedItem) serializationService.parseObject(substitute.getIntent().getStringExtra("newsFeedItem"), new TypeWrapper<NewsFeedItem>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'newsFeedItem' in class 'TikTokActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
