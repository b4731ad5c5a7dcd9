package app.ui.loadgame

import androidx.lifecycle.ViewModel
import app.campaign.GamePreferences.SettingsStore
import m.p.p_2

class SettingsViewModel : ViewModel() {
  val notificationsEnabled = p_2<Boolean>()
  val vibrationEnabled = p_2<Boolean>()
  val tutorialEnabled = p_2<Boolean>()
  val hintsEnabled = p_2<Boolean>()
  val autoSaveEnabled = p_2<Boolean>()
  val difficultyOrdinal = p_2<Int>()
  val coins = p_2<Int>()

  init {
    loadSettings()
  }

  /**
   * Copies the store into observable fields once in init; call it again after the store changes.
   */
  fun loadSettings() {
    notificationsEnabled.b(SettingsStore.isTutorialActive)
    vibrationEnabled.b(SettingsStore.isMoveUi)
    tutorialEnabled.b(SettingsStore.moveNotifications)
    hintsEnabled.b(SettingsStore.isShowStoryImage)
    autoSaveEnabled.b(SettingsStore.isMusicMuted)
    // Publishes the enum ordinal, so reordering that enum shifts these numbers.
    difficultyOrdinal.b(SettingsStore.saveFrequency.ordinal)
    // toInt drops the fraction, so a volume of 0.7 gives 0.
    coins.b(SettingsStore.musicVolume.toInt())
  }
}
