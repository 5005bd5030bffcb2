// Stand-in for Play Core's PlayCoreDialogWrapperActivity, which shows the review dialog. The
// stand-in's review info skips the dialog, so nothing starts it.
package com.google.android.play.core.common;

import android.app.Activity;

public class PlayCoreDialogWrapperActivity extends Activity {
}
