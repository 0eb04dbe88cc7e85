package com.solvivo.start;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.support.v4.content.FileProvider;

import org.robolectric.DefaultTestLifecycle;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/**
 * The host's part (tests and the start command): Android creates the content providers of the
 * app's manifest when its process starts (the served SDKs start themselves there); Robolectric
 * doesn't, so this does it once the app is created.
 */
public class HostLifecycle extends DefaultTestLifecycle {

    @Override
    public void beforeTest(Method method) {
        super.beforeTest(method);
        Application app = RuntimeEnvironment.getApplication();
        // no Google Play services app is installed here: its advertising-id service can't be bound
        org.robolectric.Shadows.shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        try {
            ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
                // FileProvider keeps its paths in a static cache, which would hold the first test's
                // folders in every later test of the JVM: it stays resolved on first use.
                if (provider.name.equals(FileProvider.class.getName())) {
                    continue;
                }
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
