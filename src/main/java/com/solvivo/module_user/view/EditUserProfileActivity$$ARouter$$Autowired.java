/*
 * Fills EditUserProfileActivity.user when ARouter.inject runs, by parsing the "user" intent extra
 * with the registered SerializationService. Without such a service the field stays unset and only
 * an error is logged.
 */
package com.solvivo.module_user.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EditUserProfileActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EditUserProfileActivity substitute = (EditUserProfileActivity)target;
    if (null != serializationService) {
      // The extra is read as a String, not a Parcelable. The anonymous TypeWrapper subclass
      // carries the User type to the parser.
      substitute.user = (com.solvivo.lib_apidata.entities.User) serializationService.parseObject(substitute.getIntent().getStringExtra("user"), new TypeWrapper<com.solvivo.lib_apidata.entities.User>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mUser' in class 'EditUserProfileActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
