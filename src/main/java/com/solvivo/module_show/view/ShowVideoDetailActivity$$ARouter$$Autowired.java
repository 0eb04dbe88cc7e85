/*
 * Fills a ShowVideoDetailActivity's fields from the extras of the Intent that started it. It also
 * rebuilds the activity's NewsFeedItem from a serialized string extra, using the
 * SerializationService that ARouter looks up. Primitive fields pass their current value as the
 * default, so a missing extra keeps the activity's own initial value.
 */
package com.solvivo.module_show.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;

/**
 * ShowVideoDetailActivity依赖自动注入
 */
public class ShowVideoDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up on every inject call. When no implementation is registered,
    // newsItem is left as it was and only an error is logged.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShowVideoDetailActivity substitute = (ShowVideoDetailActivity)target;
    // String extras have no default, so a missing key sets these fields to null.
    substitute.fromType = substitute.getIntent().getStringExtra("comeFrom");
    substitute.channel = substitute.getIntent().getStringExtra("from");
    substitute.pageIndex = substitute.getIntent().getIntExtra("afrom", substitute.pageIndex);
    substitute.listPosition = substitute.getIntent().getIntExtra("position", substitute.listPosition);
    substitute.autoPlay = substitute.getIntent().getBooleanExtra("weMedia", substitute.autoPlay);
    substitute.timestamp = substitute.getIntent().getLongExtra("videoPosition", substitute.timestamp);
    if (null != serializationService) {
      substitute.newsItem = serializationService.parseObject(substitute.getIntent().getStringExtra("show"), new TypeWrapper<NewsFeedItem>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mItemBean' in class 'ShowVideoDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
