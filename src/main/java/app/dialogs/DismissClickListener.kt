/*
 * Whichever button is pressed, onClick only dismisses the dialog.
 */
package app.dialogs

import android.content.DialogInterface

/** Closes the dialog whose button was pressed; kind 2 is the cancel button of a confirm dialog. */
class DismissClickListener(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
