/*
 * Holds the state of the character creation screen as LiveData that the UI observes. On
 * construction it seeds gender, names and difficulty from GamePreferences. refresh then copies the
 * stored attribute values into LiveData and works out which raise and lower controls are enabled,
 * and showDifficulty puts the text for the current difficulty into portrait. refresh also writes
 * the edited captain and ship names back into preferences. updateAptitudePoints derives the points
 * left from the four attribute values, so refresh must have filled them first.
 */
package app.ui.loadgame

import androidx.lifecycle.ViewModel
import com.selralix.pirates2.R

import app.campaign.GamePreferences
import app.item.Attribute
import app.item.Gender
import app.item.Nationality
import app.item.Person
import game.world.text.ResourceStrings

import androidx.lifecycle.MutableLiveData

class CharacterCreationViewModel : ViewModel() {
  val skillPoints = MutableLiveData<Int>()
  val gender = MutableLiveData<Int>()
  val profession = MutableLiveData<Nationality>()
  val avatarIndex = MutableLiveData<Int>()
  val captainName = MutableLiveData<String?>()
  val shipName = MutableLiveData<String?>()
  val agility = MutableLiveData<Int>()
  val agilityUpEnabled = MutableLiveData<Boolean>()
  val agilityDownEnabled = MutableLiveData<Boolean>()
  val brawn = MutableLiveData<Int>()
  val brawnUpEnabled = MutableLiveData<Boolean>()
  val brawnDownEnabled = MutableLiveData<Boolean>()
  val will = MutableLiveData<Int>()
  val willUpEnabled = MutableLiveData<Boolean>()
  val willDownEnabled = MutableLiveData<Boolean>()
  val wits = MutableLiveData<Int>()
  val witsUpEnabled = MutableLiveData<Boolean>()
  val witsDownEnabled = MutableLiveData<Boolean>()
  val avatarName = MutableLiveData<String?>()
  val captainTitle = MutableLiveData<String?>()
  val flagName = MutableLiveData<String?>()
  val startingGold = MutableLiveData<Int>()
  val portrait = MutableLiveData<String?>()
  val origin = MutableLiveData<String?>()
  val details = MutableLiveData<String?>()
  val originDescription = MutableLiveData<String?>()
  val backgroundIndex = MutableLiveData<Int>()
  val originIndex = MutableLiveData<Int>()
  val difficultyIndex = MutableLiveData<Int>()

  init {
    // Female maps to 0, and every other stored gender maps to 1.
    gender.value = if (GamePreferences.playerGender.get() == Gender.FEMALE) 0 else 1
    avatarIndex.value = 0
    // Both names are read from preferences here, then written back unchanged by the refresh call
    // below.
    captainName.value = GamePreferences.playerFirstName.get()
    shipName.value = GamePreferences.playerLastName.get()
    difficultyIndex.value = GamePreferences.gameDifficulty.get()
    // refresh must run before updateAptitudePoints, because that method's non-null assertions
    // throw while any attribute is still unset.
    refresh()
    showDifficulty()
  }

  /**
   * Points still free to spend on the four attributes.
   */
  fun updateAptitudePoints() {
    // The total from Person.formatter minus the four spent values: a total of 12 with 3, 3, 2 and
    // 2 spent leaves 2.
    skillPoints.value = Person.formatter.attributePoints() - agility.value!! - brawn.value!! - will.value!! - wits.value!!
  }

  fun showDifficulty() {
    // Only difficulties 0, 1 and 2 set portrait; any other value leaves the previous text in
    // place.
    when (GamePreferences.gameDifficulty.get()) {
      0 -> portrait.setValue(ResourceStrings.getString(R.string.new_txt_difficulty0))
      1 -> portrait.setValue(ResourceStrings.getString(R.string.new_txt_difficulty1))
      2 -> portrait.setValue(ResourceStrings.getString(R.string.new_txt_difficulty2))
    }
  }

  fun refresh() {
    // The current name LiveData is pushed into preferences before anything is read, so edits to
    // captainName and shipName are saved on each refresh.
    GamePreferences.playerFirstName.set(captainName.value)
    GamePreferences.playerLastName.set(shipName.value)
    val gameDifficulty: Int = GamePreferences.gameDifficulty.get()
    val totalPoints = Person.formatter.attributePoints()
    val playerAgility: Int = GamePreferences.playerAgility.get()
    val playerBrawn: Int = GamePreferences.playerBrawn.get()
    val playerWits: Int = GamePreferences.playerWits.get()
    val playerWill: Int = GamePreferences.playerWill.get()
    // Attributes are filled from preferences, not from earlier LiveData values, so the preferences
    // decide what is shown.
    agility.value = playerAgility
    brawn.value = playerBrawn
    will.value = playerWill
    wits.value = playerWits
    // Lowest value an attribute may be lowered to; the hardest difficulty allows zero
    val min = if (gameDifficulty == 2) 0 else 1
    // The when subject is the constant AGILITY, so only that branch applies. agilityUpEnabled is
    // true when stored agility is above min: agility 1 gives false on difficulty 0 and true on
    // difficulty 2.
    agilityUpEnabled.setValue(when (Attribute.AGILITY) {
      Attribute.AGILITY -> playerAgility > min
      Attribute.BRAWN -> playerBrawn > min
      Attribute.WITS -> playerWits > min
      Attribute.WILL -> playerWill > min
      else -> false
    })
    // This is false once the four stored values together reach the total from attributePoints;
    // otherwise it is true while agility is below 6. With a total of 10 and values 3, 2, 2 and 1,
    // the sum 8 is under 10, so agility 3 enables it.
    agilityDownEnabled.setValue(
        if (playerAgility + playerBrawn + playerWits + playerWill >= totalPoints) false else when (Attribute.AGILITY) {
          Attribute.AGILITY -> playerAgility < 6
          Attribute.BRAWN -> playerBrawn < 6
          Attribute.WILL -> playerWill < 6
          Attribute.WITS -> playerWits < 6
          else -> false
        })
    // The brawn, will and wits pairs follow the same rules, each taking its own branch of a
    // constant-subject when.
    brawnUpEnabled.setValue(when (Attribute.BRAWN) {
      Attribute.AGILITY -> playerAgility > min
      Attribute.BRAWN -> playerBrawn > min
      Attribute.WITS -> playerWits > min
      Attribute.WILL -> playerWill > min
      else -> false
    })
    brawnDownEnabled.setValue(
        if (playerAgility + playerBrawn + playerWits + playerWill >= totalPoints) false else when (Attribute.BRAWN) {
          Attribute.AGILITY -> playerAgility < 6
          Attribute.BRAWN -> playerBrawn < 6
          Attribute.WILL -> playerWill < 6
          Attribute.WITS -> playerWits < 6
          else -> false
        })
    willUpEnabled.setValue(when (Attribute.WILL) {
      Attribute.AGILITY -> playerAgility > min
      Attribute.BRAWN -> playerBrawn > min
      Attribute.WITS -> playerWits > min
      Attribute.WILL -> playerWill > min
      else -> false
    })
    willDownEnabled.setValue(
        if (playerAgility + playerBrawn + playerWits + playerWill >= totalPoints) false else when (Attribute.WILL) {
          Attribute.AGILITY -> playerAgility < 6
          Attribute.BRAWN -> playerBrawn < 6
          Attribute.WILL -> playerWill < 6
          Attribute.WITS -> playerWits < 6
          else -> false
        })
    witsUpEnabled.setValue(when (Attribute.WITS) {
      Attribute.AGILITY -> playerAgility > min
      Attribute.BRAWN -> playerBrawn > min
      Attribute.WITS -> playerWits > min
      Attribute.WILL -> playerWill > min
      else -> false
    })
    witsDownEnabled.setValue(
        if (playerAgility + playerBrawn + playerWits + playerWill >= totalPoints) false else when (Attribute.WITS) {
          Attribute.AGILITY -> playerAgility < 6
          Attribute.BRAWN -> playerBrawn < 6
          Attribute.WILL -> playerWill < 6
          Attribute.WITS -> playerWits < 6
          else -> false
        })
  }
}
