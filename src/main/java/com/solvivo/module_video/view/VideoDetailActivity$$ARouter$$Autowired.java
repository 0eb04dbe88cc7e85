/*
 * Copies the launching intent's extras into the activity's public fields. The int, boolean and
 * long extras fall back to the field's current value when absent, while absent string extras set
 * the field to null. video is parsed from a JSON string only when a SerializationService is
 * registered; otherwise only an error is logged.
 */
package com.solvivo.module_video.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;

public class VideoDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call, so a service registered later is picked
    // up on the next injection.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoDetailActivity substitute = (VideoDetailActivity)target;
    // Overwritten even when absent, so a new intent without comeFrom gets null here, which
    // initData turns into "detail".
    substitute.comeFrom = substitute.getIntent().getStringExtra("comeFrom");
    substitute.sourceFrom = substitute.getIntent().getStringExtra("from");
    substitute.afromType = substitute.getIntent().getIntExtra("afrom", substitute.afromType);
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
    substitute.weMedia = substitute.getIntent().getBooleanExtra("weMedia", substitute.weMedia);
    substitute.videoPosition = substitute.getIntent().getLongExtra("videoPosition", substitute.videoPosition);
    if (null != serializationService) {
      // Without this branch, video keeps its previous value, which is null on first creation.
      substitute.video = serializationService.parseObject(substitute.getIntent().getStringExtra("video"), new TypeWrapper<NewsFeedItem>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mItemBean' in class 'VideoDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
