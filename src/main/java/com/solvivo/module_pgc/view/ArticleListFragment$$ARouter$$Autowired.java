/*
 * Copies three values out of the target fragment's argument Bundle into its fields when ARouter
 * injection runs.
 */
package com.solvivo.module_pgc.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ArticleListFragment$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be an ArticleListFragment whose arguments are set; the "cval" key feeds
        // cityValue, and a missing forceLoad key reads as false.
        ArticleListFragment substitute = (ArticleListFragment)target;
        substitute.cid = substitute.getArguments().getString("cid");
        substitute.forceLoad = substitute.getArguments().getBoolean("forceLoad");
        substitute.cityValue = substitute.getArguments().getString("cval");
        
    }
}
