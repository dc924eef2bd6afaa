/*
 * The start example (README): does the host's part under Robolectric. It starts the Application and LaunchActivity
 * with the Intent that names the screen (-Dscreen=class name; none opens the custom settings), lets the main looper
 * run, and saves a PNG of the window as target/screen.png. Its name keeps it out of the test run.
 */
package tg.televpn.messenger;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class);
        String screen = System.getProperty("screen", "");
        if (!screen.isEmpty()) intent.putExtra(LaunchActivity.EXTRA_FRAGMENT, screen);
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png of " + activity.actionBarLayout.fragmentsStack.get(0).getClass().getName());
    }
}
