/*
 * Drives the app from its splash screen into MainActivity against the local API server and checks
 * that each of the four main tabs fills its list. The three runtime permissions are granted before
 * the splash runs. The intent the splash queues is read back and used to build MainActivity. For
 * each tab the test idles the main looper until the first RecyclerView under the page holds more
 * than one row, then prints the visible texts and renders the whole window to a PNG through save.
 */
package com.zensatra.kwallpaper;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensatra.kwallpaper.activity.SplashActivity;
import com.zensatra.kwallpaper.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: the app launched through SplashActivity (permissions granted) against the API
 * stand-in, followed into MainActivity; each tab is saved as a PNG under target/screens/ and what
 * it shows is printed. `mvn test -Dtest=AppStartTest` runs just this.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @Test
    public void splashLeadsToMainWhoseFourTabsFillFromTheServer() throws IOException {
        // The server is started before any activity exists, so the requests the tabs send on
        // creation have something to answer them.
        ApiServer.ensureStarted();
        // Permissions are granted before setupActivity, so the splash sees them already held; the
        // assertion below expects it to go straight on to MainActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);

        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Robolectric records started activities instead of launching them, so MainActivity is
        // built by hand from this intent; a null here means the splash started nothing.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Building from the splash's own intent carries along any extras it put on it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
        String[] tabs = main.getResources().getStringArray(R.array.main_tabs);
        assertEquals(4, tabs.length);
        for (int i = 0; i < tabs.length; i++) {
            // The page is selected before its fragment's view is read, so the pager has attached
            // it; the wait below still retries because the list may be added later.
            pager.setCurrentItem(i);
            final View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
            // Each tab's list fills from the stand-in's answer (more than a header row).
            Await.until(() -> firstList(page) != null && firstList(page).getAdapter().getItemCount() > 1);
            List<String> texts = new ArrayList<>();
            collectTexts(page, texts);
            // The row count is read again after the wait, so it is at least 2 here.
            System.out.println("Screen " + tabs[i] + ": " + firstList(page).getAdapter().getItemCount() + " rows, " + texts);
            // Saved only after the wait, so each picture shows the filled list, e.g. tab 0 goes to
            // target/screens/main_0.png.
            save(main, "main_" + i);
        }
    }

    /**
     * Depth-first, pre-order search: the view itself if it is a RecyclerView, otherwise the first
     * match among its children in index order. Null comes back for a leaf that is not a ViewGroup
     * or a tree with no list, which the wait condition checks before touching the adapter.
     */
    private static RecyclerView firstList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = firstList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collectTexts(View view, List<String> out) {
        // A hidden or gone view ends the walk for its whole subtree, so text inside an invisible
        // container is never collected, whatever its children's own visibility.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty TextViews are skipped, so the printed list holds only shown text, in layout order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Draws the window into target/screens/NAME.png. */
    static void save(Activity activity, String name) throws IOException {
        // Measuring with EXACTLY at the display size, then laying out, forces the decor view to
        // fill the screen before it is drawn. For w360dp at xhdpi the width is 720 pixels.
        View root = activity.getWindow().getDecorView();
        int w = activity.getResources().getDisplayMetrics().widthPixels;
        int h = activity.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs returns false when the directory already exists, which is harmless; only opening
        // the stream fails if the directory is still missing.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
