/*
 * Covers ImageUtils' category names, rounded and circular crops, and file-name extraction from
 * urls. Crop results are checked by pixels of solid colour bands drawn by the bands helper. Names
 * come from the app's resources, so the test needs the application context.
 */
package com.zensatra.kwallpaper.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.danikula.videocache.ProxyCacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUtilsTest {

    @Test
    public void categoryIdsFrom100To113HaveNamesAndOthersGiveEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("动漫", ImageUtils.getCategoryName(context, 100));
        assertEquals("萌宝", ImageUtils.getCategoryName(context, 112));
        assertEquals("影视台词", ImageUtils.getCategoryName(context, 113));
        // Ids just outside 100 to 113 give an empty name.
        assertEquals("", ImageUtils.getCategoryName(context, 99));
        assertEquals("", ImageUtils.getCategoryName(context, 114));
    }

    /** Three vertical bands (wide) or two horizontal halves (tall) tell which part was kept. */
    private static Bitmap bands(int w, int h, int... colors) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Paint p = new Paint();
        for (int i = 0; i < colors.length; i++) {
            p.setColor(colors[i]);
            if (w > h) {
                // For a 120-pixel-wide image with three colours, band 1 covers x from 40 to 80.
                c.drawRect(w * i / colors.length, 0, w * (i + 1) / colors.length, h, p);
            } else {
                c.drawRect(0, h * i / colors.length, w, h * (i + 1) / colors.length, p);
            }
        }
        return b;
    }

    @Test
    public void roundedCropKeepsTheCentreOfWideAndTheTopOfTallImages() {
        // The 120 by 40 image is cut to a 40 by 40 square from its centre, x 40 to 80, so its
        // middle is green.
        Bitmap wide = ImageUtils.toRoundedBitmap(bands(120, 40, Color.RED, Color.GREEN, Color.BLUE), 4f);
        assertEquals(40, wide.getWidth());
        assertEquals(40, wide.getHeight());
        assertEquals(Color.GREEN, wide.getPixel(20, 20));

        Bitmap tall = ImageUtils.toRoundedBitmap(bands(40, 80, Color.RED, Color.BLUE), 4f);
        assertEquals(40, tall.getHeight());
        // The 40 by 80 image has red at y 0 to 40; keeping the top square makes y 38 red.
        assertEquals(Color.RED, tall.getPixel(20, 38));

        assertNull(ImageUtils.toRoundedBitmap(null, 4f));
    }

    @Test
    public void cornersOutsideTheShapeAreTransparentAndACircleCutsMoreThanRoundedCorners() {
        Bitmap rounded = ImageUtils.toRoundedBitmap(bands(40, 40, Color.RED), 4f);
        Bitmap circle = ImageUtils.toCircleBitmap(bands(40, 40, Color.RED));

        // With radius 4, pixel (3,3) is about 0.7 from the corner arc's centre at (4,4), so it is
        // kept, while (0,0) lies outside.
        assertEquals(0, Color.alpha(rounded.getPixel(0, 0)));
        assertEquals(Color.RED, rounded.getPixel(3, 3));
        assertEquals(0, Color.alpha(circle.getPixel(0, 0)));
        // The circle's radius is 20 around (20,20), and (3,3) is about 24 from that centre, so it
        // is cut.
        assertEquals(0, Color.alpha(circle.getPixel(3, 3)));
        assertEquals(Color.RED, circle.getPixel(20, 20));
    }

    @Test
    public void fileNameIsBetweenTheLastSlashAndDotOrTheUrlsMd5WhenEmpty() {
        // The dot inside "a.b" is ignored because the last dot comes after the last slash.
        assertEquals("clip", ImageUtils.getFileName("http://127.0.0.1:8360/a.b/clip.mp4"));
        // The name between the slash and ".mp4" is empty, so the url's MD5 is used instead.
        assertEquals(ProxyCacheUtils.computeMD5("http://h/v/.mp4"), ImageUtils.getFileName("http://h/v/.mp4"));
        try {
            // Here the last dot comes before the last slash, which gives a begin index past the
            // end index.
            ImageUtils.getFileName("http://h/v.d/clip");
            fail("a dot before the last slash must throw");
        } catch (StringIndexOutOfBoundsException expected) {
        }
    }
}
