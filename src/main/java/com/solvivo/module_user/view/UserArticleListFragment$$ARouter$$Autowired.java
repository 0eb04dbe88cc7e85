/*
 * When ARouter injects the fragment, fills its tid and forceLoad fields from the arguments bundle.
 * getArguments must be non-null at that point. A missing "tid" gives null, and a missing
 * "forceLoad" gives false.
 */
package com.solvivo.module_user.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserArticleListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserArticleListFragment substitute = (UserArticleListFragment)target;
    substitute.tid = substitute.getArguments().getString("tid");
    substitute.forceLoad = substitute.getArguments().getBoolean("forceLoad");
  }
}
