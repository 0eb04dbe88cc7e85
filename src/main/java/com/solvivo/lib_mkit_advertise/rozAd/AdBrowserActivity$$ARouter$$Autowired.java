/*
 * Fills the activity's two routed fields from its launch Intent. The ad key is copied as a plain
 * string extra. The ad object arrives as a serialized string under "splash_ad" and is parsed into
 * a RozAdBean only when a SerializationService is registered; otherwise splashAd is left unset and
 * an error is logged.
 */
package com.solvivo.lib_mkit_advertise.rozAd;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.advertisement.RozAdBean;

public class AdBrowserActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AdBrowserActivity substitute = (AdBrowserActivity)target;
    substitute.adKey = substitute.getIntent().getStringExtra("ad_key");
    if (null != serializationService) {
      substitute.splashAd = serializationService.parseObject(substitute.getIntent().getStringExtra("splash_ad"), new TypeWrapper<RozAdBean>() {}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mRozAdBean' in class 'AdBrowserActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
