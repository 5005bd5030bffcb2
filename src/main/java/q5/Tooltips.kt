package q5

import android.view.View
import androidx.appcompat.widget.TooltipCompat

/** Shows [text] as the view's tooltip on every API level. */
fun View.setTooltip(text: CharSequence?) = TooltipCompat.setTooltipText(this, text)
