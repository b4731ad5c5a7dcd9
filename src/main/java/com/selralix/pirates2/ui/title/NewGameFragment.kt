/*
 * Runs the new-character screen that comes before a campaign starts. The background, gender,
 * origin and difficulty spinners write each choice into GameSettings, and the step buttons cycle
 * options on the stored Appearance. Selection and appearance changes end by calling updatePreview.
 * That method finds the head and body gear among the background's starting items and renders the
 * Appearance into imgFlag. Purchase state from BillingViewModel rebuilds the background list and
 * sets goldUnlocked, which both the details text and tryStartGame check. onCreateView must run
 * first, because it assigns the binding, view models and adapters that the other members use.
 */
package com.selralix.pirates2.ui.title

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.selralix.pirates2.GameViewActivity
import com.selralix.pirates2.R
import app.game.GameException
import app.common.StringTools
import app.game.GameData
import app.game.GameDataException
import app.item.Appearance
import app.item.CharacterRenderer
import app.item.Gender
import app.item.Item
import app.item.EquipSlot as ItemSlot
import app.item.Mood
import app.item.Person
import game.world.text.ResourceStrings
import app.campaign.CampaignLoader
import app.campaign.GamePreferences as GameSettings
import app.util.GameLocator
import app.ui.binding.NewGameFragmentBinding as FragmentNewGameBinding
import app.ui.loadgame.BillingViewModel
import app.ui.loadgame.CharacterCreationViewModel as NewGameViewModel
import game.render.Images
import timber.log.Timber

/**
 * The binding receives this fragment, so the layout can reach its public adapters, listeners and
 * handler methods.
 */
class NewGameFragment : Fragment() {

    /**
     * Assigned in onCreateView. Every method that touches views, such as updatePreview or
     * tryStartGame, needs it assigned first.
     */
    private lateinit var binding: FragmentNewGameBinding

    /**
     * Appearance methods read profession.value with !!, so they need an origin to have been
     * selected through OriginSelectedListener first.
     */
    lateinit var viewModel: NewGameViewModel
        private set
    private lateinit var billingViewModel: BillingViewModel

    /**
     * Written by onStart from the activity and by the purchase observer as the inverse of the
     * entitlement, so whichever of the two runs later decides the value.
     */
    var advertEnabled: Boolean = false
        private set
    /**
     * Stays false until a purchase state arrives. Until then, any background other than
     * player_sailor is treated as locked.
     */
    private var goldUnlocked: Boolean = false

    lateinit var backgroundAdapter: ArrayAdapter<String>
        private set
    lateinit var genderAdapter: ArrayAdapter<CharSequence>
        private set
    lateinit var originAdapter: ArrayAdapter<String>
        private set
    lateinit var difficultyAdapter: ArrayAdapter<CharSequence>
        private set

    /**
     * Each fragment gets its own GameData. Every lookup made through it here is wrapped in a catch
     * for GameException.
     */
    val repository: GameData = GameData()
    /**
     * backgroundIds and backgroundNames are parallel lists: the spinner shows the name at position
     * i and BackgroundSelectedListener maps i back to the id. Only the purchase observer fills
     * them, so both are empty until it runs.
     */
    private val backgroundIds = ArrayList<String>()
    private val backgroundNames = ArrayList<String>()
    val backgroundListener: AdapterView.OnItemSelectedListener = BackgroundSelectedListener()
    val genderListener: AdapterView.OnItemSelectedListener = GenderSelectedListener()
    /**
     * originIds and originNames are parallel lists refilled in place by loadOrigins. originAdapter
     * wraps originNames itself, so a refill followed by notifyDataSetChanged updates the spinner.
     */
    private val originIds = ArrayList<String>()
    private val originNames = ArrayList<String>()
    val originListener: AdapterView.OnItemSelectedListener = OriginSelectedListener()
    val difficultyListener: AdapterView.OnItemSelectedListener = DifficultySelectedListener()

    /**
     * Does a case-insensitive linear search for the saved playerOrigin. It falls back to 0 when
     * the origin is null or not offered, for example when the saved origin belonged to a previous
     * background, so the first origin is used.
     */
    val selectedOriginIndex: Int
        get() {
            val selectedType = GameSettings.playerOrigin.get()
            var index = 0
            for (i in originIds.indices) {
                if (originIds[i].equals(selectedType, ignoreCase = true)) {
                    index = i
                    break
                }
            }
            return index
        }

    fun openSettings() {
        findNavController().navigate(R.id.action_newGameFragment_to_settingsFragment)
    }

    /**
     * Moves the hair colour to the next entry of the profession's hairColors and wraps at the end.
     * With entries a:x, b:y, c:z and current code c, the index 2 is at least size-1, so a is
     * applied. If the current code matches no entry, nothing changes.
     */
    fun selectNextItem() {
        val body = GameSettings.playerBodyType
        if (body != null) {
            val profession = viewModel.profession.value!!
            val gender = GameSettings.playerGender.get()!!
            with(profession) {
                val hairColors = hairColors
                val hairColorCode = body.getHairColorCode()
                for (hairColor in hairColors) {
                    // Entries are compared by the part before the first colon, the same form that
                    // recolor receives.
                    val hairCode = hairColor.split(":")[0]
                    if (hairCode == hairColorCode) {
                        val index = hairColors.indexOf(hairColor)
                        if (index >= hairColors.size - 1)
                            body.recolor(hairColors[0].split(":")[0], profession, gender)
                        else
                            body.recolor(hairColors[index + 1].split(":")[0], profession, gender)
                        break
                    }
                }
                // The early return keeps the trailing updatePreview from drawing a second time.
                // Without a stored Appearance, only that trailing call runs, and updatePreview
                // then creates one.
                updatePreview()
                return
            }
        }
        updatePreview()
    }

    /**
     * Shows the background's description. The details show the advert string instead, unless the
     * type's toString matches player_sailor ignoring case or gold is unlocked. The !! needs
     * playerType to be set.
     */
    fun updatePlayerType() {
        try {
            val t = GameSettings.playerType.get()!!
            val creatureType = repository.findCreatureType(t)
            viewModel.origin.value = creatureType.description
            if (!creatureType.toString().equals("player_sailor", ignoreCase = true) && !goldUnlocked) {
                viewModel.details.value = ResourceStrings.get(R.string.store_txt_advert)
            } else {
                viewModel.details.value = creatureType.details
            }

        } catch (e: GameException) {
            Timber.e(e)
        }

    }

    /**
     * Resolves the background's starting items to find head and body gear, makes sure an
     * Appearance exists and fits the current origin and gender, then renders it. Any GameException
     * outside the item loop aborts the redraw.
     */
    fun updatePreview() {
        try {
            val factionID = GameSettings.playerType.get()!!
            val creatureType = repository.findCreatureType(factionID)
            val items = creatureType.items
            var head = ""
            var body = ""
            // An item entry may carry a suffix after "|", and only the first part is used as the
            // item id. Entries that leave an empty id are dropped.
            val item = items.map { StringTools.firstPart(it, "|") }.filter { it.isNotEmpty() }
            // A later item with the same slot replaces an earlier one. If no item has a slot, head
            // and body stay empty strings. An unknown item type is logged and the loop goes on.
            for (i in item) {
                try {
                    val itemType = repository.findItemType(i)
                    if (itemType.hasAttribute(ItemSlot.HEAD))
                        head = Item(itemType).describe()
                    if (itemType.hasAttribute(ItemSlot.BODY))
                        body = Item(itemType).describe()
                } catch (e: GameException) {
                    Timber.e(e)
                }

            }
            // The first call builds a default Appearance from a fixed origin id. Later calls keep
            // the player's edits and only adjust the stored Appearance to the saved origin and
            // gender.
            if (GameSettings.playerBodyType == null) {
                val o = repository.findOrigin("ORI@ENE")
                GameSettings.playerBodyType = Appearance.createAppearance(o, GameSettings.playerGender.get()!!, Gender.MALE, 20)
            } else {
                repository.findOrigin(GameSettings.playerOrigin.get()!!).run {
                    GameSettings.playerBodyType!!.adjustForGender(this, GameSettings.playerGender.get()!!, Gender.MALE)
                }
            }
            // The side scales with Images.scale(): a scale of 1.5 gives a 300 by 300 pixel render.
            val width = (200f * Images.scale()).toInt()
            val height = (200f * Images.scale()).toInt()
            binding.imgFlag.setImageBitmap(CharacterRenderer.renderLayers(GameSettings.playerBodyType, head, body, Mood.NEUTRAL, width, height))
        } catch (e: GameException) {
            Timber.e(e)
        }

    }

    /**
     * Rotates the second character of bodyType t to c, c to m, and m to t. Any other character
     * becomes m. bodyType needs at least two characters.
     */
    fun cycleAppearance() {
        val body = GameSettings.playerBodyType
        if (body != null) {
            val profession = viewModel.profession.value!!
            with(profession) {
                if (body.bodyType[1] == 't')
                    body.bodyType = body.bodyType.replaceRange(1..1, "c")
                else if (body.bodyType[1] == 'm')
                    body.bodyType = body.bodyType.replaceRange(1..1, "t")
                else
                    body.bodyType = body.bodyType.replaceRange(1..1, "m")
                updatePreview()
                return
            }
        }
        updatePreview()
    }

    /**
     * When the gender is anything other than MALE, including null, it shows a snackbar and changes
     * nothing.
     */
    fun previousBeard() {
        if (GameSettings.playerGender.get() != Gender.MALE) {
            Snackbar.make(view!!, getString(R.string.new_txt_nobeard), Snackbar.LENGTH_SHORT).show()
            return
        }
        val body = GameSettings.playerBodyType
        if (body != null) {
            val profession = viewModel.profession.value!!
            val gender = GameSettings.playerGender.get()!!
            with(profession) {
                if (gender != Gender.FEMALE) {
                    // Steps facialHair back through beardOptions and wraps from the first to the
                    // last. A value not found in the options is left unchanged.
                    val options = body.beardOptions(this)
                    for (option in options) {
                        if (option.equals(body.facialHair, ignoreCase = true)) {
                            val index = options.indexOf(option)
                            if (index <= 0)
                                body.facialHair = options.last()
                            else
                                body.facialHair = options[index - 1]
                            break
                        }
                    }
                }
                updatePreview()
                return
            }
        }
        updatePreview()
    }

    /**
     * The hair options depend on both profession and gender. The match ignores case, and index 0
     * wraps to the last option.
     */
    fun previousHairstyle() {
        val body = GameSettings.playerBodyType
        if (body != null) {
            val profession = viewModel.profession.value!!
            val gender = GameSettings.playerGender.get()!!
            with(profession) {
                with(gender) {
                    val options = body.hairOptions(profession, gender)
                    for (option in options) {
                        if (option.equals(body.hair, ignoreCase = true)) {
                            val index = options.indexOf(option)
                            if (index <= 0)
                                body.hair = options[options.size - 1]
                            else
                                body.hair = options[index - 1]
                            break
                        }
                    }
                }
                updatePreview()
                return
            }
        }
        updatePreview()
    }

    /**
     * Steps body.nose back through noseOptions and wraps at index 0. If the current nose is not in
     * the list, nothing changes.
     */
    fun previousEyes() {
        val body = GameSettings.playerBodyType
        if (body != null) {
            val profession = viewModel.profession.value!!
            with(profession) {
                val options = body.noseOptions(this)
                for (option in options) {
                    if (option.equals(body.nose, ignoreCase = true)) {
                        val index = options.indexOf(option)
                        if (index <= 0)
                            body.nose = options[options.size - 1]
                        else
                            body.nose = options[index - 1]
                        break
                    }
                }
                updatePreview()
                return
            }
        }
        updatePreview()
    }

    /**
     * Reverse of cycleAppearance: t goes to m, m goes to c, and any other character goes to t.
     * Applying both in turn restores the original bodyType.
     */
    fun cycleAppearanceBack() {
        val body = GameSettings.playerBodyType
        if (body != null) {
            val profession = viewModel.profession.value!!
            with(profession) {
                if (body.bodyType[1] == 't')
                    body.bodyType = body.bodyType.replaceRange(1..1, "m")
                else if (body.bodyType[1] == 'm')
                    body.bodyType = body.bodyType.replaceRange(1..1, "c")
                else
                    body.bodyType = body.bodyType.replaceRange(1..1, "t")
                updatePreview()
                return
            }
        }
        updatePreview()
    }

    /**
     * Same gender guard as previousBeard. It steps facialHair forward and wraps from the last
     * option to the first.
     */
    fun nextBeard() {
        if (GameSettings.playerGender.get() != Gender.MALE) {
            Snackbar.make(view!!, getString(R.string.new_txt_nobeard), Snackbar.LENGTH_SHORT).show()
            return
        }
        val body = GameSettings.playerBodyType
        if (body != null) {
            val profession = viewModel.profession.value!!
            val gender = GameSettings.playerGender.get()!!
            with(profession) {
                if (gender != Gender.FEMALE) {
                    val options = body.beardOptions(this)
                    for (option in options) {
                        if (option.equals(body.facialHair, ignoreCase = true)) {
                            val index = options.indexOf(option)
                            if (index >= options.size - 1)
                                body.facialHair = options.first()
                            else
                                body.facialHair = options[index + 1]
                            break
                        }
                    }
                }
                updatePreview()
                return
            }
        }
        updatePreview()
    }

    /**
     * Steps hair forward through the profession and gender options and wraps to index 0 after the
     * last.
     */
    fun nextHairstyle() {
        val body = GameSettings.playerBodyType
        if (body != null) {
            val profession = viewModel.profession.value!!
            val gender = GameSettings.playerGender.get()!!
            with(profession) {
                with(gender) {
                    val options = body.hairOptions(profession, gender)
                    for (option in options) {
                        if (option.equals(body.hair, ignoreCase = true)) {
                            val index = options.indexOf(option)
                            if (index >= options.size - 1)
                                body.hair = options[0]
                            else
                                body.hair = options[index + 1]
                            break
                        }
                    }
                }
                updatePreview()
                return
            }
        }
        updatePreview()
    }

    /**
     * Steps body.nose forward and wraps to index 0.
     */
    fun nextEyes() {
        val body = GameSettings.playerBodyType
        if (body != null) {
            val profession = viewModel.profession.value!!
            with(profession) {
                val options = body.noseOptions(this)
                for (option in options) {
                    if (option.equals(body.nose, ignoreCase = true)) {
                        val index = options.indexOf(option)
                        if (index >= options.size - 1)
                            body.nose = options[0]
                        else
                            body.nose = options[index + 1]
                        break
                    }
                }
                updatePreview()
                return
            }
        }
        updatePreview()
    }

    /**
     * Lowers playerAgility by one, refreshes the view model and persists the change. The pairings
     * are decreaseWit to playerBrawn, decreaseCharm to playerWill and decreaseHealth to
     * playerWits, and the increase methods use the same pairings.
     */
    fun decreaseStrength() {
        GameSettings.playerAgility.set(GameSettings.playerAgility.get() - 1)
        viewModel.refresh()
        GameSettings.savePreferences(context)
    }

    fun decreaseWit() {
        GameSettings.playerBrawn.set(GameSettings.playerBrawn.get() - 1)
        viewModel.refresh()
        GameSettings.savePreferences(context)
    }

    fun decreaseCharm() {
        GameSettings.playerWill.set(GameSettings.playerWill.get() - 1)
        viewModel.refresh()
        GameSettings.savePreferences(context)
    }

    fun decreaseHealth() {
        GameSettings.playerWits.set(GameSettings.playerWits.get() - 1)
        viewModel.refresh()
        GameSettings.savePreferences(context)
    }

    /**
     * Saves the typed names, checks that the background is usable, then either starts the game or
     * first asks for confirmation about the aptitude total.
     */
    fun tryStartGame(prompt: Boolean) {
        GameSettings.playerFirstName.set(binding.capName.text.toString())
        GameSettings.playerLastName.set(binding.capShip.text.toString())
        // Saving comes before the checks, so the typed names persist even when the start is
        // refused.
        GameSettings.savePreferences(activity)
        try {
            val creatureType = repository.findCreatureType(GameSettings.playerType.get()!!)
            // Unless gold is unlocked, only the sailor background may start. Any other background
            // shows an error and stops here.
            if (!goldUnlocked && !creatureType.toString().equals("player_sailor", ignoreCase = true)) {
                (activity as GameViewActivity).showError("The selected player background is only available with the " +
                        "full version of Pirates and Traders 2. Upgrade to Gold! to get access and help support further " +
                        "development of the game.\nIf you think this message is an error, please contact us at support@studio.example.")
                return
            }
        } catch (e: GameException) {
            // A failed background lookup also aborts the start.
            Timber.e(e)
            return
        }

        // When isAttributeTotalHigh holds, the game starts at once. Otherwise a dialog asks first,
        // and OK starts the game with the same prompt flag.
        if (GameSettings.isAttributeTotalHigh) {
            startGame(prompt)
        } else {
            val builder = AlertDialog.Builder(activity!!)
            builder.setMessage(ResourceStrings.get(R.string.new_txt_sure_aptitude))
            builder.setPositiveButton(android.R.string.ok) { _, _ -> startGame(prompt) }
            builder.setNegativeButton(android.R.string.cancel, DismissClickListener)
            builder.create().show()
        }
    }

    // Lowers the highest aptitude until the total fits the difficulty's allowance
    private fun trimAptitudes() {
        // Each pass lowers the single strictly highest aptitude. When no aptitude among the first
        // three is strictly highest, Will is lowered.
        while (GameSettings.playerAgility.get() + GameSettings.playerBrawn.get() + GameSettings.playerWits.get() + GameSettings.playerWill.get() > Person.formatter.total()) {
            // For example, Agility 6 with the other three at 3 and an allowance of 13 gives 15, so
            // two passes lower Agility to 4 and the total ends at 13.
            if (GameSettings.playerAgility.get() > GameSettings.playerBrawn.get() && GameSettings.playerAgility.get() > GameSettings.playerWits.get() && GameSettings.playerAgility.get() > GameSettings.playerWill.get()) {
                GameSettings.playerAgility.set(GameSettings.playerAgility.get() - 1)
                continue
            }
            if (GameSettings.playerBrawn.get() > GameSettings.playerWits.get() && GameSettings.playerBrawn.get() > GameSettings.playerWill.get() && GameSettings.playerBrawn.get() > GameSettings.playerAgility.get()) {
                GameSettings.playerBrawn.set(GameSettings.playerBrawn.get() - 1)
                continue
            }
            if (GameSettings.playerWits.get() > GameSettings.playerBrawn.get() && GameSettings.playerWits.get() > GameSettings.playerWill.get() && GameSettings.playerWits.get() > GameSettings.playerAgility.get()) {
                GameSettings.playerWits.set(GameSettings.playerWits.get() - 1)
                continue
            }
            GameSettings.playerWill.set(GameSettings.playerWill.get() - 1)
        }
    }

    // Raises the lowest aptitude until the total reaches the difficulty's allowance
    fun fillAptitudes() {
        // Each pass raises the lowest aptitude, with ties included by <= and taken in the order
        // Agility, Brawn, Wits, Will. For example, with all four at 2 and an allowance of 10, two
        // passes raise Agility and Brawn to 3 and end at exactly 10.
        while (GameSettings.playerAgility.get() + GameSettings.playerBrawn.get() + GameSettings.playerWits.get() + GameSettings.playerWill.get() < Person.formatter.total()) {
            if (GameSettings.playerAgility.get() <= GameSettings.playerBrawn.get() && GameSettings.playerAgility.get() <= GameSettings.playerWits.get() && GameSettings.playerAgility.get() <= GameSettings.playerWill.get()) {
                GameSettings.playerAgility.set(GameSettings.playerAgility.get() + 1)
                continue
            }
            if (GameSettings.playerBrawn.get() <= GameSettings.playerWits.get() && GameSettings.playerBrawn.get() <= GameSettings.playerWill.get() && GameSettings.playerBrawn.get() <= GameSettings.playerAgility.get()) {
                GameSettings.playerBrawn.set(GameSettings.playerBrawn.get() + 1)
                continue
            }
            if (GameSettings.playerWits.get() <= GameSettings.playerBrawn.get() && GameSettings.playerWits.get() <= GameSettings.playerWill.get() && GameSettings.playerWits.get() <= GameSettings.playerAgility.get()) {
                GameSettings.playerWits.set(GameSettings.playerWits.get() + 1)
                continue
            }
            GameSettings.playerWill.set(GameSettings.playerWill.get() + 1)
        }
    }

    /**
     * Raises playerAgility by one, refreshes the view model and saves.
     */
    fun increaseStrength() {
        GameSettings.playerAgility.set(GameSettings.playerAgility.get() + 1)
        viewModel.refresh()
        GameSettings.savePreferences(context)
    }

    fun increaseWit() {
        GameSettings.playerBrawn.set(GameSettings.playerBrawn.get() + 1)
        viewModel.refresh()
        GameSettings.savePreferences(context)
    }

    fun increaseCharm() {
        GameSettings.playerWill.set(GameSettings.playerWill.get() + 1)
        viewModel.refresh()
        GameSettings.savePreferences(context)
    }

    fun increaseHealth() {
        GameSettings.playerWits.set(GameSettings.playerWits.get() + 1)
        viewModel.refresh()
        GameSettings.savePreferences(context)
    }

    /**
     * Passes true as the prompt flag that startGame forwards to startIntro.
     */
    fun startGameWithPrompt() {
        tryStartGame(true)
    }

    fun startGameWithoutPrompt() {
        tryStartGame(false)
    }

    /**
     * newCampaign builds the campaign that GameLocator exposes. If none is exposed, the intro is
     * skipped but navigation still happens. The game screen is opened first and the story screen
     * is opened from it. A GameDataException is logged and the player stays on this screen.
     */
    private fun startGame(prompt: Boolean) {
        try {
            CampaignLoader.newCampaign()
            GameLocator.campaign?.startIntro(prompt)
            findNavController().navigate(R.id.action_newGameFragment_to_gameFragment)
            findNavController().navigate(R.id.action_gameFragment_to_storyFragment)
        }
        catch (e: GameDataException) {
            Timber.e(e)
        }

    }

    /**
     * Replaces the stored Appearance with a fresh one for the current origin and gender,
     * discarding all hair, beard, nose and body edits.
     */
    fun createDefaultCharacter() {
        val profession = viewModel.profession.value!!
        GameSettings.playerBodyType = Appearance.createAppearance(profession, GameSettings.playerGender.get()!!, Gender.MALE, 20)
        updatePreview()
    }

    /**
     * The advert flag is re-read from the activity on every start, and the preview is redrawn for
     * any settings changed elsewhere.
     */
    override fun onStart() {
        super.onStart()
        advertEnabled = (activity as GameViewActivity).shouldShowAds()
        updatePreview()
    }

    /**
     * Rebuilds the origin lists for the current background. On a GameException a single ERROR
     * placeholder is appended, so index 0 exists when selectedOriginIndex falls back to it.
     * Entries added before the failure stay in the lists.
     */
    fun loadOrigins() {
        originIds.clear()
        originNames.clear()
        try {
            val t = GameSettings.playerType.get()!!
            val creatureType = repository.findCreatureType(t)
            val availableOrigins = creatureType.origins
            for (key in availableOrigins) {
                val origin = repository.findOrigin(key)
                originIds.add(origin.id)
                originNames.add(origin.name)
            }
        } catch (e: GameException) {
            Timber.e(e)
            originIds.add("ERROR")
            originNames.add("Error")
        }
    }

    /**
     * Inflates the binding, attaches both view models, subscribes to purchase state, then builds
     * the four spinner adapters.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentNewGameBinding.inflate(inflater, container, false)
        binding.fragment = this
        viewModel = ViewModelProviders.of(this).get(NewGameViewModel::class.java)
        binding.viewModel = viewModel
        billingViewModel = ViewModelProviders.of(this).get(BillingViewModel::class.java)
        // Purchases are refreshed before observing. Each emitted state rebuilds the background
        // list.
        billingViewModel.refreshPurchases()
        billingViewModel.purchaseState.observe(this, Observer {
                // A null state is ignored and leaves the lists as they were.
                it?.run {
                    val goldUnlocked = it.entitled
                    // The four background ids are fixed. Without the entitlement, the last three
                    // names gain a " (Gold!)" suffix while the ids stay the same, so a saved
                    // playerType still matches.
                    backgroundIds.clear()
                    backgroundNames.clear()
                    backgroundIds.add("PLAYER_SAILOR")
                    backgroundNames.add("Sailor")
                    backgroundIds.add("PLAYER_ADVENTURER")
                    backgroundNames.add("Adventurer" + if (goldUnlocked) "" else " (Gold!)")
                    backgroundIds.add("PLAYER_BUCCANEER")
                    backgroundNames.add("Buccaneer" + if (goldUnlocked) "" else " (Gold!)")
                    backgroundIds.add("PLAYER_SLAVE")
                    backgroundNames.add("Cimarron" + if (goldUnlocked) "" else " (Gold!)")
                    // The local goldUnlocked shadows the field, so the field is written through
                    // the qualified this.
                    this@NewGameFragment.goldUnlocked = goldUnlocked
                    advertEnabled = !goldUnlocked
                    // LiveData delivers to this observer only once the fragment is started, which
                    // is after backgroundAdapter has been assigned below.
                    backgroundAdapter.notifyDataSetChanged()
                    updatePlayerType()
                }
            })
        // Lets the layout's bindings observe LiveData for as long as the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        // The adapter wraps backgroundNames, so the observer's in-place rebuild shows up after
        // notifyDataSetChanged.
        backgroundAdapter = ArrayAdapter(activity!!, R.layout.spinner_item, backgroundNames)
        backgroundAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        // On first creation backgroundIds is still empty, so this yields 0. When the view is
        // recreated, the earlier list lets the saved playerType match.
        viewModel.backgroundIndex.value = backgroundIds.indices.firstOrNull { backgroundIds[it].equals(GameSettings.playerType.get(), ignoreCase = true) } ?: 0
        // GenderSelectedListener maps position 0 to FEMALE and every other position to MALE, so
        // the order of this array must match that.
        genderAdapter = ArrayAdapter.createFromResource(context!!, R.array.new_gender, R.layout.spinner_item)
        genderAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        // loadOrigins runs before originAdapter is built, so the spinner starts with the current
        // background's origins.
        loadOrigins()
        originAdapter = ArrayAdapter(activity!!, R.layout.spinner_item, originNames)
        originAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        // The selected position is stored as gameDifficulty, which sets the aptitude allowance.
        difficultyAdapter = ArrayAdapter.createFromResource(context!!, R.array.new_difficulty, R.layout.spinner_item)
        difficultyAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        return binding.root
    }

    /**
     * A single shared object, because cancelling only needs to close the dialog.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }

    inner class BackgroundSelectedListener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(adapterView: AdapterView<*>, view: View?, i: Int, l: Long) {
            // Sets the background, refreshes the details, reloads the origins, and moves to a
            // valid origin if the old one is no longer offered.
            val factionID = backgroundIds[i]
            GameSettings.playerType.set(factionID)
            updatePlayerType()
            loadOrigins()
            originAdapter.notifyDataSetChanged()
            // The previous origin is kept if the new background still offers it. Otherwise the
            // first origin is used.
            val orginID = originIds[selectedOriginIndex]
            // Saving, the description and the appearance adjustments happen only when the origin
            // actually changes.
            if (!GameSettings.playerOrigin.get().equals(orginID, ignoreCase = true)) {
                GameSettings.playerOrigin.set(orginID)
                GameSettings.savePreferences(activity)
                try {
                    val o = repository.findOrigin(orginID)
                    viewModel.originDescription.value = o.description
                    // Each safe call skips its adjustment while no Appearance exists yet.
                    GameSettings.playerBodyType?.adjustBodyColor(o, GameSettings.playerGender.get()!!)
                    GameSettings.playerBodyType?.adjustHair(o, GameSettings.playerGender.get()!!)
                    GameSettings.playerBodyType?.adjustNose(o)
                    GameSettings.playerBodyType?.resetHairIfInvalid(o, GameSettings.playerGender.get()!!)
                } catch (e: GameException) {
                    Timber.e(e)
                }

            }
            // Runs on every selection, whether or not the origin changed.
            updatePreview()
        }

        override fun onNothingSelected(adapterView: AdapterView<*>) {

        }
    }

    inner class GenderSelectedListener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(adapterView: AdapterView<*>, view: View?, i: Int, l: Long) {
            // Position 0 means FEMALE and any other position means MALE. The preview is redrawn
            // before the choice is saved.
            if (i == 0) {
                GameSettings.playerGender.set(Gender.FEMALE)
            } else {
                GameSettings.playerGender.set(Gender.MALE)
            }
            updatePreview()
            GameSettings.savePreferences(activity)
        }

        override fun onNothingSelected(adapterView: AdapterView<*>) {

        }
    }

    inner class OriginSelectedListener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, l: Long) {
            val originId = originIds[position]
            try {
                // A lookup failure, as for the error placeholder, is logged like the others below.
                val origin = repository.findOrigin(originId)
                // profession holds the origin object, which every appearance-cycling method reads
                // with !!.
                viewModel.profession.value = origin
                GameSettings.playerOrigin.set(origin.id)
                viewModel.originDescription.value = origin.description
                GameSettings.playerBodyType?.adjustBodyColor(origin, GameSettings.playerGender.get()!!)
                GameSettings.playerBodyType?.adjustHair(origin, GameSettings.playerGender.get()!!)
                GameSettings.playerBodyType?.adjustNose(origin)
                GameSettings.playerBodyType?.resetHairIfInvalid(origin, GameSettings.playerGender.get()!!)
            } catch (e: GameException) {
                Timber.e(e)
                // If the lookup or adjusting the appearance fails, both the preview and the
                // preference save are skipped.
                return
            }

            updatePreview()
            GameSettings.savePreferences(activity)
        }

        override fun onNothingSelected(adapterView: AdapterView<*>) {

        }
    }

    inner class DifficultySelectedListener : AdapterView.OnItemSelectedListener {
        /**
         * The allowance is 15 minus the position. Trimming leaves the total at or below the
         * allowance and filling then raises it to exactly the allowance. For example, position 3
         * gives 12, so aptitudes totalling 14 are trimmed to 12 and filling does nothing.
         */
        override fun onItemSelected(adapterView: AdapterView<*>, view: View?, i: Int, l: Long) {
            GameSettings.gameDifficulty.set(i)
            Person.formatter.setTotal(15 - GameSettings.gameDifficulty.get())
            trimAptitudes()
            fillAptitudes()
            viewModel.refresh()
            // The aptitude point count is updated after refresh, from the values just saved.
            viewModel.updateAptitudePoints()
            GameSettings.savePreferences(activity)
        }

        override fun onNothingSelected(adapterView: AdapterView<*>) {

        }
    }
}
