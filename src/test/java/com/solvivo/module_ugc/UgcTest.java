/*
 * Drives the channel post screens end to end under Robolectric against the test server from
 * BackendTest. It covers opening a channel feed, opening a post's detail and liking it, and
 * publishing picture and video posts through EditPostActivity and UploadService. Each test opens a
 * route through RouteNavigator or posts a SelectImagesBean on the EventBus, builds the started
 * activity with next, and uses settle until the feed's adapter data or its pending list shows the
 * change. Upload service intents are taken from the shadow application and run by hand, so the
 * order of the startCommand calls decides when each upload happens and which post stays pending
 * meanwhile.
 */
package com.solvivo.module_ugc;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.BackendTest;
import com.solvivo.lib_apidata.repository.UgcRepository;
import com.solvivo.lib_common.TestRoutes;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_apidata.entities.camerabean.SelectImagesBean;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.upload.UploadService;
import com.solvivo.module_postfile.EditPostActivity;
import com.solvivo.module_ugc.view.UGCDetailActivity;
import com.solvivo.module_ugc.view.UGCListActivity;
import com.solvivo.module_ugc.view.UGCListAdapter;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user posts of a channel, their detail, posting and the pickers, with the stand-in. */
public class UgcTest extends BackendTest {

    /**
     * The Robolectric application; its shadow records the activities and services the app starts,
     * which the tests then pick up and build themselves.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so the routes opened by RouteNavigator and ARouter below go
        // through TestRoutes set up on this application.
        TestRoutes.init(app);
    }

    /** Builds the activity that the app started last, as Android would. */
    public static <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity takes the recorded launch off the queue, so each launch can be
        // built once; if nothing was started the intent is null and the next line throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start, resume and visible, so its views exist
        // and its first loads have begun when it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Each time the check runs, the main looper first performs the work due within the next 20 ms,
     * so posted callbacks and delayed UI updates advance before the condition is tested.
     */
    public static void settle(Callable<Boolean> condition) throws Exception {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.call();
        });
    }

    /**
     * Gives null when the row at position has no bound view holder or no view with that id; a
     * non-text view under id makes the cast throw.
     */
    static String rowText(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        View view = holder == null ? null : holder.itemView.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /**
     * Reads the adapter's data list, not the rows on screen, so it also sees items that are not
     * laid out; the adapter must be a UGCListAdapter.
     */
    static List<String> contents(RecyclerView list) {
        List<String> contents = new ArrayList<>();
        for (NewsFeedItem item : ((UGCListAdapter) list.getAdapter()).getData()) {
            contents.add(item.getContent());
        }
        return contents;
    }

    @Test
    public void theChannelFeedShowsItsPosts() throws Exception {
        // Channel id, title and a cover URL under the test server's root go to the router, which
        // makes the app start UGCListActivity.
        RouteNavigator.openUgcList("304", "Snaps", server.root + "files/g304.png");
        UGCListActivity feed = next(UGCListActivity.class);
        RecyclerView list = feed.findViewById(R.id.recyclerview);
        // This post marks the first page as loaded; only then are the second post and the title
        // bar checked.
        settle(() -> contents(list).contains("Sunset over the bay"));
        assertTrue(contents(list).contains("Street dance at the fair"));
        assertEquals("Snaps", ((TextView) feed.findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * Same opening as the first test; the channel's data must contain the sunset post for the wait
     * to end with it present.
     */
    private UGCListActivity openFeed(String cid) throws Exception {
        RouteNavigator.openUgcList(cid, "Snaps", server.root + "files/g304.png");
        UGCListActivity feed = next(UGCListActivity.class);
        RecyclerView list = feed.findViewById(R.id.recyclerview);
        settle(() -> contents(list).contains("Sunset over the bay"));
        return feed;
    }

    /** The intent as the service gets it: through a parcel, so its lists are copies. */
    private static Intent delivered(Intent intent) {
        // Writing and re-reading through a Parcel gives an intent whose extras are rebuilt from
        // bytes, as a real delivery to a service would give them.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Writing left the position at the end, so it is reset to 0 before reading the copy back.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** A picture on the phone, as the album hands it over (each one new to the stand-in). */
    public static String picture(String name) throws Exception {
        // A 64x48 PNG goes into the cache dir, then the current nanoTime is appended, so two calls
        // give files with different bytes even though the image is the same.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.write(String.valueOf(System.nanoTime()).getBytes("UTF-8"));
        }
        return file.getPath();
    }

    @Test
    public void aPostOpensItsDetailAndALikeReachesTheServer() throws Exception {
        UGCListActivity feed = openFeed("304");
        RecyclerView list = feed.findViewById(R.id.recyclerview);
        // Adapter position is the data index plus 1: position 0 holds the row with the
        // pending-post list, as the publishing test reads it, so data index 0 is row 1.
        int row = 1 + contents(list).indexOf("Sunset over the bay");
        list.scrollToPosition(row);
        // findViewHolderForAdapterPosition returns null for a row not yet bound, so the test
        // scrolls first and waits for the holder.
        settle(() -> list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_content).performClick();
        UGCDetailActivity detail = next(UGCDetailActivity.class);
        assertEquals("Sunset over the bay", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("Daily Desk", ((TextView) detail.findViewById(R.id.tv_author_name)).getText().toString());
        RecyclerView images = detail.findViewById(R.id.rv_images);
        // The opened post shows two images in its detail.
        assertEquals(2, images.getAdapter().getItemCount());
        detail.findViewById(R.id.tv_like).performClick();
        // Passes once requestsTo counts a request to the like endpoint, proving the click reached
        // the server.
        settle(() -> requestsTo("/api/article/like") > 0);
    }

    /** Picked pictures go to the post screen; publishing shows the post pending, then first in the feed, and a second post follows. */
    @Test
    public void aPublishedPostIsPendingThenInTheFeed() throws Exception {
        UGCListActivity feed = openFeed("304");
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture("p1.png"));
        // The pick event tagged TakePic, posted while the feed is open, leads to EditPostActivity
        // being started with the paths.
        EventBus.getInstance().post(new SelectImagesBean(paths, "TakePic"));
        EditPostActivity post = next(EditPostActivity.class);
        ((EditText) post.findViewById(R.id.edtContent)).setText("My first snap");
        // Upload count before publishing, so the later check counts only this test's uploads.
        int uploads = requestsTo("/api/common/file/upload?");
        post.findViewById(R.id.btnPost).performClick();

        RecyclerView list = feed.findViewById(R.id.recyclerview);
        // The pending list in the feed's position-0 row is fetched once; it holds 1 item with
        // nothing pending and 2 while this post waits, as the later checks show.
        RecyclerView pending = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_posting);
        settle(() -> pending.getAdapter().getItemCount() == 2);
        // The upload intent is taken and parcelled, but the service is not run yet, so the first
        // post stays pending while the second is made.
        Intent upload = delivered(shadowOf(app).getNextStartedService());
        assertEquals(UploadService.class.getName(), upload.getComponent().getClassName());
        // a second post, made while the first one uploads, follows it
        paths = new ArrayList<>();
        paths.add(picture("p3.png"));
        EventBus.getInstance().post(new SelectImagesBean(paths, "TakePic"));
        post = next(EditPostActivity.class);
        ((EditText) post.findViewById(R.id.edtContent)).setText("My second snap");
        post.findViewById(R.id.btnPost).performClick();
        // One service instance handles both intents: start id 1 carries the first post, then
        // withIntent swaps in the second post's parcelled intent for start id 2.
        Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1)
                .withIntent(delivered(shadowOf(app).getNextStartedService())).startCommand(0, 2);
        // After both uploads the newest post is data index 0 and the earlier one index 1.
        settle(() -> contents(list).indexOf("My second snap") == 0 && contents(list).indexOf("My first snap") == 1);
        assertEquals(1, pending.getAdapter().getItemCount());
        // Exactly two file uploads, one picture per post.
        assertEquals(uploads + 2, requestsTo("/api/common/file/upload?"));
        // A newly opened feed also lists the second post first, so the order comes from the server
        // and not only from the local list.
        assertEquals("My second snap", contents(openFeed("304").findViewById(R.id.recyclerview)).get(0));
        // the stand-in's feed is shared by the later tests, whose first page holds one post more at most
        String secondPost = ((UGCListAdapter) list.getAdapter()).getData().get(0).getUuid();
        call(new UgcRepository(app).deleteArticle(secondPost, 0, 0));
    }

    /** A video post: the clip and its cover (the frame the device's decoder gives) are uploaded, then it is published. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the phone's decoders: the clip is no picture, its cover comes from the frame
    public void aVideoPostUploadsTheClipAndItsCoverThenIsPublished() throws Exception {
        // Channel 302 is opened instead of 304; only the first row needs to be bound before the
        // pick.
        RouteNavigator.openUgcList("302", "Home Cooks", server.root + "files/g302.png");
        UGCListActivity feed = next(UGCListActivity.class);
        RecyclerView list = feed.findViewById(R.id.recyclerview);
        settle(() -> list.findViewHolderForAdapterPosition(0) != null);
        // The clip file holds only nanoTime text; what the app reads from it comes from the
        // retriever shadow, registered by path below.
        File clip = new File(app.getExternalCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(String.valueOf(System.nanoTime()).getBytes("UTF-8"));
        }
        // Registers the 64x36 bitmap as the clip's frame for time -1, so the cover the app takes
        // is this bitmap.
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), -1, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        // Duration metadata is in milliseconds: 10000 means a 10-second clip.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        ArrayList<String> paths = new ArrayList<>();
        paths.add(clip.getPath());
        // TakeVideo marks the picked path as a clip rather than a picture.
        EventBus.getInstance().post(new SelectImagesBean(paths, "TakeVideo"));
        EditPostActivity post = next(EditPostActivity.class);
        ((EditText) post.findViewById(R.id.edtContent)).setText("Waves at Baga beach");
        int uploads = requestsTo("/api/common/file/upload?");
        post.findViewById(R.id.btnPost).performClick();

        RecyclerView pending = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_posting);
        settle(() -> pending.getAdapter().getItemCount() == 2);
        // Only one post is pending here, so a single start command runs its upload.
        Robolectric.buildService(UploadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        settle(() -> contents(list).indexOf("Waves at Baga beach") == 0);
        assertEquals(1, pending.getAdapter().getItemCount());
        // Two uploads for one post: the clip and its cover.
        assertEquals(uploads + 2, requestsTo("/api/common/file/upload?"));
        RouteNavigator.openUgcList("302", "Home Cooks", server.root + "files/g302.png"); // the stand-in has it, with the uploaded clip and cover
        RecyclerView again = next(UGCListActivity.class).findViewById(R.id.recyclerview);
        // The reopened feed must show the video post first from the server's data.
        settle(() -> contents(again).indexOf("Waves at Baga beach") == 0);
    }

    /** A post the stand-in refuses (it lost the picture before the publish) reads failed beside Retry; Retry publishes it. */
    @Test
    public void aRefusedPostReadsFailedAndRetryPublishesIt() throws Exception {
        // Channel 303 is used; the refused post is checked in its pending row.
        RouteNavigator.openUgcList("303", "Movie Talk", server.root + "files/g303.png");
        UGCListActivity feed = next(UGCListActivity.class);
        RecyclerView list = feed.findViewById(R.id.recyclerview);
        settle(() -> list.findViewHolderForAdapterPosition(0) != null);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture("p2.png"));
        EventBus.getInstance().post(new SelectImagesBean(paths, "TakePic"));
        EditPostActivity post = next(EditPostActivity.class);
        ((EditText) post.findViewById(R.id.edtContent)).setText("Second try");
        post.findViewById(R.id.btnPost).performClick();
        // Copy of the upload keys the server holds before this post, used to spot the new upload
        // and then take it away.
        Set<String> known = new HashSet<>(server.settingMe.uploads.keySet());
        // The service starts the upload; the loop below steps the main looper so the app's
        // callbacks advance one at a time.
        Robolectric.buildService(UploadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // The app's callbacks wait on the main looper: the upload is taken back before the app publishes.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Runs one main-looper task per pass, or sleeps 5 ms when idle so background work can go
        // on, and stops as soon as the server's upload map grows; after 10 s the assertion fails
        // with timed out.
        for (long deadline = System.currentTimeMillis() + 10000; server.settingMe.uploads.size() == known.size(); ) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            if (main.isIdle()) {
                Thread.sleep(5);
            } else {
                main.runOneTask();
            }
        }
        // Drops every key added since the copy, so when the app then publishes, the server no
        // longer has the picture and refuses the post.
        server.settingMe.uploads.keySet().retainAll(known);

        RecyclerView pending = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_posting);
        // Position 1 is the refused post; position 0 is the item that stays after publishing, as
        // the final count of 1 shows. The wait ends when that row shows Retry.
        settle(() -> pending.findViewHolderForAdapterPosition(1) != null
                && pending.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_retry).getVisibility() == View.VISIBLE);
        View row = pending.findViewHolderForAdapterPosition(1).itemView;
        TextView title = row.findViewById(R.id.tv_title);
        assertEquals("Sending failed, please try again", title.getText().toString());
        assertEquals(row.findViewById(R.id.tv_retry).getLeft(), title.getRight()); // it wraps before Retry
        row.findViewById(R.id.tv_retry).performClick();
        // Retry starts the upload service again with retry set to true; the test runs that intent
        // as the system would.
        Intent retry = shadowOf(app).getNextStartedService();
        assertTrue(retry.getBooleanExtra("retry", false));
        Robolectric.buildService(UploadService.class, retry).create().startCommand(0, 1);
        settle(() -> contents(list).indexOf("Second try") == 0);
        // The pending list is back to its single item once the retried post is published.
        assertEquals(1, pending.getAdapter().getItemCount());
    }
}
