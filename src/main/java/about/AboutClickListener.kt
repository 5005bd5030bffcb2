/*
 * Handles taps on the about screen's controls, with the action code fixed at construction choosing
 * the effect. Code 0 opens a web page, 1 composes an email, 2 opens this app's store page, and any
 * other value opens the privacy policy page.
 */
package about

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import links.browse
import links.openStore
import com.cybetro.grid_puzzle.hashi.HashiApp
import com.cybetro.grid_puzzle.hashi.R
import com.cybetro.grid_puzzle.shared.ui.about.AboutActivity
import com.google.android.material.snackbar.Snackbar

class AboutClickListener(
        private val activity: AboutActivity,
        private val action: Int
): View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> activity.browse("https://puzzlestudio.example/puzzle_games")
            1 -> {
                val app = activity.application as HashiApp
                // ACTION_SENDTO with a bare "mailto:" URI keeps the handler choice to mail apps;
                // the subject is the puzzle name followed by the version text, matching what the
                // about screen shows.
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("mailto:")
                    putExtra(Intent.EXTRA_EMAIL, arrayOf("contact@puzzlestudio.example"))
                    putExtra(Intent.EXTRA_SUBJECT, app.getPuzzleName() + " 3.5.4")
                }
                // startActivity throws ActivityNotFoundException when no app handles the intent;
                // the catch shows a short snackbar instead of letting the tap crash the screen.
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    val binding = activity.binding
                    val text = binding.rootLayout.resources.getText(R.string.about_no_email_client_error)
                    Snackbar.make(binding.rootLayout, text, Snackbar.LENGTH_SHORT).show()
                }
            }
            2 -> {
                // The running app's own package name, so the store page opened is this app's
                // listing.
                val packageName = (activity.application as HashiApp).packageName
                activity.openStore(packageName)
            }
            else -> activity.browse("https://puzzlestudio.example/puzzle_games/privacy_policy")
        }
    }
}
