/*
 * Drives MainActivity's first three tabs and the screens they open against the local API server.
 * The tab helper selects a pager page, and opened taps a view and reads the next started activity.
 * scrollToEnd keeps scrolling until the load-more footer reports the end, and pull fires a refresh
 * by hand. The server's stub data fixes the expected names and counts. Rating state lives in
 * PrefsUtils, so the rating test also depends on the order of its visits.
 */
package com.zensatra.kwallpaper.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zensatra.kwallpaper.ApiUrls;
import com.zensatra.kwallpaper.Await;
import com.zensatra.kwallpaper.MainActivity;
import com.zensatra.kwallpaper.R;
import com.zensatra.kwallpaper.activity.*;
import com.zensatra.kwallpaper.analytics.ApiRequests;
import com.zensatra.kwallpaper.analytics.ApiRequests.*;
import com.zensatra.kwallpaper.bean.model.VideoAlbum;
import com.zensatra.kwallpaper.bean.response.NewAlbumRspData;
import com.zensatra.kwallpaper.server.ApiServer;
import com.zensatra.kwallpaper.utils.IntentExtras;
import com.zensatra.kwallpaper.utils.PrefsUtils;
import com.zensatra.kwallpaper.utils.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Home, the VIP resources grid with its rating prompt, the categories, and the pages they open. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        // Each screen here loads its data from this server, so it must be up before any activity
        // is built.
        ApiServer.ensureStarted();
    }

    /**
     * Selecting page i first lets the pager create that fragment and its view before the adapter's
     * item is read.
     */
    private static View tab(MainActivity main, int i) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
        pager.setCurrentItem(i);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /**
     * getNextStartedActivity takes intents off a queue, so each call reads the activity started by
     * this tap, provided earlier intents were already consumed.
     */
    private static String opened(View tapped) {
        tapped.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getShortClassName();
    }

    /** Scrolls to the footer until it shows "no more"; gives the number of data rows. */
    private static int scrollToEnd(RecyclerView list) {
        // Each round scrolls to the last row, the footer, because that is what triggers the next
        // page load. The round ends once the footer's end view is visible, which means no more
        // pages remain.
        Await.until(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            View footer = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
            return footer != null && footer.findViewById(R.id.load_more_load_end_view) != null
                    && footer.findViewById(R.id.load_more_load_end_view).getVisibility() == View.VISIBLE;
        });
        // getData holds only the data items, so the footer row is not counted.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /**
     * A pull to refresh: the spinner shows and the layout's listener runs. (Robolectric never ends the
     * spinner's view animation, whose end is what calls the listener on a device.)
     */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // Setting refreshing first puts the layout in the state a real pull leaves it in. The
        // later wait for isRefreshing to turn false then shows that the reload finished.
        layout.setRefreshing(true);
        // The listener is kept in a private field, so reflection is the only way to reach it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void homeShowsItsAlbumsAndItsLinksOpenTheirPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = tab(main, 0);
        TextView title = (TextView) home.findViewById(R.id.weekly_title);
        // The title stays empty until the album response arrives, so the test waits before reading
        // it.
        Await.until(() -> title.getText().length() > 0);
        assertEquals("海边一周", title.getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.weekly_layout).getVisibility());
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.recommend_rv);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.common_refresh_recyclerview);
        // The weekly album is also the first item of the recommended grid.
        assertEquals("海边一周", ((VideoAlbum) ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().get(0)).getAlbumName());
        assertEquals(".activity.RecommendMoreActivity", opened(home.findViewById(R.id.recommend_more)));
        assertEquals(".activity.VipMoreActivity", opened(home.findViewById(R.id.vip_more)));
        assertEquals(".activity.VideoAlbumDetailActivity", opened(home.findViewById(R.id.weekly_layout)));
        assertEquals(".activity.VideoAlbumDetailActivity", opened(grid.getChildAt(0)));
        // Row 1 is scrolled to and awaited because rows exist only once the list has laid them
        // out.
        list.scrollToPosition(1);
        Await.until(() -> list.getLayoutManager().findViewByPosition(1) != null);
        View vip = list.getLayoutManager().findViewByPosition(1);
        assertEquals("影院时光", ((TextView) vip.findViewById(R.id.item_album_name)).getText().toString());
        assertEquals(".activity.VideoAlbumDetailActivity", opened(vip));
    }

    @Test
    public void vipResourcesPageToTheLastAndAVideoOpensItsPreview() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) tab(main, 1).findViewById(R.id.common_refresh_recyclerview);
        Await.until(() -> list.getAdapter().getItemCount() > 0);
        // The VIP tab pages through to its end with 8 rows in all.
        assertEquals(8, scrollToEnd(list));
        // Scrolling back re-creates row 0 so that it can be tapped.
        list.scrollToPosition(0);
        Await.until(() -> list.getChildCount() > 0 && list.getLayoutManager().findViewByPosition(0) != null);
        assertEquals(".activity.PreViewActivity", opened(list.getLayoutManager().findViewByPosition(0)));
    }

    @Test
    public void aVisitAfterFourAsksForARatingUntilRated() {
        // Opening time is now, and a stored count of 3 makes this the fourth visit.
        PrefsUtils.setOpenAppTime(System.currentTimeMillis());
        PrefsUtils.setFirstShowRecommendPageCount(3);
        ActivityController<MainActivity> visit = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = (RecyclerView) tab(visit.get(), 1).findViewById(R.id.common_refresh_recyclerview);
        Await.until(() -> list.getAdapter().getItemCount() > 0);
        // No rating dialog appears on this visit.
        assertNull(ShadowDialog.getLatestDialog());
        // Ending the visit raises the stored count to 4, which the next visit reads.
        visit.pause().stop().destroy();
        assertEquals(4, PrefsUtils.getFirstShowRecommendPageCount());

        ComponentName store = new ComponentName("com.android.vending", "Store");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addDataScheme("market");
        market.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(store, market);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MaterialDialog rate = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // Confirming before any stars are set only shows a toast, and the dialog stays open.
        rate.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("请先评分", ShadowToast.getTextOfLatestToast());
        assertTrue(rate.isShowing());
        ((AppCompatRatingBar) rate.getCustomView().findViewById(R.id.rate_stars)).setRating(5);
        // With 5 stars, confirming closes the dialog, records the rating and opens the app's
        // market page.
        rate.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(rate.isShowing());
        assertTrue(PrefsUtils.isRateApp());
        assertEquals("market://details?id=com.zensatra.kwallpaper", shadowOf(main).getNextStartedActivity().getDataString());
        // A later visit opens no new dialog, so the latest dialog is still the one already
        // answered.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(rate, ShadowDialog.getLatestDialog());
    }

    @Test
    public void categoriesShowTheirNamesAndOpenTheirPagedVideos() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) tab(main, 2).findViewById(R.id.classification_rv);
        // The grid holds 14 categories; the wait also needs a child view before one can be tapped.
        Await.until(() -> grid.getAdapter().getItemCount() == 14 && grid.getChildCount() > 0);
        assertEquals("动漫", ((TextView) grid.getChildAt(0).findViewById(R.id.item_class_name)).getText().toString());
        grid.getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        // The first category carries id 100.
        assertEquals(100, detail.getIntExtra(IntentExtras.classificationId, 0));

        // Robolectric records the intent without starting the activity, so the test builds the
        // detail screen from that same intent.
        ClassificationDetailActivity videos = Robolectric.buildActivity(ClassificationDetailActivity.class, detail).setup().get();
        assertEquals("动漫", videos.getSupportActionBar().getTitle());
        RecyclerView list = (RecyclerView) videos.findViewById(R.id.common_refresh_recyclerview);
        Await.until(() -> list.getAdapter().getItemCount() > 0);
        // This category's list ends after 3 videos.
        assertEquals(3, scrollToEnd(list));
        assertEquals(".activity.PreViewActivity", opened(list.getLayoutManager().findViewByPosition(0)));
    }

    @Test
    public void morePagesLoadPageByPageToTheEndAndRefreshReloadsPageOne() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Five more recommended albums (free, with a video), so the list has a second page.
        String id = "more" + System.nanoTime();
        Await.call(UserInfoCallback.class, cb -> ApiRequests.register(app, 0, id, "secret1", "dev", cb));
        // Saving the account as signed in makes the requests below act as that user.
        UserPrefs.saveUserInfo(true, id, "", "", "", "", "");
        for (int i = 0; i < 5; i++) {
            NewAlbumRspData album = Await.call(NewAlbumCallback.class, cb -> ApiRequests.createAlbum(app, "More", "", cb));
            // Each new album gets a video before the loop moves on.
            Await.call(UploadVideoCallback.class, cb -> ApiRequests.uploadVideo(app, album.getBody().getAlbum().getAlbumId(), "v", "",
                    ApiUrls.BASE_URL + "files/sample.mp4", ApiUrls.BASE_URL + "files/blue.png", cb));
        }
        RecommendMoreActivity more = Robolectric.setupActivity(RecommendMoreActivity.class);
        RecyclerView list = (RecyclerView) more.findViewById(R.id.common_refresh_recyclerview);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        Await.until(() -> adapter.getItemCount() > 0);
        // The first page holds 6 albums, and more than 6 after scrolling proves a second page
        // loaded.
        assertEquals(6, adapter.getData().size());
        assertTrue(scrollToEnd(list) > 6);
        list.scrollToPosition(0);
        Await.until(() -> list.getLayoutManager().findViewByPosition(0) != null);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) more.findViewById(R.id.common_refresh);
        // The refresh replaces the list with page one only, so the count falls back to 6.
        pull(refresh);
        Await.until(() -> !refresh.isRefreshing());
        assertEquals(6, adapter.getData().size());

        VipMoreActivity vip = Robolectric.setupActivity(VipMoreActivity.class);
        RecyclerView vipList = (RecyclerView) vip.findViewById(R.id.common_refresh_recyclerview);
        Await.until(() -> vipList.getAdapter().getItemCount() > 0);
        // The VIP "more" list has a single row.
        assertEquals(1, scrollToEnd(vipList));
    }
}
