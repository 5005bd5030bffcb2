package p1

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.DividerItemDecoration

/** A divider between the rows of a vertical list. */
class DividerDecoration(context: Context) : DividerItemDecoration(context, VERTICAL) {

    /** The divider that is drawn. */
    var drawable: Drawable
        @JvmName("drawable") get() = getDrawable()!!
        @JvmName("drawable") set(value) = setDrawable(value)
}
