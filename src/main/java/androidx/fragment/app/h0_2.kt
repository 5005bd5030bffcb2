package androidx.fragment.app

import android.app.Activity
import androidx.activity.OnBackPressedCallback

/** The puzzle screen's back callback: back closes the screen, as the up button does. */
class h0_2(private val activity: Activity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        activity.finish()
    }
}
