/*
 * Tests the fourth tab of MainActivity, whose view is itself a RecyclerView of album groups. The
 * public static helpers handle signing in, opening screens, laying lists out, tapping dialog
 * entries and collecting visible text. texts turns the group list into one string, so the checks
 * compare ordered runs of visible words. Creating an album is tried first signed out, then with an
 * empty name, then with a real name. Collecting album 1 on its own screen changes the groups shown
 * on the still-open tab.
 */
package com.zensatra.kwallpaper.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.TextView;

import com.afollestad.materialdialogs.*;
import com.zensatra.kwallpaper.*;
import com.zensatra.kwallpaper.R;
import com.zensatra.kwallpaper.activity.VideoAlbumDetailActivity;
import com.zensatra.kwallpaper.activity.account.LoginActivity;
import com.zensatra.kwallpaper.analytics.ApiRequests;
import com.zensatra.kwallpaper.bean.model.VideoAlbum;
import com.zensatra.kwallpaper.server.ApiServer;
import com.zensatra.kwallpaper.utils.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;

/** Mine, MainActivity's fourth tab: the album groups and creating an album. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /** Signs out, or signs in a new account made on the stand-in. */
    public static void signIn(boolean newUser) {
        ApiServer.ensureStarted();
        // A sign-out stores an empty id; only a new user gets a registered, unique id.
        String id = newUser ? "m" + System.nanoTime() : "";
        if (newUser) Await.call(ApiRequests.UserInfoCallback.class, cb -> ApiRequests.register(RuntimeEnvironment.getApplication(), 0, id, "pw", "dev", cb));
        // The first argument stores whether the user counts as signed in.
        UserPrefs.saveUserInfo(newUser, id, "", "", "", "", "");
    }

    public static <A extends Activity> A open(Class<A> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The album carries only an id and an owner.
     */
    public static VideoAlbumDetailActivity detail(long id, String owner) {
        VideoAlbum album = new VideoAlbum();
        album.setAlbumId(id);
        album.setUserid(owner);
        return open(VideoAlbumDetailActivity.class, new Intent().putExtra(IntentExtras.album, album));
    }

    /** Lays the list out, so its rows exist. */
    public static RecyclerView laidOut(RecyclerView list) {
        // An exact 3000 by 3000 size gives every row room, so all of them get views and getChildAt
        // can reach any position.
        int size = View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 3000, 3000);
        return list;
    }

    /** Taps an entry of the list dialog on top. */
    public static void choose(int position) {
        // Dialog lists are not laid out by themselves under Robolectric, so the list is laid out
        // before its child is tapped.
        laidOut(((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView()).getChildAt(position).performClick();
    }

    /** The texts a user sees in view, in order, each followed by a space. */
    public static String texts(View view) {
        // A hidden view adds nothing, and neither does any view inside it.
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        String s = "";
        // For a view that is not a group, the loop runs zero times and the result is empty.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            s += texts(((ViewGroup) view).getChildAt(i));
        }
        return s;
    }

    @Test
    public void groupsAndCreatingAnAlbum() {
        signIn(false);
        ViewPager pager = (ViewPager) open(MainActivity.class, new Intent()).findViewById(R.id.main_viewpager);
        pager.setCurrentItem(3);
        RecyclerView list = (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView();
        Await.until(() -> list.getAdapter().getItemCount() > 1);
        assertTrue(texts(laidOut(list)).contains("我创建的专辑 新建 + 新建专辑 我收藏的专辑 还没有收藏的专辑 推荐专辑 "));
        // Row 1 holds the create button; the same view is tapped again after signing in.
        View create = list.getChildAt(1).findViewById(R.id.main_create_title_more);
        create.performClick();
        choose(0);
        // Signed out, the first entry leads to the login screen.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        signIn(true);
        create.performClick();
        choose(0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        create.performClick();
        choose(0);
        MaterialDialog name = (MaterialDialog) ShadowDialog.getLatestDialog();
        name.getInputEditText().setText("Trip");
        name.getActionButton(DialogAction.POSITIVE).performClick();
        // The new album appears under the created group with 0 videos.
        Await.until(() -> texts(laidOut(list)).contains("新建 Trip 0 个视频 我收藏的专辑 还没有"));

        // Collecting (on the album's screen) reloads the groups: no recommended ones now.
        shadowOf(detail(1, "10000")).clickMenuItem(R.id.menu_album_collect);
        Await.until(() -> texts(laidOut(list)).endsWith("我收藏的专辑 海边一周 2 个视频 "));
    }
}
