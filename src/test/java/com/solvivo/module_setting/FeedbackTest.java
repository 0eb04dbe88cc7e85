/*
 * Opens the feedback form through its route, with media handed in or picked in the album, and
 * checks what reaches the server. Files for media are made in the app cache, and open passes them
 * to RouteNavigator.openFeedBack and builds the started activity. A submit starts an upload
 * service that Robolectric does not run by itself, so each test builds and starts it by hand and
 * waits for the form to finish. The server's last recorded feedback is then searched as text.
 */
package com.solvivo.module_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_camera.PickersTest;
import com.solvivo.lib_camera.ui.RozAlbumActivity;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.upload.UploadIntentService;
import com.solvivo.lib_common.widget.MkitHeadView;
import com.solvivo.module_setting.view.FeedBackPostActivity;
import com.solvivo.module_setting.view.PostPreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The feedback form, opened by its route with the media picked in the album. */
public class FeedbackTest extends ScreenTest {


    /**
     * Makes a real file with unique name and content, wrapped as CameraMedia with its path, name
     * and modification time.
     */
    private CameraMedia media(String name, int type) throws Exception {
        // The nanoTime prefix keeps two calls with the same name from writing to one file.
        File file = new File(app.getCacheDir(), System.nanoTime() + name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write((name + System.nanoTime()).getBytes("UTF-8"));
        }
        // type is set apart from the constructor: 0 is used for pictures and 1 for videos in these
        // tests.
        CameraMedia media = new CameraMedia(file.getPath(), name, file.lastModified());
        media.setType(type);
        return media;
    }

    private FeedBackPostActivity open(CameraMedia... picked) {
        List<CameraMedia> media = new ArrayList<>();
        for (CameraMedia m : picked) {
            media.add(m);
        }
        // The media list goes into the route's intent, which next then builds into the form.
        RouteNavigator.openFeedBack(media, "", "", "me");
        return next(FeedBackPostActivity.class);
    }

    private static void fill(Activity form, String text, String whatsapp) {
        ((EditText) form.findViewById(R.id.edtContent)).setText(text);
        ((EditText) form.findViewById(R.id.contacts_edt)).setText(whatsapp);
        // The submit click runs the form's own checks on text and number.
        form.findViewById(R.id.feedback_submit_tv).performClick();
    }

    @Test
    public void feedbackUploadsItsPictureAndVideoThenPostsThem() throws Exception {
        FeedBackPostActivity form = open(media("shot.png", 0), media("clip.mp4", 1));
        RecyclerView grid = form.findViewById(R.id.rvImage);
        // The two handed items plus the add tile give three grid items.
        assertEquals(3, grid.getAdapter().getItemCount());

        fill(form, "The video stops at 10 s", "9876543210");
        Intent upload = shadowOf(app).getNextStartedService();
        // Robolectric records the started service without running it, so it is created and given
        // one start command here.
        Robolectric.buildService(UploadIntentService.class, upload).create().startCommand(0, 1);
        waitFor(form::isFinishing);
        assertEquals("Submitted, thank you", ShadowToast.getTextOfLatestToast());
        // The feedback the server received last is the one just sent.
        String sent = server.settingMe.feedbacks.get(server.settingMe.feedbacks.size() - 1);
        assertTrue(sent, sent.contains("\"content\":\"The video stops at 10 s\"") && sent.contains("\"contacts\":\"9876543210\""));
        // Both uploaded files must appear as URLs under the server's upload path.
        assertTrue(sent, sent.contains(".png") && sent.contains(".mp4") && sent.contains(server.root + "files/up/"));
    }

    /** An empty form whose add tile opened the album, where two pictures were picked and Done tapped. */
    private ActivityController<FeedBackPostActivity> formWithTwoAlbumPicks() throws Exception {
        // Clears the shared list of picked media so an earlier test's picks do not reach this
        // form.
        Constants.CAMERAMEDIAS.clear();
        PickersTest.Media.pictures.clear();
        PickersTest.Media.pictures.add(media("first.png", 0).getPath());
        PickersTest.Media.pictures.add(media("second.png", 0).getPath());
        // The album reads from MediaStore, so the test provider serving the two pictures is
        // registered under its authority.
        Robolectric.setupContentProvider(PickersTest.Media.class, MediaStore.AUTHORITY);
        RouteNavigator.openFeedBack(new ArrayList<>(), "", "", "me");
        ActivityController<FeedBackPostActivity> form = Robolectric.buildActivity(FeedBackPostActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        RecyclerView grid = form.get().findViewById(R.id.rvImage);
        // On an empty form the only tile is the add tile, and tapping it opens the album.
        grid.getChildAt(0).findViewById(R.id.img_material).performClick();
        RozAlbumActivity album = next(RozAlbumActivity.class);
        RecyclerView pictures = album.findViewById(R.id.rv_media);
        // Ticks the first two pictures in the album's list.
        PickersTest.tap(pictures, 0);
        PickersTest.tap(pictures, 1);
        album.findViewById(R.id.tv_done).performClick();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedBackPostActivity.class.getName(), back.getComponent().getClassName());
        form.newIntent(back); // the form is singleTask: Android brings it to the front with the new intent
        return form;
    }

    /** The form's add tile opens the album; Done brings the form back with the two picks, which go with the feedback. */
    @Test
    public void twoPicturesPickedInTheAlbumAreUploadedWithTheFeedback() throws Exception {
        ActivityController<FeedBackPostActivity> form = formWithTwoAlbumPicks();
        RecyclerView grid = form.get().findViewById(R.id.rvImage);
        // Two picks plus the add tile make three grid items.
        assertEquals(3, grid.getAdapter().getItemCount());

        fill(form.get(), "Two screenshots of the bug", "");
        Intent upload = shadowOf(app).getNextStartedService();
        Robolectric.buildService(UploadIntentService.class, upload).create().startCommand(0, 1);
        waitFor(form.get()::isFinishing);
        String sent = server.settingMe.feedbacks.get(server.settingMe.feedbacks.size() - 1);
        assertTrue(sent, sent.contains("\"content\":\"Two screenshots of the bug\""));
        // Splitting on the upload URL prefix gives three parts when it occurs twice, for example
        // "a", "x.png b", "y.png c".
        assertEquals(sent, 3, sent.split(java.util.regex.Pattern.quote(server.root + "files/up/")).length);
    }

    @Test
    public void aWhatsAppNumberOtherThanTenDigitsOrNoTextSendsNothing() throws Exception {
        FeedBackPostActivity form = open();
        // A five-digit number is rejected before anything is sent.
        fill(form, "Hello", "98765");
        assertEquals("Please enter a 10-digit phone number", ShadowToast.getTextOfLatestToast());
        // Text of only spaces counts as no text.
        fill(form, "   ", "");
        // Neither submit started the upload service.
        assertNull(shadowOf(app).getNextStartedService());
        // the grid keeps its add tile
        assertEquals(1, ((RecyclerView) form.findViewById(R.id.rvImage)).getAdapter().getItemCount());
    }

    /** A pick unticked in the album that is then left by its back arrow can still be deleted from the form. */
    @Test
    public void aPictureUntickedInAnAlbumLeftByBackIsStillDeletedFromTheForm() throws Exception {
        ActivityController<FeedBackPostActivity> form = formWithTwoAlbumPicks();
        RecyclerView grid = form.get().findViewById(R.id.rvImage);
        // Both specs are 0, which is UNSPECIFIED mode, so the grid lays out every tile and
        // getChildAt can reach each one.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // The third tile reopens the album, as the check below confirms.
        grid.getChildAt(2).findViewById(R.id.img_material).performClick();
        RozAlbumActivity again = next(RozAlbumActivity.class);
        // Unticks the second picture.
        PickersTest.tap(again.findViewById(R.id.rv_media), 1);
        again.findViewById(R.id.iv_back).performClick();
        // Pausing and resuming the form runs its resume step, as when returning from the album.
        form.pause().resume();
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // Deletes the second tile, which leaves one pick and the add tile.
        grid.getChildAt(1).findViewById(R.id.img_delete_material).performClick();
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void aPictureOfTheFormIsPreviewedFullScreen() throws Exception {
        FeedBackPostActivity form = open(media("a.png", 0), media("b.png", 0));
        RecyclerView grid = form.findViewById(R.id.rvImage);
        // Taps the second picture, so the preview is expected to open on it.
        grid.getChildAt(1).findViewById(R.id.img_material).performClick();
        PostPreActivity preview = next(PostPreActivity.class);
        assertEquals(2, ((RecyclerView) preview.findViewById(R.id.rv_postpre)).getAdapter().getItemCount());
        MkitHeadView head = preview.findViewById(R.id.mkit_head);
        // The header's second child shows position over total, here 2 of 2.
        assertEquals("2/2", ((android.widget.TextView) head.getChildAt(1)).getText().toString());
    }
}
