package screens

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import com.cybetro.grid_puzzle.hashi.R
import com.cybetro.grid_puzzle.shared.ui.about.AboutActivity
import com.google.android.material.snackbar.Snackbar
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The about screen: version, year, and the intent behind each link. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
class AboutTest {
    private val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()

    private fun click(id: Int): Intent? {
        activity.findViewById<TextView>(id)!!.performClick()
        // nextStartedActivity removes the intent it returns, so each click sees only its own
        // intent.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun showsVersionAndYearAndEachLinkStartsItsIntent() {
        savePng(activity, "about")
        assertEquals("Hashi 3.5.4", activity.findViewById<TextView>(R.id.aboutVersion)!!.text.toString())
        val year = Calendar.getInstance().get(Calendar.YEAR)
        assertEquals("© $year - Puzzle Studio", activity.findViewById<TextView>(R.id.aboutCopyright)!!.text.toString())

        assertEquals(Uri.parse("https://puzzlestudio.example/puzzle_games"), click(R.id.aboutAuthorWebsite)!!.data)
        // The contact link sends a SENDTO intent that carries the address as its first recipient
        // and the version text as its subject.
        val mail = click(R.id.aboutContact)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("contact@puzzlestudio.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        assertEquals("Hashi 3.5.4", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals(Uri.parse("market://details?id=com.cybetro.grid_puzzle.hashi"), click(R.id.aboutRateApp)!!.data)
        assertEquals(Uri.parse("https://puzzlestudio.example/puzzle_games/privacy_policy"), click(R.id.aboutPrivacyPolicy)!!.data)
    }

    @Test
    fun withNoMailAppASnackbarSaysSo() {
        // Intents that no installed app handles now fail as they do on a device.
        shadowOf(activity.application).checkActivities(true)
        assertEquals(null, click(R.id.aboutContact))
        // Runs whatever the failed click posted to the main thread before the snackbar text is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // snackbar_text is Material's id for the message view inside a snackbar. It is searched
        // under the activity's root layout.
        val text = activity.binding.rootLayout.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals(activity.getString(R.string.about_no_email_client_error), text!!.text.toString())
    }
}
