package com.solvivo.start;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.support.v4.content.FileProvider;

import org.robolectric.DefaultTestLifecycle;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.util.DataSource;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The host's part (tests and the start command): Android creates the content providers of the
 * app's manifest when its process starts (the served SDKs start themselves there); Robolectric
 * doesn't, so this does it once the app is created. Android also keeps the app's task (its open
 * screens, the top one last), which the app reads with ActivityManager.getRunningTasks; Robolectric
 * answers only a list it was given, so this keeps that list as screens open and close. The device's
 * media framework reads a file handed by its descriptor; Robolectric's media shadows know such a source
 * by the descriptor object, so this has them know it by the file it is open on, as they know a path.
 */
public class HostLifecycle extends DefaultTestLifecycle {

    @Override
    public void beforeTest(Method method) {
        super.beforeTest(method);
        Application app = RuntimeEnvironment.getApplication();
        // no Google Play services app is installed here: its advertising-id service can't be bound
        org.robolectric.Shadows.shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        app.registerActivityLifecycleCallbacks(new RunningTask());
        DataSource.setFileDescriptorTransform(HostLifecycle::openFile);
        try {
            // each test is a new process: FileProvider's static cache of paths starts empty, not with an earlier test's folders
            java.lang.reflect.Field paths = FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((java.util.Map<?, ?>) paths.get(null)).clear();
            ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The file a descriptor is open on (Linux: the link /proc/self/fd/N), after its offset if it has one. */
    private static String openFile(FileDescriptor descriptor, long offset) {
        try {
            java.lang.reflect.Field fd = FileDescriptor.class.getDeclaredField("fd");
            fd.setAccessible(true);
            String file = Files.readSymbolicLink(Paths.get("/proc/self/fd/" + fd.getInt(descriptor))).toString();
            return offset == 0 ? file : file + "@" + offset;
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's task: a screen created or shown comes to the top; a finishing or destroyed one leaves it. */
    private static class RunningTask implements Application.ActivityLifecycleCallbacks {
        private final List<Activity> screens = new ArrayList<>();

        private void update(Activity activity, boolean toTop) {
            if (toTop) {
                screens.remove(activity);
                screens.add(activity);
            }
            screens.removeIf(Activity::isFinishing);
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.numActivities = screens.size();
            if (!screens.isEmpty()) {
                task.baseActivity = screens.get(0).getComponentName();
                task.topActivity = screens.get(screens.size() - 1).getComponentName();
            }
            org.robolectric.Shadows.shadowOf((ActivityManager) activity.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE))
                    .setTasks(Collections.singletonList(task));
        }

        @Override
        public void onActivityCreated(Activity activity, android.os.Bundle savedInstanceState) {
            update(activity, true);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            update(activity, true);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            update(activity, false);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            screens.remove(activity);
            update(activity, false);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, android.os.Bundle outState) {
        }
    }
}
