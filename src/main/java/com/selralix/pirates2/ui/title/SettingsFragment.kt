/*
 * Shows the game's settings screen and writes each change the user makes into
 * GamePreferences.SettingsStore. The layout is data-bound to this fragment and to a
 * SettingsViewModel. Every setter and listener here ends in applySettings, which persists the
 * store and then reloads the view model so the bound views show the saved values. Volume changes
 * are also pushed to MusicPlayer at once, before they are stored.
 */
package com.selralix.pirates2.ui.title

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.ArrayAdapter
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.selralix.media.MusicPlayer
import app.campaign.Campaign
import app.campaign.GamePreferences
import app.ui.binding.SettingsFragmentBinding as FragmentSettingsBinding
import app.game.Recurrence
import app.game.Screen
import app.ui.loadgame.SettingsViewModel
import game.world.text.ResourceStrings
import com.google.android.material.snackbar.Snackbar
import com.selralix.Game
import com.selralix.pirates2.R

class SettingsFragment : Fragment() {

    /**
     * Built in onCreateView from the R.array.settings_save string array; SaveFrequencyListener
     * uses its item positions as indexes into Recurrence.values().
     */
    lateinit var saveFrequencyAdapter: ArrayAdapter<CharSequence>

    private lateinit var viewModel: SettingsViewModel

    /**
     * Divisor that turns seek bar progress into the fraction given to MusicPlayer and the store,
     * e.g. progress 75 gives 75 / 100 = 0.75.
     */
    val maxVolume = 100f

    var itemSelectedListener: OnItemSelectedListener = SaveFrequencyListener()

    var seekBarListener: OnSeekBarChangeListener = VolumeListener()

    @Suppress("Unused")
    inner class VolumeListener : OnSeekBarChangeListener {
        // Runs for every progress change, including ones not made by the user. The player's volume
        // is set first so the change is heard at once, then stored and persisted.
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            MusicPlayer.setVolume(progress.toFloat() / maxVolume)
            GamePreferences.SettingsStore.musicVolume = progress.toFloat() / maxVolume
            applySettings()
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
        }
    }

    /**
     * Sets the tutorial flag of each listed screen back to 0, keyed by the Screen constant's
     * toString(), then persists and confirms with a snackbar. view!! throws if this runs before
     * onCreateView or after the view is destroyed.
     */
    fun resetSettings() {
        GamePreferences.SettingsStore.saveTutorialFlag(
            Screen.GAME_MAP.toString(),
            0
        )
        GamePreferences.SettingsStore.saveTutorialFlag(
            Screen.SHIP_CARGO.toString(),
            0
        )
        GamePreferences.SettingsStore.saveTutorialFlag(
            Screen.SHIP_COMBAT.toString(),
            0
        )
        GamePreferences.SettingsStore.saveTutorialFlag(
            Screen.SHIP_ITEMS.toString(),
            0
        )
        GamePreferences.SettingsStore.saveTutorialFlag(
            Screen.SHIP_PLUNDER.toString(),
            0
        )
        GamePreferences.SettingsStore.saveTutorialFlag(
            Screen.STATUS_CARGO.toString(),
            0
        )
        GamePreferences.SettingsStore.saveTutorialFlag(
            Screen.STATUS_CREW.toString(),
            0
        )
        GamePreferences.SettingsStore.saveTutorialFlag(
            Screen.STATUS_ITEMS.toString(),
            0
        )
        GamePreferences.SettingsStore.saveTutorialFlag(
            Screen.STATUS_SHIP.toString(),
            0
        )
        GamePreferences.SettingsStore.saveTutorialFlag(
            Screen.STATUS_TREASURE.toString(),
            0
        )
        applySettings()
        Snackbar.make(view!!, ResourceStrings.getString(R.string.settings_txt_reset_info), Snackbar.LENGTH_LONG).show()
    }

    @Suppress("UNUSED_PARAMETER")
    inner class SaveFrequencyListener : OnItemSelectedListener {
        /**
         * position indexes Recurrence.values(), so the entries of R.array.settings_save must keep
         * the order of the Recurrence constants. With no Game.world, nothing is changed or saved;
         * otherwise the world must be a Campaign or the cast throws.
         */
        override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, id: Long) {
            if (Game.world != null) {
                (Game.world as Campaign).recurrence = Recurrence.values()[position]
                GamePreferences.SettingsStore.saveFrequency =
                    Recurrence.values()[position]
                applySettings()
            }
        }

        override fun onNothingSelected(adapterView: AdapterView<*>) {}

    }

    /**
     * Writes the whole SettingsStore through savePreferences, then reloads the view model.
     * viewModel is lateinit, so calling this before onCreateView throws.
     */
    fun applySettings() {
        GamePreferences.SettingsStore.savePreferences(activity)
        viewModel.loadSettings()
    }

    fun setVibrationEnabled(value: Boolean) {
        GamePreferences.SettingsStore.isVibrationEnabled = value
        applySettings()
    }

    fun setMusicEnabled(value: Boolean) {
        GamePreferences.SettingsStore.isMusicEnabled = value
        applySettings()
    }

    fun setSoundEnabled(value: Boolean) {
        MusicPlayer.setMuted(value)
        GamePreferences.SettingsStore.isSoundEnabled = value
        applySettings()
    }

    fun setTutorialEnabled(value: Boolean) {
        GamePreferences.SettingsStore.isTutorialEnabled = value
        applySettings()
    }

    fun setAutoSave(value: Boolean) {
        GamePreferences.SettingsStore.isAutoSave = value
        applySettings()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Creates the spinner adapter, then hands the binding this fragment and a fragment-scoped
     * SettingsViewModel. Setting viewLifecycleOwner lets the layout follow the view model's
     * LiveData. activity!! throws if the fragment is not attached.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSettingsBinding.inflate(inflater, container, false)
        saveFrequencyAdapter = ArrayAdapter.createFromResource(
            activity!!.baseContext,
            R.array.settings_save, R.layout.spinner_item
        )
        saveFrequencyAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        binding.settingsFragment = this
        viewModel = ViewModelProviders.of(this).get(SettingsViewModel::class.java)
        binding.settingsViewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }
}
