/*
 * Walks the three pages of phone registration against the local API server. Step 1 verifies the
 * phone with an SMS code, step 2 sets a password and registers, and step 3 sets a name and avatar
 * or skips. The code is not returned to the app, so verifyPhone captures System.out while
 * requesting it and parses the line the server prints. setUp builds one RegisterPhoneActivity with
 * a fresh phone number, tearDown destroys it, and progress is followed through the ViewPager's
 * current item. The helpers must be called in order: setPassword expects verifyPhone to have moved
 * the pager to the second page.
 */
package com.zensatra.kwallpaper.activity.account;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.yalantis.ucrop.UCropActivity;
import com.zensatra.kwallpaper.Await;
import com.zensatra.kwallpaper.MainActivity;
import com.zensatra.kwallpaper.PrefKeys;
import com.zensatra.kwallpaper.R;
import com.zensatra.kwallpaper.server.ApiServer;
import com.zensatra.kwallpaper.utils.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Phone registration's three steps against the API stand-in, which prints the SMS code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterPhoneActivityTest {

    /**
     * Static, so it keeps rising across the tests of one run. Together with the clock digits it
     * keeps each phone number unregistered.
     */
    private static int next = 0;
    private ActivityController<RegisterPhoneActivity> controller;
    private RegisterPhoneActivity screen;
    private ViewPager pager;
    private String phone;

    @Before
    public void setUp() {
        ApiServer.ensureStarted();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE);
        controller = Robolectric.buildActivity(RegisterPhoneActivity.class).setup();
        screen = controller.get();
        pager = (ViewPager) screen.findViewById(R.id.activity_phone_register_viewpager);
        // "139", then the last four digits of the clock time zero-padded, then the counter. For
        // example, a time ending in 0042 with next at 3 gives 13900420003.
        phone = String.format("139%04d%04d", System.currentTimeMillis() % 10000, next++);
    }

    /** Ends the screen, so it and its steps leave the event bus. */
    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private View view(int id) {
        return screen.findViewById(id);
    }

    private void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Step 1: asks for the code, reads it where the stand-in prints it, types it and goes on. */
    private void verifyPhone() {
        type(R.id.register_phone, phone);
        // The old stream is restored in finally, so a failed wait does not leave System.out
        // redirected for later tests.
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // autoflush true sends each printed line into the buffer before it is parsed.
        System.setOut(new PrintStream(printed, true));
        try {
            // Clearing toasts first means the wait below succeeds only on this request's toast,
            // not on one left from an earlier call.
            ShadowToast.reset();
            view(R.id.register_get_code).performClick();
            Await.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setOut(console);
        }
        // Only the code printed for this test's phone is matched, so output for other numbers in
        // the buffer is ignored.
        Matcher code = Pattern.compile("\\[SMS] code for " + phone + ": (\\d+)").matcher(printed.toString());
        assertTrue(code.find());
        type(R.id.register_sms_code, code.group(1));
        view(R.id.register_step1_next).performClick();
        Await.until(() -> pager.getCurrentItem() == 1);
    }

    /** Step 2: a password registers the account and leads to step 3. */
    private void setPassword() {
        // Step 2 shows the phone number verified in step 1.
        assertEquals(phone, text(R.id.register_step2_text));
        type(R.id.register_password, "secret1");
        view(R.id.register_next_step).performClick();
        Await.until(() -> pager.getCurrentItem() == 2);
        // Step 3 shows the phone number as the new user id.
        assertEquals(phone, text(R.id.register_userid));
    }

    private void pressBack() {
        // Down and up are both sent to make one full back press.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private void assertMainStartedFor(String name) {
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Main starts a cleared task, so registration does not stay behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        assertTrue(UserPrefs.isLoggedIn());
        assertEquals(phone, UserPrefs.readUserId());
        assertEquals(name, UserPrefs.getUserName());
    }

    @Test
    public void threeStepsRegisterNameAndAvatarTheUserAndOpenMain() {
        verifyPhone();
        setPassword();
        // The avatar: the picked image goes through the crop step and is uploaded on completion.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        view(R.id.login_layout_imageview_ll).performClick();
        // The first activity started for a result is the image picker. Its result is fed back with
        // the local file's Uri as data.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        Uri image = Uri.fromFile(new File("stubs/server/data/files/green.png").getAbsoluteFile());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The crop activity is only created, and whatever result code and intent it holds at that
        // point are handed back to the screen as the crop result.
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop).create().get();
        shadowOf(screen).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Clears the picker and crop intents so the later peek sees only the start of Main.
        shadowOf(screen).clearNextStartedActivities();
        type(R.id.register_username, "Neo");
        view(R.id.login_gohome).performClick();
        // peek rather than get leaves the intent for assertMainStartedFor to read.
        Await.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertMainStartedFor("Neo");
        String icon = screen.getSharedPreferences(PrefKeys.LOGIN_MSG, Context.MODE_PRIVATE).getString(PrefKeys.USER_ICON, "");
        // The message argument prints the saved icon URL when it does not start with the server's
        // files path.
        assertTrue(icon, icon.startsWith("http://127.0.0.1:8360/files/"));
    }

    @Test
    public void skipOnStepThreeOpensMainAsRegistered() {
        verifyPhone();
        // A five-character password is refused locally, and the pager stays on step 2 so
        // setPassword can run next.
        type(R.id.register_password, "12345");
        view(R.id.register_next_step).performClick();
        assertEquals("密码太简单了，至少需要6个字符", ShadowToast.getTextOfLatestToast());
        setPassword();
        // A name of 14 letters is refused as too long.
        type(R.id.register_username, "abcdefghijklmn");
        view(R.id.login_gohome).performClick();
        assertEquals("名字太长了", ShadowToast.getTextOfLatestToast());
        view(R.id.fragment_register_step3_skip).performClick();
        // After skipping, the user name is the phone number.
        assertMainStartedFor(phone);
    }

    @Test
    public void backGoesToStepOneThenAsksBeforeLeavingStepThree() {
        verifyPhone();
        // Back on step 2 returns to step 1, so the phone must be verified again before going on.
        pressBack();
        assertEquals(0, pager.getCurrentItem());
        verifyPhone();
        setPassword();
        // On step 3, back shows a confirmation dialog instead of changing page; confirming it
        // finishes the screen.
        pressBack();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(screen.isFinishing());
    }
}
