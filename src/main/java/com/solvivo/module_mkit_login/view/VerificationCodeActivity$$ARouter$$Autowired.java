/*
 * Injector that ARouter runs when inject is called on a VerificationCodeActivity. It copies the
 * launching intent's "phone" string extra into the activity's public phoneNumber field.
 */
package com.solvivo.module_mkit_login.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VerificationCodeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VerificationCodeActivity substitute = (VerificationCodeActivity)target;
    // This is null when the intent has no "phone" extra.
    substitute.phoneNumber = substitute.getIntent().getStringExtra("phone");
  }
}
