package com.telvetec.Models;

import android.content.Intent;

/**
 * An Intent that a notification runs when it is tapped.
 */
public class IntentAction {

    private Intent intent;

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
