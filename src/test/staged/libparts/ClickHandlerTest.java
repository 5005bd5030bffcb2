package libparts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.method.PasswordTransformationMethod;
import android.view.ContextThemeWrapper;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import textfield.ClearTextEndIcon;
import textfield.PasswordToggleEndIcon;

import ui.ClickHandler;

@RunWith(RobolectricTestRunner.class)
public class ClickHandlerTest {
    TextInputLayout layout(String text) {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light);
        TextInputLayout layout = new TextInputLayout(context);
        EditText editText = new TextInputEditText(context);
        editText.setText(text);
        layout.addView(editText);
        return layout;
    }

    @Test
    public void endIconsClearTheTextOrToggleTheMaskKeepingTheCursor() {
        TextInputLayout clear = layout("abc");
        clear.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
        new ClickHandler(6, new ClearTextEndIcon(clear)).onClick(null);
        assertEquals("", clear.getEditText().getText().toString());
        assertFalse(clear.isEndIconVisible());

        TextInputLayout password = layout("secret");
        EditText editText = password.getEditText();
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        editText.setSelection(3);
        PasswordToggleEndIcon toggle = new PasswordToggleEndIcon(password);
        new ClickHandler(8, toggle).onClick(null);
        assertNull(editText.getTransformationMethod());
        assertEquals(3, editText.getSelectionEnd());
        new ClickHandler(8, toggle).onClick(null);
        assertTrue(editText.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(3, editText.getSelectionEnd());
    }
}
