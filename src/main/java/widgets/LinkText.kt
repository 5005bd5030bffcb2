/*
 * One UnderlineSpan covers the whole string, from 0 to its length, before the string replaces the
 * view's text.
 */
package widgets

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.widget.TextView

/** Shows text underlined, as a link. */
fun TextView.setLinkText(text: String) {
    val link = SpannableString(text)
    link.setSpan(UnderlineSpan(), 0, link.length, 0)
    this.text = link
}
