/*
 * Fills the launch-supplied fields of a UserWeMediaActivity from its Intent. The User object is
 * parsed from a string extra through whatever SerializationService ARouter provides. The three
 * plain extras are read directly. Without that service mUser stays unset and only an error is
 * logged.
 */
package com.solvivo.module_user.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.User;

public class UserWeMediaActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserWeMediaActivity substitute = (UserWeMediaActivity)target;
    if (null != serializationService) {
      substitute.mUser = serializationService.parseObject(substitute.getIntent().getStringExtra("mUser"), new TypeWrapper<User>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mUser' in class 'UserWeMediaActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    // The current field values serve as defaults, so a missing fromScheme or position extra keeps
    // the activity's initial values (false and 0); followState has no default and becomes null
    // when absent.
    substitute.fromScheme = substitute.getIntent().getBooleanExtra("fromScheme", substitute.fromScheme);
    substitute.followState = substitute.getIntent().getStringExtra("followState");
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
  }
}
