package about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.cybetro.grid_puzzle.hashi.HashiApp
import com.cybetro.grid_puzzle.hashi.R
import com.cybetro.grid_puzzle.shared.ui.about.AboutActivity
import com.google.android.material.button.MaterialButton
import databinding.AboutFragmentBinding
import java.util.Calendar
import views.ViewFinder
import widgets.setLinkText

class AboutFragment : Fragment() {
    /**
     * Holds the binding for the current view only; it is null before the view is created and again
     * after onDestroyView.
     */
    var binding: AboutFragmentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.about_fragment, container, false)
        // id of the child looked up last, reported when it is missing
        var missingId = R.id.aboutAuthorWebsite
        // Each lookup is nested in the previous one's success, and missingId is set just before
        // each lookup, so a fall-through leaves it on the failing id. For example, if
        // aboutCopyright is absent, the first two lookups succeed and missingId is aboutCopyright.
        val aboutAuthorWebsite = ViewFinder.findChildViewById(view, R.id.aboutAuthorWebsite) as Button?
        if (aboutAuthorWebsite != null) {
            missingId = R.id.aboutContact
            val aboutContact = ViewFinder.findChildViewById(view, R.id.aboutContact) as Button?
            if (aboutContact != null) {
                missingId = R.id.aboutCopyright
                val aboutCopyright = ViewFinder.findChildViewById(view, R.id.aboutCopyright) as TextView?
                if (aboutCopyright != null) {
                    missingId = R.id.aboutPrivacyPolicy
                    val aboutPrivacyPolicy =
                            ViewFinder.findChildViewById(view, R.id.aboutPrivacyPolicy) as MaterialButton?
                    if (aboutPrivacyPolicy != null) {
                        missingId = R.id.aboutPuzzleLogo
                        val aboutPuzzleLogo = ViewFinder.findChildViewById(view, R.id.aboutPuzzleLogo) as ImageView?
                        if (aboutPuzzleLogo != null) {
                            missingId = R.id.aboutRateApp
                            val aboutRateApp =
                                    ViewFinder.findChildViewById(view, R.id.aboutRateApp) as MaterialButton?
                            if (aboutRateApp != null) {
                                missingId = R.id.aboutVersion
                                val aboutVersion =
                                        ViewFinder.findChildViewById(view, R.id.aboutVersion) as TextView?
                                if (aboutVersion != null) {
                                    // Reached only when all seven children exist; the cast assumes
                                    // the layout's root is a ConstraintLayout, and the binding is
                                    // stored before its root is returned.
                                    return AboutFragmentBinding(
                                            view as ConstraintLayout, aboutAuthorWebsite, aboutContact,
                                            aboutCopyright, aboutPrivacyPolicy, aboutPuzzleLogo, aboutRateApp,
                                            aboutVersion
                                    ).also { binding = it }.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/name form, so the message names exactly
        // which view the layout lacks.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = requireActivity() as AboutActivity
        val app = activity.application as HashiApp
        // The drawable is loaded through the application context rather than the fragment's.
        val drawable = ContextCompat.getDrawable(app, R.drawable.ic_app_icon)
        binding!!.aboutPuzzleLogo.setImageDrawable(drawable)

        binding!!.aboutAuthorWebsite.setLinkText(requireContext().getString(R.string.about_author_website))
        binding!!.aboutContact.setLinkText(requireContext().getString(R.string.about_author_email))
        // Codes 0, 1 and 2 map to website, email and store in AboutClickListener; 3 falls into its
        // else branch, which opens the privacy policy.
        binding!!.aboutAuthorWebsite.setOnClickListener(AboutClickListener(activity, 0))
        binding!!.aboutContact.setOnClickListener(AboutClickListener(activity, 1))
        binding!!.aboutRateApp.setOnClickListener(AboutClickListener(activity, 2))
        binding!!.aboutPrivacyPolicy.setOnClickListener(AboutClickListener(activity, 3))

        // The year is read from the device clock each time the view is created.
        binding!!.aboutCopyright.text =
                "© ${Calendar.getInstance().get(Calendar.YEAR)} - Puzzle Studio"
        // Same puzzle-name-plus-version text that AboutClickListener puts in the email subject.
        binding!!.aboutVersion.text = (activity.application as HashiApp).getPuzzleName() + " 3.5.4"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy while the fragment object
        // lives on; any binding!! after this point throws.
        binding = null
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
