/*
 * Tests profile editing for a Google-type user that setUp logs in before each test. The me tab's
 * name row opens NewEditUserInfoActivity; fields are filled through EditSomeMessageActivity and
 * wheel pickers, and an avatar goes through the album result, the crop request and
 * UploadAvatarService. Saved values are read back by reopening the editor, from the server's
 * upload map and through UserDataRepository. One test binds a phone number, first one that belongs
 * to another user, then a free one.
 */
package com.solvivo.module_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solvivo.lib_apidata.BackendTest;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.UserSettingInfoBean;
import com.solvivo.lib_apidata.repository.UserDataRepository;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_common.TestRoutes;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.user.UserAccountManager;
import com.solvivo.lib_common.upload.UploadAvatarService;
import com.solvivo.lib_common.widget.BottomNavigator;
import com.solvivo.lib_common.widget.WheelView.view.WheelView;
import com.solvivo.module_freebuzz.view.MainActivity;
import com.solvivo.module_user.view.EditSomeMessageActivity;
import com.solvivo.module_user.view.EditUserProfileActivity;
import com.solvivo.module_user.view.NewEditUserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ProfileTest extends BackendTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestRoutes.init(app);
        // English is chosen so the toasts and labels compared below match.
        SharedPrefUtil.saveString(app, "language", "en");
        // Logs in Asha with id g-profile and type 5 through the repository and waits until the
        // outcome holds data.
        Outcome<BaseEntity<User>> login = call(new UserDataRepository(app).login("Asha", "", "g-profile", "5"));
        waitFor(() -> login.data != null);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Dialog views are found through its window, as the dialogs here are read.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.getWindow().findViewById(id)).getText().toString();
    }

    /** Types into the one-field editor the row opened and hands its answer back. */
    private static void editField(NewEditUserInfoActivity editor, int row, int field, String value) {
        // The row starts EditSomeMessageActivity for a result; it is built from that request, and
        // its result code and intent are handed back with the same request intent so the request
        // code matches.
        editor.findViewById(row).performClick();
        ShadowActivity.IntentForResult open = shadowOf(editor).getNextStartedActivityForResult();
        EditSomeMessageActivity message = Robolectric.buildActivity(EditSomeMessageActivity.class, open.intent).setup().get();
        ((EditText) message.findViewById(field)).setText(value);
        message.findViewById(R.id.tv_save).performClick();
        shadowOf(editor).receiveResult(open.intent, shadowOf(message).getResultCode(), shadowOf(message).getResultIntent());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Opens a picker by its row, turns its wheel and confirms. */
    private static void pick(NewEditUserInfoActivity editor, int row, int value) {
        editor.findViewById(row).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        View title = picker.findViewById(R.id.rl_title);
        // The wheel is found by position: the first child of the second child of the title's
        // grandparent.
        WheelView wheel = (WheelView) ((ViewGroup) ((ViewGroup) title.getParent().getParent()).getChildAt(1)).getChildAt(0);
        // A negative value leaves the wheel as it is, so only confirming is done, as for the age
        // below.
        if (value >= 0) {
            wheel.setValue(value);
        }
        picker.findViewById(R.id.tv_finish).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * The album (another issue's screen) hands back a picture, the system's crop writes its output,
     * and the upload service the editor starts runs as the system would run it.
     */
    private void uploadAvatar(NewEditUserInfoActivity editor) throws Exception {
        File picture = new File(app.getCacheDir(), "picked.png");
        // The 40x40 bitmap is written as the album's picture and again as the crop output.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picture));
        // Calls onActivityResult directly with request code 1 and the picture under path, as the
        // album returns it.
        editor.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("path", picture.getPath()));
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        // The crop request names its output file in EXTRA_OUTPUT; writing a PNG there plays the
        // system crop's part before its OK result.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(output.getPath()));
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, null);
        List<String> events = new ArrayList<>();
        // Subscribes before the service runs, so the success event is not missed.
        EventBus.getInstance().observe(Event.class).subscribe(event -> events.add(event.getName()));
        Intent upload = shadowOf(app).getNextStartedService();
        Robolectric.buildService(UploadAvatarService.class, upload).create().startCommand(0, 1);
        waitFor(() -> events.contains("upload_avatar_success"));
    }

    private NewEditUserInfoActivity openEditor(ActivityController<MainActivity> main) throws Exception {
        main.get().findViewById(free.news.videos.R.id.tv_name).performClick();
        ShadowActivity.IntentForResult open = shadowOf(main.get()).getNextStartedActivityForResult();
        // Request code 102 marks the editor launch; the login screen uses 101.
        assertEquals(102, open.requestCode);
        shadowOf(app).clearNextStartedActivities();
        NewEditUserInfoActivity editor = Robolectric.buildActivity(NewEditUserInfoActivity.class, open.intent).setup().get();
        // The name comes from the server, so waiting for it marks the editor as loaded.
        waitFor(() -> !text(editor, R.id.txt_user_name).isEmpty());
        return editor;
    }

    @Test
    public void meTabOpensTheProfileEditorWhoseChangesTheStandInKeeps() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigator.TabLayout) main.get().findViewById(free.news.videos.R.id.tab_layout_bottom)).getTab(2).performClick();
        ShadowLooper.idleMainLooper();
        NewEditUserInfoActivity editor = openEditor(main);
        assertEquals("Asha", text(editor, R.id.txt_user_name));

        editor.findViewById(R.id.tv_save).performClick();
        // Saving before the fields are filled shows a toast and stays open.
        assertEquals("Please complete your profile first", ShadowToast.getTextOfLatestToast());

        editField(editor, R.id.rl_user_edit_name, R.id.edit_user_name, "Asha Rao");
        editField(editor, R.id.rl_user_edit_des, R.id.edit_user_des, "Reads the news");
        // Wheel value 1 reads back as Male and 4 as Bachelor's degree; age keeps its default and
        // reads back as a yyyy-MM-dd date.
        pick(editor, R.id.rl_user_edit_gender, 1);
        pick(editor, R.id.rl_user_edit_edu, 4);
        pick(editor, R.id.rl_user_edit_age, -1);
        uploadAvatar(editor);
        editor.findViewById(R.id.tv_save).performClick();
        waitFor(editor::isFinishing);

        // Hands MainActivity OK for the editor request, then reopens the editor to read what the
        // server kept.
        shadowOf(main.get()).receiveResult(editor.getIntent(), Activity.RESULT_OK, null);
        NewEditUserInfoActivity again = openEditor(main);
        assertEquals("Asha Rao", text(again, R.id.txt_user_name));
        assertEquals("Bachelor's degree", text(again, R.id.txt_user_edu));
        assertEquals("Male", text(again, R.id.txt_user_gender));
        assertEquals("Reads the news", text(again, R.id.txt_user_des));
        assertTrue(text(again, R.id.txt_user_age).matches("\\d{4}-\\d{2}-\\d{2}"));
        assertEquals("Asha Rao", text(main.get(), free.news.videos.R.id.tv_name));
        // The avatar stored in prefs is among the values in the server's upload map.
        assertTrue(server.settingMe.uploads.containsValue(SharedPrefUtil.getString(app, "avatar", "")));
    }

    @Test
    public void theEditorBindsATypedNumberAndRefusesOneThatSignsInAnotherUser() throws Exception {
        // The phone user logs in first so +919000000021 belongs to another account, then Asha logs
        // in again as the current user.
        Outcome<BaseEntity<User>> other = call(new UserDataRepository(app).login("+919000000021", "", "+919000000021", "3"));
        waitFor(() -> other.data != null);
        Outcome<BaseEntity<User>> asha = call(new UserDataRepository(app).login("Asha", "", "g-profile", "5"));
        waitFor(() -> asha.data != null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigator.TabLayout) main.get().findViewById(free.news.videos.R.id.tab_layout_bottom)).getTab(2).performClick();
        ShadowLooper.idleMainLooper();
        NewEditUserInfoActivity editor = openEditor(main);

        editor.findViewById(R.id.rl_user_edit_bind).performClick();
        // Binding the other user's number opens the already-bound dialog; confirming it closes it
        // and a free number is typed.
        typePhoneNumber(editor, 10001, "9000000021");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog bound = ShadowDialog.getLatestDialog();
        assertEquals(editor.getString(R.string.hasbind_txt), text(bound, R.id.message));
        bound.getWindow().findViewById(R.id.btn_confirm).performClick();
        typePhoneNumber(editor, 10001, "9000000022");
        waitFor(() -> !text(editor, R.id.txt_user_bind).isEmpty());
        // The bind row shows +9190, five asterisks and the last four digits, while prefs keep the
        // full +919000000022.
        assertEquals("+9190*****0022", text(editor, R.id.txt_user_bind));
        assertEquals("+919000000022", SharedPrefUtil.getString(app, "phoneNumber", ""));
    }

    @Test
    public void editProfileByRouteSavesNameAndDescriptionAndRefusesAnEmptyName() throws Exception {
        User user = UserAccountManager.getInstance().getCurrentUser();
        // The current user goes through the route as the profile to edit, and its nickname fills
        // the field.
        ARouter.getInstance().build("/user/activity/editprofile").withObject("user", user).navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        EditUserProfileActivity edit = Robolectric.buildActivity(EditUserProfileActivity.class, intent).setup().get();
        assertEquals(user.getNickname(), ((EditText) edit.findViewById(R.id.edt_nickname)).getText().toString());

        ((EditText) edit.findViewById(R.id.edt_nickname)).setText("");
        // An empty nickname is refused with a toast.
        edit.findViewById(R.id.tv_save).performClick();
        assertEquals("Please enter a nickname", ShadowToast.getTextOfLatestToast());

        ((EditText) edit.findViewById(R.id.edt_nickname)).setText("Asha R");
        ((EditText) edit.findViewById(R.id.edt_description)).setText("News & videos");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        edit.findViewById(R.id.tv_save).performClick();
        waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        Outcome<BaseEntity<UserSettingInfoBean>> stored = call(new UserDataRepository(app).getLoginUserInfo());
        waitFor(() -> stored.data != null);
        // The server gives the nickname back with + where the space was, while the description
        // reads back as typed.
        assertEquals("Asha+R", stored.data.getData().getNickname());
        assertEquals("News & videos", stored.data.getData().getDescription());
    }
}
