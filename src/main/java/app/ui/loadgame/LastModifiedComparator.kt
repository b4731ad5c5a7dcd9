/*
 * Orders files by modification time; reading o2 before o1 reverses the natural order.
 */
package app.ui.loadgame

import java.io.File
import java.util.Comparator

// Newest files first
object LastModifiedComparator : Comparator<File> {
  override fun compare(o1: File, o2: File): Int {
    val lastModified = o2.lastModified()
    val lastModified1 = o1.lastModified()
    // For example, o1 at 200 and o2 at 100 gives -1, so o1 sorts first.
    return when {
      lastModified < lastModified1 -> -1
      lastModified == lastModified1 -> 0
      else -> 1
    }
  }
}
