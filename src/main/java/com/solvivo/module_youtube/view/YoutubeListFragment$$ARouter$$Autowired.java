/*
 * Copies the "cid" and "forceLoad" values from the fragment's argument Bundle into
 * YoutubeListFragment's fields when ARouter injects into it.
 */
package com.solvivo.module_youtube.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

// Generated code. Do not modify!
public class YoutubeListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    YoutubeListFragment substitute = (YoutubeListFragment)target;
    // getArguments() must not be null here; a missing key leaves cid null and forceLoad false.
    substitute.cid = (java.lang.String)substitute.getArguments().getString("cid");
    substitute.forceLoad = (boolean)substitute.getArguments().getBoolean("forceLoad");
  }
}
