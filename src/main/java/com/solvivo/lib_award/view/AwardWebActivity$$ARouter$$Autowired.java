/*
 * Fills the activity's routed fields from its launching intent: the mAwardUrl extra goes to
 * awardUrl and flagForm to flagForm, each null when absent.
 */
package com.solvivo.lib_award.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AwardWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast means the target passed in must be an AwardWebActivity.
    AwardWebActivity substitute = (AwardWebActivity)target;
    substitute.awardUrl = substitute.getIntent().getStringExtra("mAwardUrl");
    substitute.flagForm = substitute.getIntent().getStringExtra("flagForm");
  }
}
