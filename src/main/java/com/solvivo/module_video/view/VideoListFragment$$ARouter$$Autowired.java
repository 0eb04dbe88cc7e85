/*
 * Fills the fragment's channelId from the "cid" argument and forceLoad from the "forceLoad"
 * argument when ARouter injects it; the fragment's arguments must be set, since getArguments() is
 * read without a null check.
 */
package com.solvivo.module_video.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VideoListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoListFragment substitute = (VideoListFragment)target;
    substitute.channelId = substitute.getArguments().getString("cid");
    substitute.forceLoad = substitute.getArguments().getBoolean("forceLoad");
  }
}
