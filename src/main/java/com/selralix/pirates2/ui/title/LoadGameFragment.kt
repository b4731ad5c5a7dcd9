/*
 * Lists local save files for the load screen and acts on them. On each resume the fragment scans
 * the app's files directory and reads each matching file's JSON header into a SaveData entry kept
 * in saveFiles. It then refreshes the SaveAdapter, whose rows hand each entry to shared button
 * listeners through view tags. Those listeners reach back through SaveData.fragment to load a
 * save, offer its autosave, delete it or email it, using the constants declared here. Loading
 * navigates to the game screen and, depending on the campaign's state, possibly on to a combat or
 * story screen.
 */
package com.selralix.pirates2.ui.title

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FragmentLoadGameBinding
import app.ui.loadgame.LastModifiedComparator
import app.ui.loadgame.SaveFileFilter
import game.world.text.ResourceStrings
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.selralix.pirates2.GameViewActivity
import com.selralix.pirates2.R
import androidx.navigation.fragment.findNavController
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import app.util.GameLocator
import java.util.GregorianCalendar
import java.util.Locale
import timber.log.Timber

class LoadGameFragment : Fragment() {
    var signedIn = false
    /**
     * Cloud saves open only when the activity reports a signed-in user; otherwise a long toast
     * explains why nothing opened.
     */
    fun loadFromCloud() {
        val activity = activity as GameViewActivity
        if (activity.isSignedIn()) activity.showSavedGames() else Toast.makeText(
            activity,
            getString(R.string.load_txt_not_signedin),
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Backing list for the adapter; only onResume rebuilds it, clearing it first so re-entering
     * the screen does not duplicate rows.
     */
    val saveFiles: ArrayList<SaveData> = ArrayList()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewBinding = FragmentLoadGameBinding.inflate(inflater, container, false)
        viewBinding.fragment = this
        viewBinding.apply {
            lifecycleOwner = viewLifecycleOwner
        }

        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val activity = activity as GameViewActivity
        signedIn = activity.shouldShowAds()
        if (getActivity() != null) {
            saveFiles.clear()
            // Files come from SaveFileFilter and are ordered by LastModifiedComparator before
            // parsing, so this order is the order the rows appear in.
            val saves = requireActivity().filesDir.listFiles(SaveFileFilter(this))
            Arrays.sort(saves, LastModifiedComparator)
            // Read the header in each file as we do this
            for (save in saves!!) {
                System.gc()
                var `is`: InputStream? = null
                // The stream is closed in finally whether or not parsing succeeded; a missing file
                // is logged and skipped, while parse errors are handled inside parseSaveFile.
                try {
                    `is` = BufferedInputStream(FileInputStream(save))
                    parseSaveFile(`is`, save)
                } catch (e: FileNotFoundException) {
                    Timber.e(e)
                } finally {
                    try {
                        `is`?.close()
                    } catch (e: IOException) {
                        Timber.e(e)
                    }
                }
            }
            adapter.notifyDataSetChanged()
        }
    }

    val saveExtension = ".save"
    private val jsonExtension = "json"
    private val autoSavePrefix = "auto"
    /**
     * Parses the whole stream as JSON and adds one entry; an unreadable file is logged and left
     * out of the list instead of being shown half-filled.
     */
    fun parseSaveFile(`is`: InputStream, save: File) {
        val obj = ObjectMapper()
        val root: JsonNode = try {
            obj.readTree(`is`)
        } catch (e: IOException) {
            Timber.e(e)
            return
        }
        val saveData = SaveData()
        // saveFile defaults to the scanned file and is replaced only when the header names a file,
        // so it is never null for entries built here, which the listeners' non-null assertions
        // rely on.
        saveData.originalFile = save
        saveData.saveFile = save
        saveData.autoSaveFile = null
        var path = "fileName"
        if (root.has(path)) {
            val fileName = root.get(path).asText()
            saveData.saveFile = File(fileName)
            // The autosave path swaps the text json for auto in the stored name, e.g. game1.json
            // becomes game1.auto; replace changes every occurrence.
            saveData.autoSaveFile = File(fileName.replace(jsonExtension, autoSavePrefix))
        }

        path = "name"
        if (root.has(path)) {
            saveData.name = root.get(path).asText()
        }

        // Missing date entries read as 0 through path().intValue(). GregorianCalendar treats the
        // month as zero-based, so a stored month of 0 is formatted as January.
        val year = root.path("date").path(0).intValue()
        val month = root.path("date").path(1).intValue()
        val day = root.path("date").path(2).intValue()
        val cal = GregorianCalendar(year, month, day)
        saveData.date = dateFormat.format(cal.time)
        val modCal = Calendar.getInstance()
        // The modified text comes from the file's own timestamp rather than the header, so copying
        // or touching the file changes it.
        modCal.timeInMillis = save.lastModified()
        saveData.modified = ResourceStrings.get(
            R.string.load_txt_save_modified,
            modifiedFormat.format(modCal.time)
        )
        saveFiles.add(saveData)
    }

    /**
     * Both formats pin Locale.US, so day and month names stay English whatever the device
     * language.
     */
    private val dateFormat = SimpleDateFormat("EEE, d MMMM yyyy", Locale.US)
    private val dateTimePattern = "yyyy-MM-dd 'at' HH:mm:ss"
    private val modifiedFormat = SimpleDateFormat(dateTimePattern, Locale.US)
    /**
     * These values feed SaveLongClickListener's bug-report email; the authority has to match a
     * FileProvider the app declares, or getUriForFile fails.
     */
    val fileProviderAuthority = "com.selralix.pirates2.fileprovider"
    val mimeType = "message/rfc822"
    val supportEmail = "support@studio.example"
    val emailSubject = "[Bug Report] Pirates and Traders 2"
    val saveIdPrefix = "Save ID: "
    val chooserTitle = "Send email.."

    inner class SaveAdapter : RecyclerView.Adapter<SaveAdapter.SaveViewHolder>() {
        /**
         * Reads saveFiles live, so the count and rows follow the list as long as
         * notifyDataSetChanged is called after it changes.
         */
        override fun getItemCount() = saveFiles.size

        override fun onBindViewHolder(holder: SaveViewHolder, pos: Int) {
            val save = saveFiles[pos]
            save.let {
                holder.nameView.text = it.name
                holder.descView.text = it.date
                holder.modifiedView.text = it.modified
                // Both buttons carry the entry as their tag, because the shared listeners have no
                // other way to tell which row was pressed.
                holder.startButton.tag = it
                holder.deleteButton.tag = it
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SaveViewHolder {
            val layout = LayoutInflater.from(parent.context).inflate(R.layout.item_save_file, parent, false)
            return SaveViewHolder(layout)
        }

        inner class SaveViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val nameView = itemView.findViewById<View>(R.id.SaveName) as TextView
            val descView = itemView.findViewById<View>(R.id.SaveDesc) as TextView
            val modifiedView = itemView.findViewById<View>(R.id.SaveModified) as TextView
            val startButton = itemView.findViewById<View>(R.id.SaveStart) as ImageButton
            val deleteButton = itemView.findViewById<View>(R.id.SaveDelete) as ImageButton

            /**
             * The listeners are singletons attached once per holder; recycled holders keep them,
             * and only the tags change on rebind.
             */
            init {
                startButton.setOnClickListener(SaveButtonListener.startListener)
                deleteButton.setOnClickListener(SaveButtonListener.deleteListener)
                deleteButton.setOnLongClickListener(SaveLongClickListener.instance)
            }
        }
    }

    inner class SaveData {
        var saveFile: File? = null
        var originalFile: File? = null
        var autoSaveFile: File? = null
        var name: String? = null
        var date: String? = null
        var modified: String? = null

        // Owning fragment, used by the listeners that only hold the save entry
        val fragment: LoadGameFragment
            get() = this@LoadGameFragment

        /**
         * Loads through the activity, moves to the game screen, then checks the campaign in a
         * fixed order: a pending land battle wins over an opposing fleet, which wins over a
         * current story, so at most one further screen opens.
         */
        fun load(saveFile: File?) {
            val activity = fragment.activity as GameViewActivity
            activity.loadSaveFile(saveFile)
            fragment.findNavController().navigate(R.id.action_loadGameFragment_to_gameFragment)
            val campaign = GameLocator.campaign()
            if (campaign != null) {
                if (campaign.battleSetup != null) {
                    fragment.findNavController().navigate(R.id.landCombatFragment)
                } else if (campaign.opposingFleet != null) {
                    fragment.findNavController().navigate(R.id.action_gameFragment_to_seaCombatFragment)
                } else if (campaign.story.current != null) {
                    fragment.findNavController().navigate(R.id.action_gameFragment_to_storyFragment)
                }
            }
        }
    }

    val adapter: SaveAdapter = SaveAdapter()
}
