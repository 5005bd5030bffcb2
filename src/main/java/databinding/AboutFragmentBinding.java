/*
 * Holds the views of the about fragment. It has no inflate or bind of its own, so whoever creates
 * it finds each view and passes it in. getRoot returns the layout the fragment shows.
 */
package databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

/** The views of about_fragment, looked up by AboutFragment. */
public final class AboutFragmentBinding {
    private final ConstraintLayout rootView;
    public final Button aboutAuthorWebsite;
    public final Button aboutContact;
    public final TextView aboutCopyright;
    public final MaterialButton aboutPrivacyPolicy;
    public final ImageView aboutPuzzleLogo;
    public final MaterialButton aboutRateApp;
    public final TextView aboutVersion;

    /**
     * Takes the views in field order. The two Button parameters, the two MaterialButton parameters
     * and the two TextView parameters share types, so swapped arguments still compile.
     */
    public AboutFragmentBinding(ConstraintLayout rootView, Button aboutAuthorWebsite, Button aboutContact,
            TextView aboutCopyright, MaterialButton aboutPrivacyPolicy, ImageView aboutPuzzleLogo,
            MaterialButton aboutRateApp, TextView aboutVersion) {
        this.rootView = rootView;
        this.aboutAuthorWebsite = aboutAuthorWebsite;
        this.aboutContact = aboutContact;
        this.aboutCopyright = aboutCopyright;
        this.aboutPrivacyPolicy = aboutPrivacyPolicy;
        this.aboutPuzzleLogo = aboutPuzzleLogo;
        this.aboutRateApp = aboutRateApp;
        this.aboutVersion = aboutVersion;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
