/*
 * Dispatches a click by kind to one of several actions: reset a puzzle fragment's started flag and
 * its message bar, close an activity, open the shop, clear a text field, run an end-icon action,
 * or toggle whether a field's text is masked. Every case casts target to its own type, so a kind
 * paired with the wrong target fails with ClassCastException when clicked.
 */
package ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cybetro.grid_puzzle.shared.ui.intro.IntroActivity;
import com.cybetro.grid_puzzle.shared.ui.level.LevelActivity;
import com.cybetro.grid_puzzle.shared.ui.pause.PauseActivity;
import com.cybetro.grid_puzzle.shared.ui.shop.ShopActivity;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.snackbar.BaseTransientBottomBar;

import grid.ui.MainFragment;

import kotlin.jvm.internal.Intrinsics;

import textfield.ClearTextEndIcon;
import textfield.EndIconAction;
import textfield.PasswordToggleEndIcon;

/**
 * One listener class shared by several controls. kind picks the action, and target holds
 * the object that action works on, cast per case.
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * Cases 0 to 7 each have their own action. Every other value, negative ones included, takes
     * the password-toggle path.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                HashiFragment fragment = (HashiFragment) target;
                // Fails fast on a null target before any field is read.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.getHashiViewModel().hasStarted = false;
                BaseTransientBottomBar bar = fragment.snackbar;
                // snackbar is null when none has been shown or after onDestroyView, so it is
                // checked first.
                if (bar != null) {
                    bar.dismiss();
                }
                return;
            }
            case 1: {
                Activity activity = (IntroActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            }
            case 2: {
                // Cases 2 and 3 both open ShopActivity, from the level screen and from the home
                // screen's shop button respectively.
                Context context = (LevelActivity) target;
                Intrinsics.checkNotNullParameter(context, "this$0");
                context.startActivity(new Intent(context, ShopActivity.class));
                return;
            }
            case 3: {
                Fragment fragment = (MainFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.startActivity(new Intent(fragment.getContext(), ShopActivity.class));
                return;
            }
            case 4: {
                Activity activity = (PauseActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            }
            case 5: {
                MaterialDatePicker picker = (MaterialDatePicker) target;
                picker.getSelection();
                throw null;
            }
            case 6: {
                ClearTextEndIcon icon = (ClearTextEndIcon) target;
                EditText editText = icon.editText;
                // With no field attached nothing happens, not even the icon refresh.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    icon.refreshIconState();
                }
                return;
            }
            case 7:
                ((EndIconAction) target).perform();
                return;
            default: {
                PasswordToggleEndIcon toggle = (PasswordToggleEndIcon) target;
                TextView textView = toggle.editText;
                if (textView != null) {
                    // Swapping the transformation method resets the cursor, so its end is saved
                    // first and put back afterwards. A value of -1, meaning no selection, is not
                    // restored. For example, a cursor after the fifth character stays there once
                    // the text is unmasked.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView current = toggle.editText;
                    // Masked text becomes plain. Anything else, including no method at all,
                    // becomes masked.
                    if (current != null && current.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        toggle.editText.setTransformationMethod(null);
                    } else {
                        toggle.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        toggle.editText.setSelection(selectionEnd);
                    }
                    // Runs after the toggle, so it sees the new transformation.
                    toggle.refreshIconState();
                }
                return;
            }
        }
    }

    /**
     * No checks are made: kind and target are taken as given and only matched up on click.
     */
    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
