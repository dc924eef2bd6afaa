/* Stand-in for the messenger host's main window. */
package org.telegram.ui;

import android.app.Activity;

public class LaunchActivity extends Activity {
}
