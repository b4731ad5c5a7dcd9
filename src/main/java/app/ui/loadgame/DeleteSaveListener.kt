/*
 * Dialog button handler that deletes a save's main, autosave and original files, skipping any that
 * are null. It then drops the slot entry from the fragment's list and refreshes its adapter.
 */
package app.ui.loadgame

import android.content.DialogInterface
import com.selralix.pirates2.ui.title.LoadGameFragment

class DeleteSaveListener(private val fragment: LoadGameFragment, val saveData: LoadGameFragment.SaveData, val slot: LoadGameFragment.SaveData?) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface, which: Int) {
    saveData.saveFile?.delete()
    saveData.autoSaveFile?.delete()
    saveData.originalFile?.delete()
    // Delete from List of SaveFiles
    fragment.saveFiles.remove(slot)
    fragment.adapter.notifyDataSetChanged()
  }
}
