/*
 * Fills YoutubeWebDetailActivity's routed fields from its current intent when ARouter injects it.
 * Primitive and string extras are read directly. The video object arrives as a string extra and is
 * turned back into a NewsFeedItem by ARouter's SerializationService.
 */
package com.solvivo.module_youtube.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;

public class YoutubeWebDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call; it is null when no SerializationService
    // is registered.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    YoutubeWebDetailActivity substitute = (YoutubeWebDetailActivity)target;
    substitute.comeFrom = substitute.getIntent().getStringExtra("comeFrom");
    substitute.from = substitute.getIntent().getStringExtra("from");
    // A missing position or weMedia extra keeps the field's current value; a missing string extra
    // sets the field to null.
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
    substitute.weMedia = substitute.getIntent().getBooleanExtra("weMedia", substitute.weMedia);

    if (null != serializationService) {
      substitute.video = serializationService.parseObject(substitute.getIntent().getStringExtra("video"), new TypeWrapper<NewsFeedItem>(){}.getType());
    } else {
      // Without a serialization service, video is left as it was and only this error is logged.
      Log.e("ARouter::", "You want automatic inject the field 'newsFeedItem' in class 'YoutubeWebDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
