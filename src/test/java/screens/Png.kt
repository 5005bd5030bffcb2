/*
 * Draws the activity's decor view into an ARGB bitmap of its current size and writes it as a PNG
 * to target/<name>.png; a view not yet laid out has zero size, and then createBitmap throws.
 */
package screens

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.FileOutputStream

/** Saves what the activity shows to target/<name>.png, to be looked at. */
fun savePng(activity: Activity, name: String) {
    val screen = activity.window.decorView
    val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
    screen.draw(Canvas(bitmap))
    FileOutputStream("target/$name.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
