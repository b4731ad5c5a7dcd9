/*
 * Handles taps on the two row buttons of the load screen, with one shared instance per mode: mode
 * 0 starts a save, and any other mode asks before deleting. Both paths read the SaveData entry
 * from the pressed view's tag and reach the activity through the entry's fragment, so a single
 * listener serves every row.
 */
package com.selralix.pirates2.ui.title

import android.app.AlertDialog
import android.view.View
import app.ui.loadgame.CancelClickListener
import app.ui.loadgame.DeleteSaveListener
import game.world.text.ResourceStrings
import com.selralix.pirates2.GameViewActivity
import com.selralix.pirates2.R
import com.selralix.pirates2.ui.title.LoadGameFragment.SaveData
import unnamed.SaveChoiceListener

class SaveButtonListener(private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (mode == 0) {
            val saveData = view.tag as SaveData
            val activity = saveData.fragment.activity as GameViewActivity
            val autoLoad = saveData.autoSaveFile
            // The autosave is offered only when it exists and was written after the main save;
            // otherwise the main save loads straight away. saveFile is non-null for entries built
            // by parseSaveFile.
            if (autoLoad != null && autoLoad.exists() && autoLoad.lastModified() > saveData.saveFile!!.lastModified()) {
                val builder = AlertDialog.Builder(activity)
                builder.setMessage(activity.getString(R.string.load_txt_load_autosave))
                    .setCancelable(true)
                    .setPositiveButton(
                        activity.getString(R.string.common_yes),
                        SaveChoiceListener(0, saveData)
                    )
                    .setNegativeButton(
                        ResourceStrings.get(R.string.common_no),
                        SaveChoiceListener(1, saveData)
                    )
                val dialog = builder.create()
                dialog.show()
            } else {
                saveData.load(saveData.saveFile)
            }
        } else {
            val saveData = view.tag as SaveData
            val activity = saveData.fragment.activity as GameViewActivity
            val builder = AlertDialog.Builder(activity)
            // Unlike the load prompt, this one cannot be dismissed with back or an outside tap, so
            // the user has to answer yes or no.
            builder.setMessage(activity.getString(R.string.load_txt_delete_certain))
                .setCancelable(false)
                .setPositiveButton(
                    activity.getString(R.string.common_yes),
                    DeleteSaveListener(saveData.fragment, saveData, saveData)
                )
                .setNegativeButton(ResourceStrings.get(R.string.common_no), CancelClickListener)
            val dialog = builder.create()
            dialog.show()
        }
    }

    companion object {
        val startListener = SaveButtonListener(0)
        val deleteListener = SaveButtonListener(1)
    }
}
