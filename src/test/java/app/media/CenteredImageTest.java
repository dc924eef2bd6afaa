/*
 * Checks that CenteredImage lays out its first child, which holds the bitmap, in the middle of its
 * own bounds.
 */
package app.media;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CenteredImageTest {

    @Test
    public void bitmapSitsInTheCentre() {
        CenteredImage image = new CenteredImage(RuntimeEnvironment.getApplication());
        image.setImageBitmap(Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888));
        int size = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        image.measure(size, size);
        image.layout(0, 0, 100, 100);

        View child = image.getChildAt(0);
        // A 20 by 10 bitmap in a 100 by 100 view: left is (100 - 20) / 2 = 40 and top is (100 -
        // 10) / 2 = 45.
        assertEquals(40, child.getLeft());
        assertEquals(45, child.getTop());
    }
}
