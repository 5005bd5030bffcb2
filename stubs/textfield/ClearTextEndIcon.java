// Stand-in for Material's insides (ClearTextEndIconDelegate), not public in the served Material.
package textfield;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The end icon that clears the text of the layout's EditText; it shows only while there is text.
 */
public final class ClearTextEndIcon {
    public final TextInputLayout textInputLayout;
    public final EditText editText;

    public ClearTextEndIcon(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
        this.editText = textInputLayout.getEditText();
    }

    public final void refreshIconState() {
        // Toggles at once, without Material's fade and scale animation.
        this.textInputLayout.setEndIconVisible(this.editText.getText().length() > 0);
    }
}
