/*
 * Fills GalleryParentActivity's routed fields from its launch intent: imageList is parsed from a
 * string extra through the router's SerializationService, while position and fromUgc are read
 * directly as int and boolean extras.
 */
package com.solvivo.module_gallery;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.ImageItem;

import java.util.List;

public class GalleryParentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looked up again on every inject call.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GalleryParentActivity substitute = (GalleryParentActivity)target;
    if (null != serializationService) {
      // Without the service, imageList is left untouched and only an error is logged.
      substitute.imageList = serializationService.parseObject(substitute.getIntent().getStringExtra("imageList"), new TypeWrapper<List<ImageItem>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'imageList' in class 'GalleryParentActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    // Missing extras keep the field's current value, which is 0 and false unless something set it
    // before injection.
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
    substitute.fromUgc = substitute.getIntent().getBooleanExtra("fromUgc", substitute.fromUgc);
  }
}
