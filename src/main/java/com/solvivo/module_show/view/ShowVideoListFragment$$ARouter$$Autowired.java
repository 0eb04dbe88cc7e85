/*
 * Copies the "cid" string and the "forceLoad" boolean from the fragment's argument Bundle into its
 * fields when ARouter injects it from onCreateView. A missing forceLoad key reads as false, and
 * the fragment must have arguments set.
 */
package com.solvivo.module_show.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShowVideoListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShowVideoListFragment substitute = (ShowVideoListFragment)target;
    substitute.cid = substitute.getArguments().getString("cid");
    substitute.forceLoad = substitute.getArguments().getBoolean("forceLoad");
  }
}
