package com.evlazo.ads.fullscreenads.view;

import android.app.Activity;

/**
 * Base of the full-screen ad screens.
 */
public class BaseAdActivity extends Activity {
}
