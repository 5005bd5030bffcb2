// Stand-in for Material's insides (PasswordToggleEndIconDelegate), not public in the served Material.
package textfield;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The end icon that shows or masks the password in the layout's EditText; it is activated while
 * the password shows.
 */
public final class PasswordToggleEndIcon {
    public final TextInputLayout textInputLayout;
    public final EditText editText;

    public PasswordToggleEndIcon(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
        this.editText = textInputLayout.getEditText();
    }

    public final void refreshIconState() {
        this.textInputLayout.setEndIconActivated(!(this.editText.getTransformationMethod() instanceof PasswordTransformationMethod));
    }
}
