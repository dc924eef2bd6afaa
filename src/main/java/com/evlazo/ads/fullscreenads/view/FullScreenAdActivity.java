/*
 * Adds nothing to BaseAdActivity except making onCreate final, so subclasses cannot override it.
 */
package com.evlazo.ads.fullscreenads.view;

import android.os.Bundle;

public class FullScreenAdActivity extends BaseAdActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
