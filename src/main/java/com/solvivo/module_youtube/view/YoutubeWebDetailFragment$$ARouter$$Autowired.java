/*
 * Fills a YoutubeWebDetailFragment's public fields from its arguments Bundle when ARouter injects
 * it. Plain values are read straight from the Bundle by key, while the NewsFeedItem is parsed from
 * a string argument through a SerializationService that ARouter looks up.
 */
package com.solvivo.module_youtube.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;

public class YoutubeWebDetailFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call and is null when none is registered.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    YoutubeWebDetailFragment substitute = (YoutubeWebDetailFragment)target;
    // getArguments() must be non-null here; missing keys give null for strings, 0 for ints and
    // false for booleans.
    substitute.comeFrom = substitute.getArguments().getString("comeFrom");
    substitute.from = substitute.getArguments().getString("from");
    substitute.afrom = substitute.getArguments().getInt("afrom");
    substitute.position = substitute.getArguments().getInt("position");
    substitute.weMedia = substitute.getArguments().getBoolean("weMedia");
    // Without a serialization service, video keeps its current value and only an error is logged.
    if (null != serializationService) {
      substitute.video = serializationService.parseObject(substitute.getArguments().getString("video"), new TypeWrapper<NewsFeedItem>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'newsFeedItem' in class 'YoutubeWebDetailFragment' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
