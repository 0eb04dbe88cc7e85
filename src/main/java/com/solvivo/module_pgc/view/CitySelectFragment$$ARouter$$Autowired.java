/*
 * Copies the boolean "isChangeCity" argument into CitySelectFragment's field when ARouter injects
 * the fragment; CitySelectFragment calls that injection at the start of onCreateView.
 */
package com.solvivo.module_pgc.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CitySelectFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CitySelectFragment substitute = (CitySelectFragment)target;
    // The fragment needs an arguments bundle here. A missing key reads as false.
    substitute.isChangeCity = substitute.getArguments().getBoolean("isChangeCity");
  }
}
