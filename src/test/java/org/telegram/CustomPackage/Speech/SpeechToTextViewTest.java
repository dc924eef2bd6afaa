/*
 * Checks SpeechToTextView's children and listener calls. Child 0 is the record circle: touch down
 * reports recording started and touch up reports it stopped. Child 1 reports its clicks as a
 * settings click. Child 3 is the TextView that shows the description. The view is built as an
 * anonymous subclass, and the listener answers true to isReady.
 */
package org.telegram.CustomPackage.Speech;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpeechToTextViewTest {

    @Test
    public void recordCircleReportsStartAndStopAndSettingsButtonItsClick() {
        List<String> events = new ArrayList<>();
        SpeechToTextView view = new SpeechToTextView(Robolectric.buildActivity(Activity.class).setup().get()) {};
        view.setListener(new SpeechToTextView.Listener() {
            public boolean isReady() {
                return true;
            }

            public void onSettingsClick() {
                events.add("settings");
            }

            public void onRecordingChanged(boolean recording) {
                events.add(recording ? "start" : "stop");
            }
        });
        view.setDescriptionText("Hold to speak");

        // A down and then an up event at (10, 10) with times of 0, dispatched straight to child 0.
        view.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        view.getChildAt(1).performClick();
        // The order shows that start and stop come from the touch pair before the settings click.
        assertEquals(List.of("start", "stop", "settings"), events);
        assertEquals("Hold to speak", ((TextView) view.getChildAt(3)).getText().toString());
    }
}
