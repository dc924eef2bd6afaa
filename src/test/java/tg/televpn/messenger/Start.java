/*
 * The start example (README): does the host's part under Robolectric. It starts the Application and LaunchActivity
 * with the Intent that names the screen (-Dscreen=class name; none opens the custom settings) or the folder whose
 * icon to choose (-Dfolder=id), or shows the premium sheet as the host does (-Dpremium=mode, with two example plans),
 * or puts the speech-to-text panel at the bottom as the host's chat input does (-Dspeech=1), lets the main looper
 * run, and saves a PNG of the top window as target/screen.png. Its name keeps it out of the test run.
 */
package tg.televpn.messenger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import com.telvetec.Models.SubscriptionPlan;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.CustomPackage.Speech.SpeechToTextView;
import org.telegram.CustomPackage.Utils.PremiumBottomSheet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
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
        String folder = System.getProperty("folder", "");
        if (!folder.isEmpty()) intent.putExtra(LaunchActivity.EXTRA_FOLDER_ID, Integer.parseInt(folder));
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, intent).setup().visible().get();
        String premium = System.getProperty("premium", "");
        if (!premium.isEmpty()) {
            new PremiumBottomSheet(0, activity, Integer.parseInt(premium), Arrays.asList(
                    new SubscriptionPlan(0, 1, 2990000, "USD"), new SubscriptionPlan(1, 12, 24990000, "USD")), null) {}.show();
        }
        if (!System.getProperty("speech", "").isEmpty()) {
            SpeechToTextView panel = new SpeechToTextView(activity) {};
            panel.setDescriptionText("Hold the circle and speak");
            panel.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
            activity.addContentView(panel, LayoutHelper.createFrame(-1, 220, Gravity.BOTTOM));
        }
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png of " + (root == activity.getWindow().getDecorView()
                ? activity.actionBarLayout.fragmentsStack.get(activity.actionBarLayout.fragmentsStack.size() - 1).getClass().getName()
                : dialog.getClass().getName()));
    }
}
