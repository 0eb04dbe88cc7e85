package com.solvivo.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.pm.ActivityInfo;
import android.provider.MediaStore;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.solvivo.lib_apidata.BackendTest;
import com.solvivo.lib_camera.PickersTest;
import com.solvivo.module_ugc.UgcTest;
import com.solvivo.lib_common.widget.BottomNavigator;
import com.solvivo.stubs.server.BackendRunner;
import com.solvivo.stubs.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (host's part, run by `mvn -Pstart test`): starts the app in Robolectric as
 * Android would (the manifest's Application, then the launcher activity) with the backend
 * stand-in running, follows the activities the app starts (choosing the first entry of a list
 * when a screen waits for a choice) and writes each screen's PNG and visible texts into the
 * folder `start.out` (default target/start); a screen with tabs is written once per tab. `-Dstart.route=/path` (with `-Dstart.extras=k=v,...`)
 * opens that route once the launcher has run, instead of following it (`-Dstart.after=MainActivity`: once that
 * screen has run). `-Dstart.pictures=N` puts N pictures on the phone; `-Dstart.taps=a,a/N,b=text,#2,back,...` then goes on
 * from the last screen as a user would: taps the shown view of id (or tag) a (a/N: its child N), types text into b, taps
 * row 2 of the list shown (a row that takes no tap: its first part that does), presses Back; a name not on screen waits,
 * each followed by what the app starts (services run, a running singleTask screen gets the new intent, results go
 * back to the caller, a camera intent is answered with a placeholder picture or clip, which decodes to a placeholder frame) and written; the requests the stand-in answered meanwhile are printed (form fields decoded).
 */
@RunWith(BackendRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File out = new File(System.getProperty("start.out", "target/start"));
    private int shot;
    /** The screens opened, the top last. */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Test
    public void start() throws Exception {
        out.mkdirs();
        BackendTest.bindService(FileDownloadService.SeparateProcessService.class);
        // The stand-in's videos (and their cached copies) play as 10 s clips in Robolectric's MediaPlayer.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String route = System.getProperty("start.route", "");
        String after = System.getProperty("start.after", "");
        String taps = System.getProperty("start.taps", "");
        for (int i = 0; i < Integer.getInteger("start.pictures", 0); i++) {
            PickersTest.Media.pictures.add(UgcTest.picture("phone" + i + ".png"));
        }
        Robolectric.setupContentProvider(PickersTest.Media.class, MediaStore.AUTHORITY);
        boolean reached = false;
        for (int step = 0; next != null && step < 8; step++) {
            Activity activity = open(next);
            capture(activity);
            if (!route.isEmpty() && (after.isEmpty() || after.equals(activity.getClass().getSimpleName()))) {
                com.alibaba.android.arouter.facade.Postcard card = ARouter.getInstance().build(route);
                for (String pair : System.getProperty("start.extras", "").split(",(?=\\w+=)")) {
                    if (pair.contains("=")) {
                        card.withString(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                    }
                }
                Object target = card.navigation(activity);
                if (target instanceof android.support.v4.app.Fragment) { // a tab's page: shown in a plain screen
                    screens.add(Robolectric.buildActivity(android.support.v7.app.AppCompatActivity.class).setup());
                    android.support.v7.app.AppCompatActivity host = (android.support.v7.app.AppCompatActivity) top();
                    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, (android.support.v4.app.Fragment) target).commitNow();
                    idle(3000);
                    capture(host);
                }
                route = "";
            }
            reached |= after.isEmpty() || after.equals(activity.getClass().getSimpleName());
            next = shadowOf(app).getNextStartedActivity();
            if (next == null && (taps.isEmpty() || !route.isEmpty() || !reached) && choose(activity.getWindow().getDecorView())) {
                idle(1000);
                next = shadowOf(app).getNextStartedActivity();
            }
        }
        int answered = BackendServer.start().requests.size();
        for (String tap : taps.isEmpty() ? new String[0] : taps.split(",")) {
            View decor = top().getWindow().getDecorView();
            String[] name = tap.replaceAll("=.*", "").split("/");
            View view = name[0].startsWith("#") ? find(decor, RecyclerView.class).getChildAt(Integer.parseInt(name[0].substring(1)))
                    : shown(decor, app.getResources().getIdentifier(name[0], "id", app.getPackageName()));
            view = view == null ? decor.findViewWithTag(name[0]) : name.length > 1 ? ((ViewGroup) view).getChildAt(Integer.parseInt(name[1])) : view;
            if (tap.equals("back")) {
                top().onBackPressed();
            } else if (tap.contains("=")) {
                ((TextView) view).setText(tap.substring(tap.indexOf('=') + 1));
            } else if (view != null) {
                tap(view);
            }
            idle(1500);
            follow();
            write(top().getWindow().getDecorView(), String.format("%02d-%s-%s%s", ++shot, top().getClass().getSimpleName(),
                    tap.replaceAll("[/=].*", "").replace("#", "row"), top().isFinishing() ? "-finishing" : ""));
        }
        for (okhttp3.mockwebserver.RecordedRequest request : BackendServer.start().requests.subList(answered, BackendServer.start().requests.size())) {
            boolean form = String.valueOf(request.getHeader("Content-Type")).startsWith("application/x-www-form-urlencoded");
            System.out.println("start: request " + request.getRequestLine() + (form ? " " + java.net.URLDecoder.decode(request.getUtf8Body(), "UTF-8") : ""));
        }
    }

    /** Starts an activity as Android would: a running singleTask screen (or one reordered to front) gets the new intent. */
    private Activity open(Intent intent) throws Exception {
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction()) || MediaStore.ACTION_VIDEO_CAPTURE.equals(intent.getAction())) {
            return camera(intent);
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        boolean reuse = (intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0
                || app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        for (ActivityController<? extends Activity> screen : screens) {
            if (reuse && screen.get().getClass() == type && !screen.get().isFinishing()) {
                screens.remove(screen);
                screens.add(screen.newIntent(intent));
                idle(3000);
                return screen.get();
            }
        }
        screens.removeIf(screen -> screen.get().isFinishing());
        screens.add(Robolectric.buildActivity(type, intent).setup());
        idle(3000);
        return top();
    }

    /** The device's camera: writes a placeholder picture (or clip) to the asked file, then answers OK to the screen that asked. */
    private Activity camera(Intent intent) throws Exception {
        android.net.Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream file = app.getContentResolver().openOutputStream(output)) {
            if (MediaStore.ACTION_VIDEO_CAPTURE.equals(intent.getAction())) {
                file.write(new byte[64 * 1024]); // played as a 10 s clip, as the stand-in's videos are
                try (android.os.ParcelFileDescriptor clip = app.getContentResolver().openFileDescriptor(output, "r")) {
                    // the device's decoder reads it as 10 s with a placeholder frame (-1: the frame it picks)
                    DataSource source = DataSource.toDataSource(clip.getFileDescriptor());
                    Bitmap frame = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
                    frame.eraseColor(android.graphics.Color.rgb(46, 139, 87));
                    ShadowMediaMetadataRetriever.addFrame(source, -1, frame);
                    ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
                }
            } else {
                Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
                picture.eraseColor(android.graphics.Color.rgb(70, 130, 180));
                picture.compress(Bitmap.CompressFormat.JPEG, 90, file);
            }
        }
        showAgain(screens.get(screens.size() - 1), intent, Activity.RESULT_OK, new Intent());
        return top();
    }

    /** A screen shows again with the result of what it started: its result first, then onResume. */
    private static void showAgain(ActivityController<? extends Activity> screen, Intent request, int code, Intent data) throws InterruptedException {
        screen.pause();
        try {
            shadowOf(screen.get()).receiveResult(request, code, data);
        } catch (RuntimeException e) {
            if (!String.valueOf(e.getMessage()).startsWith("No intent matches")) { // else not started for a result
                throw e;
            }
        }
        screen.resume();
        idle(1500);
    }

    /** What the app started: services run, activities open, a finished screen's result goes to the one below. */
    private void follow() throws Exception {
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; idle(3000)) {
            Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                    .create().startCommand(0, 1);
        }
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            open(next);
        }
        for (int i = screens.size() - 1; i > 0; i--) {
            Activity done = screens.get(i).get();
            if (done.isFinishing()) {
                screens.remove(i);
                showAgain(screens.get(i - 1), done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                follow();
                return;
            }
        }
    }

    /** The view shown with an id, the one nearest the top of the view tree (breadth first). */
    private static View shown(View decor, int id) {
        java.util.Deque<View> views = new java.util.ArrayDeque<>(java.util.Collections.singleton(decor));
        while (!views.isEmpty()) {
            View view = views.poll();
            if (id != 0 && view.getId() == id && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
                return view;
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                views.add(((ViewGroup) view).getChildAt(i));
            }
        }
        return null;
    }

    private Activity top() {
        return screens.get(screens.size() - 1).get();
    }

    private static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Picks the first entry of the first list on screen, as a user choosing would. */
    private static boolean choose(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getChildCount() > 0) {
            return tap(((RecyclerView) view).getChildAt(0));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (choose(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps a view, or else the first of its parts that takes a tap. */
    private static boolean tap(View view) {
        if (view.performClick()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Writes the window (each page of a pager in turn) as PNG, with its visible texts. */
    private void capture(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        ViewPager pager = find(decor, ViewPager.class);
        ViewGroup tabs = find(decor, BottomNavigator.TabLayout.class);
        int pages = pager == null || pager.getAdapter() == null ? 1 : pager.getAdapter().getCount();
        for (int page = 0; page < pages; page++) {
            if (page > 0) {
                if (tabs != null) {
                    tabs.getChildAt(page).performClick();
                } else {
                    pager.setCurrentItem(page, false);
                }
                idle(1500);
            }
            String name = String.format("%02d-%s%s", ++shot, activity.getClass().getSimpleName(), pages > 1 ? "-tab" + page : "");
            write(decor, name);
        }
    }

    private void write(View decor, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter texts = new PrintWriter(new File(out, name + ".txt"), "UTF-8")) {
            texts(decor, texts);
        }
        System.out.println("start: wrote " + new File(out, name + ".png"));
    }

    private static void texts(View view, PrintWriter texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
