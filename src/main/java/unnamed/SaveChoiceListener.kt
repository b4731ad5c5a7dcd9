/*
 * A dialog button listener that loads one of SaveData's two files. The pressed button (which) is
 * ignored, so the mode set at creation always decides.
 */
package unnamed

import android.content.DialogInterface
import com.selralix.pirates2.ui.title.LoadGameFragment.SaveData

/**
 * Answers the offer of a newer autosave: mode 0 loads the autosave, any other mode the main save.
 */
class SaveChoiceListener(private val mode: Int, private val saveData: SaveData) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface, which: Int) {
    saveData.load(if (mode == 0) saveData.autoSaveFile else saveData.saveFile)
  }
}
