/*
 * Checks the login screen against the local API server, using the seeded account 13800000001 with
 * password 123456. setUp starts the server and grants READ_PHONE_STATE, and each test then opens a
 * fresh LoginActivity through open(). Helpers type into fields by id and tap buttons; the results
 * are read from the latest toast, the saved UserPrefs or the next started activity. Saved user
 * info written before open() decides what the screen shows: the typed-account form, the saved
 * account with its avatar, or an immediate jump to MainActivity. Native graphics mode lets the
 * avatar test read real pixel colours from the loaded bitmap.
 */
package com.zensatra.kwallpaper.activity.account;

import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensatra.kwallpaper.Await;
import com.zensatra.kwallpaper.MainActivity;
import com.zensatra.kwallpaper.R;
import com.zensatra.kwallpaper.server.ApiServer;
import com.zensatra.kwallpaper.utils.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The login screen against the API stand-in (seed user 13800000001 / 123456). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginActivityTest {

    /**
     * Image served by the local server. saveUserInfo receives it in both of its image fields.
     */
    private static final String AVATAR = "http://127.0.0.1:8360/files/green.png";
    /**
     * Set by open(). Every helper reads views from it, so open() must run first in each test.
     */
    private LoginActivity screen;

    @Before
    public void setUp() {
        ApiServer.ensureStarted();
        // The permission is granted before the screen is built, so the activity has it from its
        // first start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE);
    }

    private void open() {
        screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private View view(int id) {
        return screen.findViewById(id);
    }

    /** Taps login, lets its one-second delay pass and waits for what the server's answer brings. */
    private void tapLogin() {
        view(R.id.login_login).performClick();
        // Advances the main looper by one second of virtual time so the delayed request goes out.
        // The button being enabled again is then taken as the sign that the answer has been
        // handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Await.until(() -> view(R.id.login_login).isEnabled());
    }

    private void assertMainStarted() {
        // getNextStartedActivity removes the intent it returns, so each call sees a later start or
        // null.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void typedAccountSignsInAndOpensMain() {
        open();
        type(R.id.login_account, "13800000001");
        type(R.id.login_password, "123456");
        tapLogin();
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Main starts a cleared task, so the login screen does not stay behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        assertTrue(UserPrefs.isLoggedIn());
        assertEquals("13800000001", UserPrefs.readUserId());
        // Only id and password were typed, so the user name must come from the server's account
        // data.
        assertEquals("小壁", UserPrefs.getUserName());
    }

    @Test
    public void savedAccountShowsItsAvatarAndIdAndSignsInWithThatId() {
        UserPrefs.saveUserInfo(false, "13800000001", "小壁", AVATAR, AVATAR, "", "");
        open();
        // With a saved account, the typed-account row is hidden and the avatar block with the
        // saved id is shown instead.
        assertEquals(View.GONE, view(R.id.login_account_rl).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.login_layout_imageview_ll).getVisibility());
        assertEquals("13800000001", ((TextView) view(R.id.login_userid)).getText().toString());
        // The saved avatar (a green square on the stand-in) replaces the placeholder.
        ImageView avatar = (ImageView) view(R.id.login_layout_imageview);
        // The pixel at (24, 24) is sampled only once the drawable is a bitmap, so the placeholder
        // cannot pass the check.
        Await.until(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(24, 24) == Color.rgb(40, 170, 60));

        // The server's refusal reaches the screen as a toast and keeps the user here.
        type(R.id.login_password, "654321");
        tapLogin();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // null means no activity was started after the refused login.
        assertNull(shadowOf(screen).getNextStartedActivity());

        type(R.id.login_password, "123456");
        tapLogin();
        assertMainStarted();
        assertTrue(UserPrefs.isLoggedIn());
    }

    @Test
    public void switchAccountGoesBackToTheTypedAccount() {
        UserPrefs.saveUserInfo(false, "13800000001", "小壁", AVATAR, AVATAR, "", "");
        open();
        view(R.id.activity_login_switch_account).performClick();
        assertEquals(View.VISIBLE, view(R.id.login_account_rl).getVisibility());
        assertEquals(View.GONE, view(R.id.login_layout_imageview_ll).getVisibility());
        assertEquals(View.GONE, view(R.id.activity_login_switch_account).getVisibility());
        // The typed account is now the one sent, not the saved id.
        type(R.id.login_account, "13899999999");
        type(R.id.login_password, "123456");
        tapLogin();
        // This account does not exist on the server, so the toast proves the typed id was sent
        // rather than the saved one.
        assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedInUserGoesStraightToMain() {
        // The logged-in flag is true, the avatar goes in the third argument and the token in the
        // last, and the rest are empty.
        UserPrefs.saveUserInfo(true, "13800000001", "小壁", AVATAR, "", "", "token");
        open();
        assertMainStarted();
        // The screen finishes at once, so it never waits for input.
        assertTrue(screen.isFinishing());
        // The session gives back the avatar and the token that were saved under their names.
        assertEquals(AVATAR, UserPrefs.getUserAvatar());
        assertEquals("token", UserPrefs.getUserToken());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        open();
        // The login button stays hidden until the password field has text; a single space is
        // enough to show it.
        assertEquals(View.GONE, view(R.id.login_login).getVisibility());
        type(R.id.login_password, " ");
        assertEquals(View.VISIBLE, view(R.id.login_login).getVisibility());
        view(R.id.login_login).performClick();
        // Checks run locally in order, account first and then password, so each empty field gets
        // its own toast.
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        type(R.id.login_account, "13800000001");
        view(R.id.login_login).performClick();
        // A password made only of a space is still refused as empty.
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // The button stays enabled because no request was sent.
        assertTrue(view(R.id.login_login).isEnabled());
        type(R.id.login_password, "");
        assertEquals(View.GONE, view(R.id.login_login).getVisibility());
    }
}
