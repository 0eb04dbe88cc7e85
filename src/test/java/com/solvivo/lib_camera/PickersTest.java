/*
 * Tests the picture pickers against a content provider registered under the media store's
 * authority. That provider answers every query from a static list of eleven file paths, refilled
 * before each test. The album, feedback album, avatar picker and gallery are opened by route or
 * built directly. Taps go through tap, which scrolls a grid until the row is bound. The chosen
 * pictures are observed on the event bus, in a shared constants list, or in the activity result,
 * depending on the screen.
 */
package com.solvivo.lib_camera;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solvivo.lib_apidata.BackendTest;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_apidata.entities.camerabean.SelectImagesBean;
import com.solvivo.lib_camera.ui.RozAlbumActivity;
import com.solvivo.lib_camera.ui.TakeAPicturePreActivity;
import com.solvivo.lib_common.TestRoutes;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.module_gallery.GalleryParentActivity;
import com.solvivo.module_postfile.avatar.UserAvatarSelActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.solvivo.module_ugc.UgcTest.next;
import static com.solvivo.module_ugc.UgcTest.picture;
import static com.solvivo.module_ugc.UgcTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The album, avatar and gallery screens over the phone's pictures. */
public class PickersTest extends BackendTest {

    /**
     * The Robolectric application, used to register routes, grant permissions and open the
     * camera's output file.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The phone's media store (the host's part): the pictures it holds, newest first. */
    public static class Media extends ContentProvider {
        /**
         * Static, so the provider instance Robolectric creates and the tests read the same list.
         * setUp clears and refills it before each test.
         */
        public static final List<String> pictures = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns follow the caller's projection. Rows follow the list's order, and the
            // selection, arguments and sort order are ignored.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : pictures) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // DATA gets the full path, DISPLAY_NAME the part after the last slash, and
                    // every other column the value 1. For a path ending in /m3.png, that gives the
                    // path itself, m3.png and 1.
                    row[i] = projection[i].equals(MediaStore.MediaColumns.DATA) ? path
                            : projection[i].equals(MediaStore.MediaColumns.DISPLAY_NAME) ? path.substring(path.lastIndexOf('/') + 1) : 1;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * The write methods do nothing; the pickers only read.
         */
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        TestRoutes.init(app);
        // Clearing first keeps the list at exactly eleven entries, m0.png to m10.png in that
        // order.
        Media.pictures.clear();
        for (int i = 0; i < 11; i++) {
            Media.pictures.add(picture("m" + i + ".png"));
        }
        // Registered under MediaStore.AUTHORITY so that the pickers' media queries reach Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // Storage permission is granted up front so the pickers read media without a permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void tap(RecyclerView grid, int position) throws Exception {
        // Scrolling first lets the row be bound. Off-screen rows have no view holder, so settle
        // waits until one exists at that position.
        grid.scrollToPosition(position);
        settle(() -> grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Nine pictures at most go to a post; they come back on the bus for the post screen. */
    @Test
    public void theAlbumHandsOnAtMostNinePictures() throws Exception {
        List<SelectImagesBean> picked = new ArrayList<>();
        // Subscribed before the screen opens, so that no published selection is missed.
        EventBus.getInstance().observe(SelectImagesBean.class).subscribe(picked::add);
        RouteNavigator.openTakePicturePreview();
        TakeAPicturePreActivity album = next(TakeAPicturePreActivity.class);
        RecyclerView grid = album.findViewById(R.id.rv_media);
        // Twelve items: the eleven pictures plus a camera tile at position 0, which the next test
        // taps.
        assertEquals(12, grid.getAdapter().getItemCount());
        // Positions 1 to 10 are ten pictures. The tenth tap goes over the limit of nine and shows
        // the maxnum_image toast.
        for (int i = 1; i <= 10; i++) {
            tap(grid, i);
        }
        assertEquals(album.getString(R.string.maxnum_image), ShadowToast.getTextOfLatestToast());
        album.findViewById(R.id.tv_done).performClick();
        assertEquals(1, picked.size());
        // The nine chosen pictures are positions 1 to 9, which are list entries 0 to 8, in tap
        // order.
        assertEquals(Media.pictures.subList(0, 9), picked.get(0).getSelectPath());
        assertEquals("TakePic", picked.get(0).getType());
    }

    /** The camera tile's picture is picked with the ticked ones; a cancelled camera picks nothing. */
    @Test
    public void theCameraTilesPictureIsPickedWithTheTickedOnes() throws Exception {
        List<SelectImagesBean> picked = new ArrayList<>();
        EventBus.getInstance().observe(SelectImagesBean.class).subscribe(picked::add);
        RouteNavigator.openTakePicturePreview();
        TakeAPicturePreActivity album = next(TakeAPicturePreActivity.class);
        RecyclerView grid = album.findViewById(R.id.rv_media);
        // Ticks the first picture, then taps the camera tile at position 0.
        tap(grid, 1);
        tap(grid, 0);
        Intent camera = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A cancelled camera must publish nothing on the bus.
        shadowOf(album).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertTrue(picked.isEmpty());
        // the camera writes its picture to the handed file and answers OK, as the system's would
        try (OutputStream file = app.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            file.write(new byte[]{1, 2, 3});
        }
        shadowOf(album).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // The ticked picture comes first and the camera's file second. A length of 3 bytes shows
        // the second path is the file written above.
        List<String> paths = picked.get(0).getSelectPath();
        assertEquals(Media.pictures.get(0), paths.get(0));
        assertEquals(3, new File(paths.get(1)).length());
        assertTrue(album.isFinishing());
    }

    /** The feedback album keeps three pictures at most. */
    @Test
    public void theFeedbackAlbumKeepsThreePictures() throws Exception {
        // CAMERAMEDIAS is a shared static list holding the feedback album's picks. It is cleared
        // so that picks from earlier tests do not count.
        Constants.CAMERAMEDIAS.clear();
        RozAlbumActivity album = Robolectric.buildActivity(RozAlbumActivity.class).setup().get();
        RecyclerView grid = album.findViewById(R.id.rv_media);
        // Four taps at positions 0 to 3. The fourth is refused with the max_3_photos toast,
        // leaving three picks.
        for (int i = 0; i < 4; i++) {
            tap(grid, i);
        }
        assertEquals(3, Constants.CAMERAMEDIAS.size());
        assertEquals(album.getString(R.string.max_3_photos), ShadowToast.getTextOfLatestToast());
    }

    /** A picture picked for the avatar comes back as the result's path. */
    @Test
    public void theAvatarPickerReturnsThePickedPicture() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Request code 1 and a null extra are passed. The test only needs the started intent, to
        // build the picker from it.
        RouteNavigator.openAvatar(caller, 1, null);
        Intent open = shadowOf(caller).getNextStartedActivityForResult().intent;
        UserAvatarSelActivity picker = Robolectric.buildActivity(UserAvatarSelActivity.class, open).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rvImageList);
        // The avatar grid fills asynchronously, again with twelve items.
        settle(() -> grid.getAdapter().getItemCount() == 12);
        // Tapping position 3 returns list entry 2, so this grid's first item is not a picture.
        tap(grid, 3);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Media.pictures.get(2), shadowOf(picker).getResultIntent().getStringExtra("path"));
    }

    /** The gallery opens at the given picture and saves that one. */
    @Test
    public void theGallerySavesThePictureShown() throws Exception {
        List<ImageItem> images = Arrays.asList(new ImageItem(640, 360, 0, server.root + "files/gal0.png"),
                new ImageItem(640, 360, 0, server.root + "files/gal1.png"), new ImageItem(640, 360, 0, server.root + "files/gal2.png"));
        // Index 2 opens the last of the three images, hence the 3/3 counter.
        RouteNavigator.openGallery(images, 2, true);
        GalleryParentActivity gallery = next(GalleryParentActivity.class);
        assertEquals("3/3", ((TextView) gallery.findViewById(R.id.text)).getText().toString());
        gallery.findViewById(R.id.save).performClick();
        settle(() -> gallery.getString(R.string.saveto).equals(ShadowToast.getTextOfLatestToast()));
        // The first image's file was never requested, so opening at index 2 and saving did not
        // load it.
        assertEquals(0, requestsTo("/files/gal0.png"));
    }
}
