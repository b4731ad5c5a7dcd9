package app.ui.loadgame

import androidx.lifecycle.ViewModel
import com.selralix.pirates2.R

import app.campaign.GamePreferences
import app.item.Attribute
import app.item.Gender
import app.item.Nationality
import app.item.Person
import game.world.text.ResourceStrings

import m.p.p_2

class CharacterCreationViewModel : ViewModel() {
  val skillPoints = p_2<Int>()
  val gender = p_2<Int>()
  val profession = p_2<Nationality>()
  val avatarIndex = p_2<Int>()
  val captainName = p_2<String?>()
  val shipName = p_2<String?>()
  val agility = p_2<Int>()
  val agilityUpEnabled = p_2<Boolean>()
  val agilityDownEnabled = p_2<Boolean>()
  val brawn = p_2<Int>()
  val brawnUpEnabled = p_2<Boolean>()
  val brawnDownEnabled = p_2<Boolean>()
  val will = p_2<Int>()
  val willUpEnabled = p_2<Boolean>()
  val willDownEnabled = p_2<Boolean>()
  val wits = p_2<Int>()
  val witsUpEnabled = p_2<Boolean>()
  val witsDownEnabled = p_2<Boolean>()
  val avatarName = p_2<String?>()
  val captainTitle = p_2<String?>()
  val flagName = p_2<String?>()
  val startingGold = p_2<Int>()
  val portrait = p_2<String?>()

  /**
   * Names are seeded from preferences before refresh, because refresh writes captainName and
   * shipName back to the store.
   */
  init {
    // Only FEMALE maps to 0; every other value maps to 1.
    gender.b(if (GamePreferences.SettingsStore.playerGender.value == Gender.FEMALE) 0 else 1)
    avatarIndex.b(0)
    captainName.b(GamePreferences.SettingsStore.playerFirstName.value)
    shipName.b(GamePreferences.SettingsStore.playerLastName.value)
    refresh()
    showDifficulty()
  }

  /**
   * A difficulty outside 0..2 leaves portrait unchanged.
   */
  fun showDifficulty() {
    when (GamePreferences.SettingsStore.gameDifficulty.value) {
      0 -> portrait.b(ResourceStrings.getString(R.string.new_txt_difficulty0))
      1 -> portrait.b(ResourceStrings.getString(R.string.new_txt_difficulty1))
      2 -> portrait.b(ResourceStrings.getString(R.string.new_txt_difficulty2))
    }
  }

  /**
   * Saves the names, then republishes all attributes and button flags from the store; call it
   * after any attribute change.
   */
  fun refresh() {
    GamePreferences.SettingsStore.playerFirstName.update(captainName.a())
    GamePreferences.SettingsStore.playerLastName.update(shipName.a())
    val gameDifficulty: Int = GamePreferences.SettingsStore.gameDifficulty.value
    val totalPoints = Person.formatter.attributePoints()
    val playerAgility: Int = GamePreferences.SettingsStore.playerAgility.value
    val playerBrawn: Int = GamePreferences.SettingsStore.playerBrawn.value
    val playerWits: Int = GamePreferences.SettingsStore.playerWits.value
    val playerWill: Int = GamePreferences.SettingsStore.playerWill.value
    agility.b(playerAgility)
    brawn.b(playerBrawn)
    will.b(playerWill)
    wits.b(playerWits)
    // Lowest value an attribute may be lowered to; the hardest difficulty allows zero
    val min = if (gameDifficulty == 2) 0 else 1
    // Each Up flag is true while its attribute is above min; at difficulty 1 a value of 1 gives
    // false, while at difficulty 2 it gives true.
    agilityUpEnabled.b(when (Attribute.AGILITY) {
      Attribute.AGILITY -> playerAgility > min
      Attribute.BRAWN -> playerBrawn > min
      Attribute.WITS -> playerWits > min
      Attribute.WILL -> playerWill > min
      else -> false
    })
    // Each Down flag is false once the four attributes together reach totalPoints; otherwise its
    // attribute must be below 6. With totalPoints 12, the values 3,3,3,3 turn every Down flag off.
    agilityDownEnabled.b(
        if (playerAgility + playerBrawn + playerWits + playerWill >= totalPoints) false else when (Attribute.AGILITY) {
          Attribute.AGILITY -> playerAgility < 6
          Attribute.BRAWN -> playerBrawn < 6
          Attribute.WILL -> playerWill < 6
          Attribute.WITS -> playerWits < 6
          else -> false
        })
    brawnUpEnabled.b(when (Attribute.BRAWN) {
      Attribute.AGILITY -> playerAgility > min
      Attribute.BRAWN -> playerBrawn > min
      Attribute.WITS -> playerWits > min
      Attribute.WILL -> playerWill > min
      else -> false
    })
    brawnDownEnabled.b(
        if (playerAgility + playerBrawn + playerWits + playerWill >= totalPoints) false else when (Attribute.BRAWN) {
          Attribute.AGILITY -> playerAgility < 6
          Attribute.BRAWN -> playerBrawn < 6
          Attribute.WILL -> playerWill < 6
          Attribute.WITS -> playerWits < 6
          else -> false
        })
    willUpEnabled.b(when (Attribute.WILL) {
      Attribute.AGILITY -> playerAgility > min
      Attribute.BRAWN -> playerBrawn > min
      Attribute.WITS -> playerWits > min
      Attribute.WILL -> playerWill > min
      else -> false
    })
    willDownEnabled.b(
        if (playerAgility + playerBrawn + playerWits + playerWill >= totalPoints) false else when (Attribute.WILL) {
          Attribute.AGILITY -> playerAgility < 6
          Attribute.BRAWN -> playerBrawn < 6
          Attribute.WILL -> playerWill < 6
          Attribute.WITS -> playerWits < 6
          else -> false
        })
    witsUpEnabled.b(when (Attribute.WITS) {
      Attribute.AGILITY -> playerAgility > min
      Attribute.BRAWN -> playerBrawn > min
      Attribute.WITS -> playerWits > min
      Attribute.WILL -> playerWill > min
      else -> false
    })
    witsDownEnabled.b(
        if (playerAgility + playerBrawn + playerWits + playerWill >= totalPoints) false else when (Attribute.WITS) {
          Attribute.AGILITY -> playerAgility < 6
          Attribute.BRAWN -> playerBrawn < 6
          Attribute.WILL -> playerWill < 6
          Attribute.WITS -> playerWits < 6
          else -> false
        })
  }
}
