/*
 * Keeps the game's settings and player-avatar choices in one process-wide object and copies them
 * to and from the private "Pirates2" shared-preferences file. loadPreferences fills the fields
 * from stored keys and falls back to defaults for missing ones, then pushes volume and mute to
 * MusicPlayer. savePreferences writes the same keys back. Avatar, difficulty and tutorial values
 * are Observable wrappers, so data-bound views see changes, while the other settings are plain
 * properties. SettingsStore exposes some of these properties under other names through delegation.
 * saveTutorialFlag stores separate integers per tutorial flag in the same file.
 */
package app.campaign

import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import app.game.util.Dice
import app.game.Recurrence
import app.item.Appearance
import app.item.Gender
import com.selralix.media.MusicPlayer
import com.selralix.Game
import androidx.databinding.ObservableField
import timber.log.Timber

object GamePreferences {
  /**
   * These plain settings hold their initial values until loadPreferences overwrites them, using
   * these same values as defaults for missing keys.
   */
  var musicMuted = false
  var moveUi = false
  var showStoryImage = false
  var cheatMode = false
  /**
   * This is written by savePreferences, and loadPreferences sets it to "0.0.0" when no version is
   * stored.
   */
  var version: String? = null
  var saveFrequency = Recurrence.NONE
  var musicVolume = 0.25f

  var moveNotifications = true

  // Player Avatar
  var playerFirstName = ObservableField<String?>()
  var playerLastName = ObservableField<String?>()
  val playerType = ObservableField<String?>()
  val playerOrigin = ObservableField<String?>()
  var playerGender = ObservableField<Gender?>()
  /**
   * This default appearance stays in place unless storage holds a PLAYER_BODYTYPE key, because
   * loadPreferences only replaces it in that case.
   */
  var playerBodyType: Appearance? = Appearance(
    "mme",
    "h001b",
    "e000b",
    "n001",
    "m000",
    "b000b"
  )
  /**
   * The four attributes start at 0 and become 3 each on a first load, where no keys are stored
   * yet.
   */
  var playerAgility = ObservableInt(0)
  var playerBrawn = ObservableInt()
  var playerWill = ObservableInt()
  var playerWits = ObservableInt()

  val playerFlag = ObservableField<String?>()

  val gameDifficulty = ObservableInt()
  /**
   * The tutorial starts active, and a load with no stored value keeps it true.
   */
  val tutorialActive = ObservableBoolean(true)

  fun savePreferences(context: Context?) {
    Timber.d("Saving Preferences...")
    // With a null context nothing is written, and the in-memory values stay unsaved.
    if (context == null) {
      Timber.e("Trying to save preferences with a null context.")
      return
    }

    // This is the same file name and mode that loadPreferences and saveTutorialFlag use, so all of
    // them share one key space.
    val preferences = context.getSharedPreferences("Pirates2", Context.MODE_PRIVATE)
    val editor = preferences.edit()
    editor.putString("VERSION", GamePreferences.version) // String

    editor.putString("PLAYER_FIRST_NAME", GamePreferences.playerFirstName.get()) // String
    editor.putString("PLAYER_LAST_NAME", GamePreferences.playerLastName.get()) // String
    // A gender must be set here or the !! throws. loadPreferences always sets one, so saving
    // before any load throws a NullPointerException.
    editor.putString("PLAYER_GENDER", GamePreferences.playerGender.get()!!.toString()) // String

    // The six appearance keys are written only when a body type exists. loadPreferences reads them
    // only if PLAYER_BODYTYPE is present.
    if (GamePreferences.playerBodyType != null) {
      editor.putString("PLAYER_BODYTYPE", GamePreferences.playerBodyType!!.bodyType)
      editor.putString("PLAYER_HAIR", GamePreferences.playerBodyType!!.hair)
      editor.putString("PLAYER_EYES", GamePreferences.playerBodyType!!.eyes)
      editor.putString("PLAYER_NOSE", GamePreferences.playerBodyType!!.nose)
      editor.putString("PLAYER_MOUTH", GamePreferences.playerBodyType!!.mouth)
      editor.putString("PLAYER_FACIALHAIR", GamePreferences.playerBodyType!!.facialHair)
    }
    editor.putInt("PLAYER_AGILITY", GamePreferences.playerAgility.get()) // int
    editor.putInt("PLAYER_BRAWN", GamePreferences.playerBrawn.get()) // int
    editor.putInt("PLAYER_WILL", GamePreferences.playerWill.get()) // int
    editor.putInt("PLAYER_WITS", GamePreferences.playerWits.get()) // int
    editor.putString("PLAYER_ORIGIN", GamePreferences.playerOrigin.get()) // String
    editor.putString("PLAYER_TYPE", GamePreferences.playerType.get()) // String
    editor.putString("PLAYER_FLAG", GamePreferences.playerFlag.get()) // String

    editor.putInt("GAME_DIFFICULTY", GamePreferences.gameDifficulty.get()) // int
    editor.putString("SAVE_FREQUENCY", GamePreferences.saveFrequency.toString()) // String
    editor.putFloat("MUSIC_VOLUME", GamePreferences.musicVolume) // float
    editor.putBoolean("MUSIC_MUTED", GamePreferences.musicMuted) // boolean

    editor.putBoolean("MOVE_UI", GamePreferences.moveUi) // boolean
    editor.putBoolean("MOVE_NOTIFICATIONS", GamePreferences.moveNotifications) // boolean
    editor.putBoolean("SHOW_STORY_IMAGE", GamePreferences.showStoryImage) // boolean
    editor.putBoolean("CHEAT_MODE", GamePreferences.cheatMode) // boolean

    editor.putBoolean("TUTORIAL_ACTIVE", GamePreferences.tutorialActive.get()) // boolean

    // apply() updates the in-memory preferences at once and writes to disk in the background, so
    // no write error reaches this method.
    editor.apply()
    Timber.d("Preferences Saved")
  }

  fun loadPreferences() {
    Timber.d("Load Preferences...")
    val preferences = Game.context.getSharedPreferences("Pirates2", Context.MODE_PRIVATE)

    GamePreferences.version = preferences.getString("VERSION", "0.0.0")

    // On a first run the gender is random: Gender.MALE when Dice.roll(2) returns 0, Gender.FEMALE
    // otherwise.
    var pgs = preferences.getString(
      "PLAYER_GENDER", (
          if (Dice.roll(2) == 0) Gender.MALE
          else Gender.FEMALE)
        .toString()
    )
    // Gender.valueOf throws IllegalArgumentException for any stored string that is not a constant
    // name, so this relies on the toString form written by savePreferences.
    GamePreferences.playerGender.set(Gender.valueOf(pgs!!))

    // The name defaults depend on the gender just loaded, so gender must be read first. For
    // example, MALE gives "Westley Roberts" and FEMALE gives "Morgan Adams".
    pgs = preferences.getString(
      "PLAYER_FIRST_NAME",
      if (GamePreferences.playerGender.get() == Gender.MALE) "Westley" else "Morgan"
    )
    GamePreferences.playerFirstName.set(pgs)

    pgs = preferences.getString(
      "PLAYER_LAST_NAME",
      if (GamePreferences.playerGender.get() == Gender.MALE) "Roberts" else "Adams"
    )
    GamePreferences.playerLastName.set(pgs)

    if (preferences.contains("PLAYER_BODYTYPE")) {
      val bt = preferences.getString("PLAYER_BODYTYPE", "")
      val hh = preferences.getString("PLAYER_HAIR", "")
      val ey = preferences.getString("PLAYER_EYES", "")
      val no = preferences.getString("PLAYER_NOSE", "")
      val mo = preferences.getString("PLAYER_MOUTH", "")
      val fh = preferences.getString("PLAYER_FACIALHAIR", "")
      GamePreferences.playerBodyType = Appearance(bt!!, hh!!, ey!!, no!!, mo!!, fh!!)
    }

    // Each attribute defaults to 3, so a fresh profile totals 12, which is below the
    // isAttributeTotalHigh threshold of 15.
    GamePreferences.playerAgility.set(preferences.getInt("PLAYER_AGILITY", 3))
    GamePreferences.playerBrawn.set(preferences.getInt("PLAYER_BRAWN", 3))
    GamePreferences.playerWill.set(preferences.getInt("PLAYER_WILL", 3))
    GamePreferences.playerWits.set(preferences.getInt("PLAYER_WITS", 3))
    GamePreferences.playerOrigin.set(preferences.getString("PLAYER_ORIGIN", "ORI@ENE"))
    GamePreferences.playerType.set(preferences.getString("PLAYER_TYPE", "player_sailor"))
    // Fall back to the default sailor type when the stored type is not a player type
    if (!(GamePreferences.playerType.get()!!.contains("PLAYER", ignoreCase = true)) && "player_sailor" != GamePreferences.playerType.get()) {
      // For example, a stored type of "merchant_crew" has no "player" in it, so it is replaced by
      // "player_sailor".
      GamePreferences.playerType.set("player_sailor")
      // set() notifies observers only when the value changes; notifyChange() notifies them again
      // regardless.
      GamePreferences.playerType.notifyChange()
    }

    GamePreferences.playerFlag.set(preferences.getString("PLAYER_FLAG", "fl_p0"))

    GamePreferences.gameDifficulty.set(preferences.getInt("GAME_DIFFICULTY", 0))
    pgs = preferences.getString("SAVE_FREQUENCY", "NONE")
    // Recurrence.valueOf throws for a name that is not a constant, and "NONE" is the default when
    // the key is absent.
    GamePreferences.saveFrequency = Recurrence.valueOf(pgs!!)

    // The current in-memory volume, 0.25f initially, serves as the default. The loaded value goes
    // to MusicPlayer at once, so playback follows it without another call.
    GamePreferences.musicVolume = preferences.getFloat("MUSIC_VOLUME", GamePreferences.musicVolume)
    MusicPlayer.setVolume(GamePreferences.musicVolume)

    GamePreferences.musicMuted = preferences.getBoolean("MUSIC_MUTED", GamePreferences.musicMuted)
    MusicPlayer.setMuted(GamePreferences.musicMuted)

    GamePreferences.moveUi = preferences.getBoolean("MOVE_UI", GamePreferences.moveUi)
    GamePreferences.moveNotifications =
      preferences.getBoolean("MOVE_NOTIFICATIONS", GamePreferences.moveNotifications)
    GamePreferences.showStoryImage =
      preferences.getBoolean("SHOW_STORY_IMAGE", GamePreferences.showStoryImage)
    // Cheat mode is saved, but it is not restored here; every load turns it off.
    GamePreferences.cheatMode = false

    GamePreferences.setTutorialActive(preferences.getBoolean("TUTORIAL_ACTIVE", true))

    Timber.d("Preferences Loaded")
  }

  /**
   * This is true when agility, brawn, wits and will sum to 15 or more. For example, 4+4+4+3 = 15
   * gives true, while the default 3+3+3+3 = 12 gives false.
   */
  val isAttributeTotalHigh: Boolean
    get() = (GamePreferences.playerAgility.get() + GamePreferences.playerBrawn.get() +
        GamePreferences.playerWits.get() + GamePreferences.playerWill.get()) >= 15

  fun isTutorialActive(): Boolean {
    return GamePreferences.tutorialActive.get()
  }

  fun setTutorialActive(b: Boolean) {
    GamePreferences.tutorialActive.set(b)
  }

  /**
   * This writes one integer under "TUTORIAL_" plus the flag, so the flag "DOCK" becomes the key
   * "TUTORIAL_DOCK". It goes through Game.context, not a caller's context, and needs no
   * savePreferences call.
   */
  fun saveTutorialFlag(tutorialFlag: String, value: Int) {
    val preferences = Game.context.getSharedPreferences("Pirates2", Context.MODE_PRIVATE)
    val editor = preferences.edit()

    editor.putInt("TUTORIAL_$tutorialFlag", value) // int
    editor.apply()
  }
  /**
   * The settings screen's names for the stored preferences; each reads and writes the field above.
   */
  object SettingsStore {
    /**
     * Property-reference delegation reads and writes the named GamePreferences property directly,
     * so a change made here is what savePreferences later writes.
     */
    var musicVolume by GamePreferences::musicVolume
    var saveFrequency by GamePreferences::saveFrequency
    var isMusicEnabled by GamePreferences::moveUi
    var isVibrationEnabled by GamePreferences::moveNotifications
    var isSoundEnabled by GamePreferences::musicMuted
    var isTutorialEnabled by GamePreferences::showStoryImage
    /**
     * This has no backing field; it goes through the tutorialActive observable, so bound views see
     * changes made through it.
     */
    var isAutoSave: Boolean
      get() = GamePreferences.isTutorialActive()
      set(value) = GamePreferences.setTutorialActive(value)
    /**
     * These read-only aliases return the current value of the delegated property they name.
     */
    val isTutorialActive get() = isAutoSave
    val isMoveUi get() = isMusicEnabled
    val moveNotifications get() = isVibrationEnabled
    val isShowStoryImage get() = isTutorialEnabled
    val isMusicMuted get() = isSoundEnabled

    /**
     * Both functions forward unchanged, so a null context is handled as it is in
     * GamePreferences.savePreferences.
     */
    fun savePreferences(context: Context?) = GamePreferences.savePreferences(context)

    fun saveTutorialFlag(tutorialFlag: String, value: Int) = GamePreferences.saveTutorialFlag(tutorialFlag, value)
  }
}
