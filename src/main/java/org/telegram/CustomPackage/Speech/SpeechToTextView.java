/*
 * Builds a speech-input panel with a press-to-record circle in the middle, a settings button to
 * its left, a clear button to its right and a description line along the bottom. Pressing the
 * circle calls startRecording, and releasing or cancelling calls stopRecording. Each one switches
 * the circle between the 0.4 idle scale and full scale, sets its wave level and reports the new
 * state to the Listener. The clear button gives a haptic tap on release, or repeated taps while
 * held, and every tap is gated by Listener.isReady. The paints and mic drawable are outer-class
 * fields that get their colors in RecordCircle's constructor, so the circle is created first in
 * the constructor.
 */
package org.telegram.CustomPackage.Speech;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public abstract class SpeechToTextView extends FrameLayout {
    private Listener listener;
    /**
     * Both flags are shared between the clear button's touch handler and the tick chain in
     * scheduleLongPress, which runs on the UI thread.
     */
    private boolean touching, longPressFired;
    /**
     * Holds the most recently posted tick, so UP or CANCEL can cancel whichever repeat is pending.
     */
    private Runnable longPressTick;
    private boolean recording;
    /**
     * Field initializers run before the constructor body, so these paints already exist when
     * RecordCircle's constructor sets their colors.
     */
    private Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG), outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecordCircle recordCircle;
    private ImageView settingsButton, clearButton;
    private TextView descriptionView;

    private Drawable micDrawable;

    public SpeechToTextView(Context context) {
        super(context);

        recordCircle = new RecordCircle(context);
        recordCircle.setScale(0.4f);
        // The 10 bottom margin lifts the circle above the description line, and the side buttons
        // use the same margin so all three stay on one row.
        addView(recordCircle, LayoutHelper.createFrame(124, 124, Gravity.CENTER, 0, 0, 0, 10));

        settingsButton = new ImageView(context);
        settingsButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        settingsButton.setColorFilter(new PorterDuffColorFilter(Theme.getColor(Theme.key_settingsIcon), PorterDuff.Mode.MULTIPLY));
        settingsButton.setImageResource(R.drawable.msg_settings);
        settingsButton.setBackground(Theme.createCircleSelectorDrawable(AndroidUtilities.dp(48), 0, Theme.getColor(Theme.key_buttonSelector)));
        // A right margin of 90 shifts this button left of center, mirroring the clear button's
        // left margin of 90.
        addView(settingsButton, LayoutHelper.createFrame(48, 48, Gravity.CENTER, 0, 0, 90, 10));
        settingsButton.setOnClickListener(view -> {
            if (listener != null) listener.onSettingsClick();
        });

        clearButton = new ImageView(context) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touching = true;
                    longPressFired = false;
                    // The first repeat comes 350 ms after the press, so a quick tap ends before
                    // any tick fires.
                    scheduleLongPress(350);
                    clearButton.setBackground(Theme.createCircleDrawable(AndroidUtilities.dp(48), Theme.getColor(Theme.key_buttonSelector)));
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    touching = false;
                    AndroidUtilities.cancelRunOnUIThread(longPressTick);
                    // The single release tap only happens when no repeat tick fired, so a hold
                    // does not end with one extra tap.
                    if (!longPressFired && listener != null && listener.isReady())
                        clearButton.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                    clearButton.setBackground(Theme.createCircleDrawable(AndroidUtilities.dp(48), 0));
                }
                // Returning true claims the whole gesture, so this view keeps getting the UP or
                // CANCEL that ends the repeat chain.
                super.onTouchEvent(event);
                return true;
            }
        };
        clearButton.setImageResource(R.drawable.smiles_tab_clear);
        clearButton.setColorFilter(new PorterDuffColorFilter(Theme.getColor(Theme.key_clearIcon), PorterDuff.Mode.MULTIPLY));
        clearButton.setScaleType(ImageView.ScaleType.CENTER);
        clearButton.setBackground(Theme.createCircleSelectorDrawable(AndroidUtilities.dp(48), 0, Theme.getColor(Theme.key_buttonSelector)));
        addView(clearButton, LayoutHelper.createFrame(48, 48, Gravity.CENTER, 90, 0, 0, 10));

        descriptionView = new TextView(context);
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        descriptionView.setTextColor(Theme.getColor(Theme.key_descriptionText));
        descriptionView.setTypeface(AndroidUtilities.getTypeface());
        addView(descriptionView, LayoutHelper.createFrame(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0, 0, 4));
    }

    // While the button is held, repeats the action with a shrinking delay.
    private void scheduleLongPress(int delay) {
        AndroidUtilities.runOnUIThread(longPressTick = () -> {
            // The chain ends when the finger lifts: UP and CANCEL clear touching and cancel the
            // pending tick.
            if (!touching) return;
            if (listener != null && listener.isReady())
                clearButton.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
            longPressFired = true;
            // The delays go 350, 250, 150 and 50 ms, and every later tick waits 50 ms.
            scheduleLongPress(Math.max(50, delay - 100));
        }, delay);
    }

    public void startRecording() {
        recording = true;
        // Level 100 maps to a target of 1, so the outer wave grows toward dp(62) at full scale
        // over about 150 ms.
        recordCircle.setLevel(100);
        recordCircle.setScale(1f);
        if (listener != null) {
            listener.onRecordingChanged(true);
        }
    }

    public void stopRecording() {
        // This guard means a stop with no recording running sends no callback. startRecording has
        // no such guard, so it notifies on every call.
        if (!recording) return;
        recording = false;
        recordCircle.setLevel(0);
        recordCircle.setScale(0.4f);
        if (listener != null) {
            listener.onRecordingChanged(false);
        }
    }

    public void setDescriptionText(String text) {
        descriptionView.setText(text);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        boolean isReady();
        void onSettingsClick();
        void onRecordingChanged(boolean recording);
    }

    private class RecordCircle extends View {

        private float scale, level, targetLevel, levelStep;
        private long lastTime;

        public RecordCircle(Context context) {
            super(context);
            innerPaint.setColor(Theme.getColor(Theme.key_recordCircle));
            outerPaint.setColor(Theme.getColor(Theme.key_recordWave));
            micDrawable = getResources().getDrawable(R.drawable.input_mic).mutate();
            micDrawable.setColorFilter(new PorterDuffColorFilter(Theme.getColor(Theme.key_micIcon), PorterDuff.Mode.MULTIPLY));
        }

        public void setLevel(double value) {
            targetLevel = (float) Math.min(100, value) / 100f;
            // The step is measured per millisecond and covers the whole distance in 150 ms. For
            // example, going from 0 to 1 gives a step of 1/150, so after a 30 ms frame the level
            // is 0.2.
            levelStep = (targetLevel - level) / 150f;
            // Resetting the clock here makes the first frame's dt start at this call, not at the
            // previous draw.
            lastTime = System.currentTimeMillis();
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cX = getMeasuredWidth() / 2, cY = getMeasuredHeight() / 2;
            float size, alpha;
            // Grow in while fading in, then bounce slightly around full size
            if (scale <= 0.5f) {
                // At the idle scale of 0.4, size and alpha are both 0.8. At 0.75 the size dips to
                // 0.9, and at 1 it is back to 1.0.
                size = scale / 0.5f;
                alpha = size;
            } else if (scale <= 0.75f) {
                size = 1f - ((scale - 0.5f) / 0.25f) * 0.10f;
                alpha = 1f;
            } else {
                size = 0.9f + ((scale - 0.75f) / 0.25f) * 0.10f;
                alpha = 1f;
            }


            long dt = System.currentTimeMillis() - lastTime;
            // The level moves by step times elapsed ms and is clamped at the target, so long
            // frames cannot overshoot. The invalidate keeps asking for frames until the level
            // arrives.
            if (targetLevel != level) {
                level += levelStep * dt;
                if (levelStep > 0) {
                    if (level > targetLevel) level = targetLevel;
                } else if (level < targetLevel) {
                    level = targetLevel;
                }
                invalidate();
            }
            lastTime = System.currentTimeMillis();

            // The wave is skipped at level 0. Otherwise its radius grows with both level and
            // scale: at level 1 and scale 1 it is dp(62).
            if (level != 0)
                canvas.drawCircle(getMeasuredWidth() / 2f, cY, (AndroidUtilities.dp(42) + AndroidUtilities.dp(20) * level) * scale, outerPaint);

            // The inner circle follows the eased size curve rather than the raw scale, which gives
            // it the slight bounce between 0.5 and 1.
            canvas.drawCircle(getMeasuredWidth() / 2f, cY, AndroidUtilities.dp(42) * size, innerPaint);
            // The mic icon is centered at its intrinsic size and does not grow with the circle;
            // only its alpha follows the scale.
            micDrawable.setBounds(
                    (int) (cX - micDrawable.getIntrinsicWidth() / 2),
                    (int) (cY - micDrawable.getIntrinsicHeight() / 2),
                    (int) (cX + micDrawable.getIntrinsicWidth() / 2),
                    (int) (cY + micDrawable.getIntrinsicHeight() / 2)
            );
            // alpha = 0.8 gives 204.
            micDrawable.setAlpha((int) (alpha * 0xFF));
            micDrawable.draw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Any press on the circle starts recording, and both release and cancel stop it, so an
            // interrupted gesture does not leave recording on.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startRecording();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                stopRecording();
            }
            return true;
        }

        @Keep
        public void setScale(float scale) {
            this.scale = scale;
            invalidate();
        }
    }
}
