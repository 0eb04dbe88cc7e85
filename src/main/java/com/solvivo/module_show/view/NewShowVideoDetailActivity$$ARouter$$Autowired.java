/*
 * Fills the detail screen's routed fields from the launching Intent's extras by their keys. The
 * int, boolean and long fields keep their current value when an extra is absent.
 */
package com.solvivo.module_show.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NewShowVideoDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewShowVideoDetailActivity substitute = (NewShowVideoDetailActivity)target;
    substitute.comeFrom = substitute.getIntent().getStringExtra("comeFrom");
    substitute.from = substitute.getIntent().getStringExtra("from");
    substitute.afrom = substitute.getIntent().getIntExtra("afrom", substitute.afrom);
    // The key is "mCurrentPosition", the name given on the field's annotation, not the field's own
    // name.
    substitute.currentPosition = substitute.getIntent().getIntExtra("mCurrentPosition", substitute.currentPosition);
    substitute.weMedia = substitute.getIntent().getBooleanExtra("weMedia", substitute.weMedia);
    substitute.videoPosition = substitute.getIntent().getLongExtra("videoPosition", substitute.videoPosition);
  }
}
