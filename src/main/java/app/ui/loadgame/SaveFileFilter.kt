/*
 * Accepts only names ending in the fragment's save extension, which is read on each call.
 */
package app.ui.loadgame

import com.selralix.pirates2.ui.title.LoadGameFragment

import java.io.File
import java.io.FilenameFilter

class SaveFileFilter(private val fragment: LoadGameFragment) : FilenameFilter {
  override fun accept(dir: File?, name: String): Boolean = name.endsWith(fragment.saveExtension)
}
