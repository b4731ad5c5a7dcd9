/*
 * Loads a font by resource name on its first request and keeps the result, a fallback to the
 * default typeface included. Each name therefore goes to the resources only once.
 */
package app.util

import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.selralix.Game

/**
 * The app's fonts by resource name (res/font/<name>), each loaded once. A name with no font
 * resource gives the default typeface.
 */
object Typefaces {
    private val cache = HashMap<String, Typeface>()

    fun get(name: String): Typeface {
        cache[name]?.let { return it }
        // getIdentifier gives 0 when the package has no font resource of that name.
        val id = Game.instance.resources.getIdentifier(name, "font", Game.instance.packageName)
        val typeface = (if (id != 0) ResourcesCompat.getFont(Game.instance, id) else null) ?: Typeface.DEFAULT
        cache[name] = typeface
        return typeface
    }
}
