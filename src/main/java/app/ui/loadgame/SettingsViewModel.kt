/*
 * Copies a snapshot of SettingsStore values into LiveData when constructed, and loadSettings can
 * be called again to re-read them. Each field is filled from the store property assigned to it
 * below, not by matching names.
 */
package app.ui.loadgame

import androidx.lifecycle.ViewModel
import app.campaign.GamePreferences.SettingsStore
import androidx.lifecycle.MutableLiveData

class SettingsViewModel : ViewModel() {
  val notificationsEnabled = MutableLiveData<Boolean>()
  val vibrationEnabled = MutableLiveData<Boolean>()
  val tutorialEnabled = MutableLiveData<Boolean>()
  val hintsEnabled = MutableLiveData<Boolean>()
  val autoSaveEnabled = MutableLiveData<Boolean>()
  val difficultyOrdinal = MutableLiveData<Int>()
  val coins = MutableLiveData<Int>()

  init {
    loadSettings()
  }

  fun loadSettings() {
    notificationsEnabled.value = SettingsStore.isTutorialActive
    vibrationEnabled.value = SettingsStore.isMoveUi
    tutorialEnabled.value = SettingsStore.moveNotifications
    hintsEnabled.value = SettingsStore.isShowStoryImage
    autoSaveEnabled.value = SettingsStore.isMusicMuted
    // The enum's ordinal is stored, so this value depends on the order of the constants in
    // saveFrequency's type.
    difficultyOrdinal.value = SettingsStore.saveFrequency.ordinal
    // The volume bar runs from 0 to 100.
    coins.value = (SettingsStore.musicVolume * 100).toInt()
  }
}
