/*
 * Fills fields of an ArticleDetailActivity from its launch Intent extras. The news item is parsed
 * from a string extra by the SerializationService that ARouter provides; the other fields are read
 * directly.
 */
package com.solvivo.module_pgc.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;

public class ArticleDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ArticleDetailActivity substitute = (ArticleDetailActivity)target;
    if (null != serializationService) {
      substitute.news = serializationService.parseObject(substitute.getIntent().getStringExtra("news"), new com.alibaba.android.arouter.facade.model.TypeWrapper<NewsFeedItem>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mNews' in class 'ArticleDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.from = substitute.getIntent().getStringExtra("from");
    // Int extras default to the field's current value, so a missing key leaves the field
    // unchanged; note that the extra keys differ from the field names.
    substitute.position = substitute.getIntent().getIntExtra("taskCount", substitute.position);
    substitute.pushType = substitute.getIntent().getIntExtra("afrom", substitute.pushType);
    substitute.sourcePosition = substitute.getIntent().getIntExtra("position", substitute.sourcePosition);
  }
}
