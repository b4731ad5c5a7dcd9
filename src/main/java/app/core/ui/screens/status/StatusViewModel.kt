/*
 * Backs a status screen by copying one Person's details into observable LiveValue fields that a
 * view can bind to. A caller puts the person into personHolder and then calls refresh. refresh
 * fills the text, rank, portrait, relation and skill values, and calls refreshWearEffect along the
 * way. refreshWearEffect can also be called alone after wearMode changes, to redraw only the
 * equipment slots and the wear summary. wearMode is the state the two methods share: refresh sets
 * it to DEFAULT when it is null, and every loadout lookup also falls back to DEFAULT. When
 * personHolder is empty, the blocks that need a person are skipped and their fields keep their
 * earlier values.
 */
package app.core.ui.screens.status

import android.graphics.Bitmap
import android.view.View
import app.item.EquipSlot
import app.item.Item
import app.item.Person
import game.world.text.ResourceStrings
import game.render.Images
import app.ui.base.StatusViewModel as BaseViewModel
import app.util.MathUtil
import com.selralix.pirates2.R
import kotlin.math.abs
import shared.game.currentWorld
import shared.game.sumBonus
import app.live.LiveValue

/**
 * Extends the base status view model, and refresh runs the base refresh before any of its own
 * updates.
 */
class StatusViewModel : BaseViewModel() {

    /**
     * The person that every other field is derived from; nothing here observes it, so setting it
     * changes nothing on screen until refresh or refreshWearEffect runs.
     */
    val personHolder = LiveValue<Person?>()

    /**
     * nameText and name return the same LiveValue, so a view bound to either one sees what refresh
     * writes.
     */
    val nameText = LiveValue<String?>()
    // The person panel's name for nameText
    val name: LiveValue<String?> get() = nameText
    val descriptionText = LiveValue<String?>()
    val wealthText = LiveValue<String?>()
    val reputationText = LiveValue<String?>()
    /**
     * Holds a drawable resource id for the rank badge, chosen in refresh from rollPrestigeBonus.
     */
    val rankIcon = LiveValue<Int>()
    val prestigeText = LiveValue<String?>()

    val headImage = LiveValue<Bitmap?>()
    val bodyImage = LiveValue<Bitmap?>()
    /**
     * Selects which loadout is read; refresh labels COMBAT, SOCIAL and DEFAULT, and every lookup
     * treats a null mode as DEFAULT.
     */
    val wearMode = LiveValue<String?>()
    val wearLabel = LiveValue<String?>()
    /**
     * Holds a drawable id for whichever wear bonus clearly leads, or the black drawable when none
     * does.
     */
    val statusIcon = LiveValue<Int?>()
    val wearEffectText = LiveValue<String?>()
    val handMainImage = LiveValue<Bitmap?>()
    val handOffImage = LiveValue<Bitmap?>()
    val accessory0Image = LiveValue<Bitmap?>()
    val accessory1Image = LiveValue<Bitmap?>()
    val accessory2Image = LiveValue<Bitmap?>()
    val accessory3Image = LiveValue<Bitmap?>()

    /**
     * Shows the portrait and name of the person's topRank, and both become null when no person is
     * held.
     */
    val portraitImage = LiveValue<Bitmap?>()
    val portraitName = LiveValue<String?>()
    /**
     * Shows the portrait and label of the person's relation object for the world's first
     * character, and is written only when that character exists.
     */
    val itemImage = LiveValue<Bitmap?>()
    val itemText = LiveValue<String?>()
    /**
     * Each of the sixteen skills has four values, all written together in refresh: Label from
     * getSkillRating, Hint from describeSkill, and Visibility and Lock, which hold View.VISIBLE or
     * View.INVISIBLE.
     */
    val bladesLabel = LiveValue<String?>()
    val bladesHint = LiveValue<String?>()
    val bladesVisibility = LiveValue<Int>()
    val bladesLock = LiveValue<Int>()
    val sailingLabel = LiveValue<String?>()
    val sailingHint = LiveValue<String?>()
    val sailingVisibility = LiveValue<Int>()
    val sailingLock = LiveValue<Int>()
    val shootingLabel = LiveValue<String?>()
    val shootingHint = LiveValue<String?>()
    val shootingVisibility = LiveValue<Int>()
    val shootingLock = LiveValue<Int>()
    val stealthLabel = LiveValue<String?>()
    val stealthHint = LiveValue<String?>()
    val stealthVisibility = LiveValue<Int>()
    val stealthLock = LiveValue<Int>()
    val athleticsLabel = LiveValue<String?>()
    val athleticsHint = LiveValue<String?>()
    val athleticsVisibility = LiveValue<Int>()
    val athleticsLock = LiveValue<Int>()
    val bashingLabel = LiveValue<String?>()
    val bashingHint = LiveValue<String?>()
    val bashingVisibility = LiveValue<Int>()
    val bashingLock = LiveValue<Int>()
    val intimidationLabel = LiveValue<String?>()
    val intimidationHint = LiveValue<String?>()
    val intimidationVisibility = LiveValue<Int>()
    val intimidationLock = LiveValue<Int>()
    val unarmedLabel = LiveValue<String?>()
    val unarmedHint = LiveValue<String?>()
    val unarmedVisibility = LiveValue<Int>()
    val unarmedLock = LiveValue<Int>()
    val bargainingLabel = LiveValue<String?>()
    val bargainingHint = LiveValue<String?>()
    val bargainingVisibility = LiveValue<Int>()
    val bargainingLock = LiveValue<Int>()
    val leadershipLabel = LiveValue<String?>()
    val leadershipHint = LiveValue<String?>()
    val leadershipVisibility = LiveValue<Int>()
    val leadershipLock = LiveValue<Int>()
    val performanceLabel = LiveValue<String?>()
    val performanceHint = LiveValue<String?>()
    val performanceVisibility = LiveValue<Int>()
    val performanceLock = LiveValue<Int>()
    val persuasionLabel = LiveValue<String?>()
    val persuasionHint = LiveValue<String?>()
    val persuasionVisibility = LiveValue<Int>()
    val persuasionLock = LiveValue<Int>()
    val learningLabel = LiveValue<String?>()
    val learningHint = LiveValue<String?>()
    val learningVisibility = LiveValue<Int>()
    val learningLock = LiveValue<Int>()
    val gamingLabel = LiveValue<String?>()
    val gamingHint = LiveValue<String?>()
    val gamingVisibility = LiveValue<Int>()
    val gamingLock = LiveValue<Int>()
    val perceptionLabel = LiveValue<String?>()
    val perceptionHint = LiveValue<String?>()
    val perceptionVisibility = LiveValue<Int>()
    val perceptionLock = LiveValue<Int>()
    val survivalLabel = LiveValue<String?>()
    val survivalHint = LiveValue<String?>()
    val survivalVisibility = LiveValue<Int>()
    val survivalLock = LiveValue<Int>()

    init {
        // Allocated but never stored.
        LiveValue<Any?>()
    }

    /**
     * Shows the equipped item's own image, or the slot's placeholder drawable from Images when the
     * slot is empty, so an emptied slot never keeps an old item picture.
     */
    private fun setSlotImage(
        item: Item?,
        image: LiveValue<Bitmap?>,
        resId: Int,
    ) {
        if (item != null) {
            image.value = item.image
        } else {
            image.value = Images.getImage(resId)
        }
    }

    /**
     * Redraws the slot images and the wear summary for the current wearMode. It does nothing when
     * no person is held, so earlier values stay in place. It reads only personHolder and wearMode,
     * so it can run on its own after the mode changes.
     */
    fun refreshWearEffect() {
        personHolder.value?.let { person ->
            setSlotImage(person.getItemInSlot(EquipSlot.HEAD, 0, wearMode.value ?: "DEFAULT"), headImage, R.drawable.ic_status_head)
            setSlotImage(person.getItemInSlot(EquipSlot.BODY, 0, wearMode.value ?: "DEFAULT"), bodyImage, R.drawable.ic_status_body)
            setSlotImage(
                person.getItemInSlot(EquipSlot.HAND_MAIN, 0, wearMode.value ?: "DEFAULT"),
                handMainImage, R.drawable.ic_status_hand_main,
            )
            setSlotImage(person.getItemInSlot(EquipSlot.HAND_OFF, 0, wearMode.value ?: "DEFAULT"), handOffImage, R.drawable.ic_status_hand_off)
            // The four accessory indices share one placeholder drawable, but each index writes to
            // its own LiveValue.
            for (i in 0..3) {
                // Every lookup passes the current wearMode, or DEFAULT while it is still null, so
                // this works even before refresh has set a mode.
                val item = person.getItemInSlot(EquipSlot.ACCESSORY, i, wearMode.value ?: "DEFAULT")
                when (i) {
                    0 -> setSlotImage(item, accessory0Image, R.drawable.ic_status_accessory)
                    1 -> setSlotImage(item, accessory1Image, R.drawable.ic_status_accessory)
                    2 -> setSlotImage(item, accessory2Image, R.drawable.ic_status_accessory)
                    3 -> setSlotImage(item, accessory3Image, R.drawable.ic_status_accessory)
                }
            }
            // Protection comes from the loadout itself, while RESPECT and STREET are summed from
            // each filled slot's bonus, with an empty head, body or hand slot counting as 0.
            val prot = person.belongings.getLoadout(wearMode.value ?: "DEFAULT").getProtection()
            val respect = person.belongings.getLoadout(wearMode.value ?: "DEFAULT").let {
                (it.head?.getBonus("RESPECT") ?: 0) +
                    (it.body?.getBonus("RESPECT") ?: 0) +
                    (it.mainHand?.getBonus("RESPECT") ?: 0) +
                    (it.offHand?.getBonus("RESPECT") ?: 0) +
                    it.accessories.sumBonus("RESPECT")
            }
            val street = person.belongings.getLoadout(wearMode.value ?: "DEFAULT").let {
                (it.head?.getBonus("STREET") ?: 0) +
                    (it.body?.getBonus("STREET") ?: 0) +
                    (it.mainHand?.getBonus("STREET") ?: 0) +
                    (it.offHand?.getBonus("STREET") ?: 0) +
                    it.accessories.sumBonus("STREET")
            }
            // An icon is chosen only when one total is at least 10 and strictly above both others.
            // For example, prot 12, respect 5 and street 3 give the protect icon, but prot 12 with
            // respect 12 is a tie, so no branch matches and black is used.
            statusIcon.value =
                when {
                    prot >= 10 && prot > respect && prot > street -> R.drawable.ic_wear_protect
                    street >= 10 && street > respect && street > prot -> R.drawable.ic_wear_street
                    respect >= 10 && respect > prot && respect > street -> R.drawable.ic_wear_respect
                    else -> R.drawable.ic_black
                }
            // Each raw bonus is shown next to its derived level; negative bonuses give negative levels
            wearEffectText.value =
                ResourceStrings.getString(
                    R.string.status_txt_wear_effect,
                    if (prot > 0) {
                        // A positive bonus gives a level equal to curve's result truncated to Int,
                        // times 8 plus 1, then passed through roundTo. A negative bonus takes the
                        // same path on its absolute value and gets the sign back, so a bonus of -4
                        // shows minus the level of 4.
                        MathUtil.roundTo((MathUtil.curve(prot.toDouble(), prot.toDouble(), prot.toDouble(), 10.0).toInt() * 8 + 1).toDouble(), 0.5, 0.5).toInt()
                    } else if (prot < 0) {
                        -MathUtil.roundTo((MathUtil.curve(abs(prot).toDouble(), abs(prot).toDouble(), abs(prot).toDouble(), 10.0).toInt() * 8 + 1).toDouble(), 0.5, 0.5).toInt()
                    } else {
                        // A zero bonus skips the curve entirely and shows level 0.
                        0
                    },
                    prot,
                    if (respect > 0) {
                        MathUtil.roundTo((MathUtil.curve(respect.toDouble(), respect.toDouble(), respect.toDouble(), 10.0).toInt() * 8 + 1).toDouble(), 0.5, 0.5).toInt()
                    } else if (respect < 0) {
                        -MathUtil.roundTo((MathUtil.curve(abs(respect).toDouble(), abs(respect).toDouble(), abs(respect).toDouble(), 10.0).toInt() * 8 + 1).toDouble(), 0.5, 0.5).toInt()
                    } else {
                        0
                    },
                    respect,
                    if (street > 0) {
                        MathUtil.roundTo((MathUtil.curve(street.toDouble(), street.toDouble(), street.toDouble(), 10.0).toInt() * 8 + 1).toDouble(), 0.5, 0.5).toInt()
                    } else if (street < 0) {
                        -MathUtil.roundTo((MathUtil.curve(abs(street).toDouble(), abs(street).toDouble(), abs(street).toDouble(), 10.0).toInt() * 8 + 1).toDouble(), 0.5, 0.5).toInt()
                    } else {
                        0
                    },
                    street,
                )
        }
    }

    /**
     * Rebuilds every field from personHolder in one pass, with the base refresh first; the wear
     * defaults below are set before refreshWearEffect reads them.
     */
    override fun refresh() {
        super.refresh()
        // With no person held, the name and the description both become null.
        nameText.value = personHolder.value?.name
        descriptionText.value = personHolder.value?.description
        // With no person this becomes the string "null", since toString is called on a null wealth.
        wealthText.value = personHolder.value?.belongings?.wealth.toString()
        // Reputation is shown from experience, and like wealth it becomes the text null when no
        // person is held.
        reputationText.value = personHolder.value?.experience.toString()
        // A rollPrestigeBonus value from 0 to 8 selects a rank badge. Any other value, or a null
        // result when no person is held, gives the wanted drawable.
        rankIcon.value = when (personHolder.value?.rollPrestigeBonus()) {
            0 -> R.drawable.tr_mil_rank_0
            1 -> R.drawable.tr_mil_rank_1
            2 -> R.drawable.tr_mil_rank_2
            3 -> R.drawable.tr_mil_rank_3
            4 -> R.drawable.tr_mil_rank_4
            5 -> R.drawable.tr_mil_rank_5
            6 -> R.drawable.tr_mil_rank_6
            7 -> R.drawable.tr_mil_rank_7
            8 -> R.drawable.tr_mil_rank_8
            else -> R.drawable.tr_wanted
        }
        // With no person held, both numbers in the prestige text fall back to 0.
        prestigeText.value =
            ResourceStrings.getString(R.string.status_txt_prestige, personHolder.value?.rollPrestigeBonus() ?: 0, personHolder.value?.prestige ?: 0)
        // Setting DEFAULT here means the label and refreshWearEffect see a real mode, while a mode
        // the caller set earlier is kept.
        if (wearMode.value == null) {
            wearMode.value = "DEFAULT"
        }
        // Any mode other than the three known strings shows a fixed English error label instead of
        // a resource string.
        wearLabel.value =
            when (wearMode.value) {
                "COMBAT" -> ResourceStrings.getString(R.string.status_txt_wear_combat)
                "SOCIAL" -> ResourceStrings.getString(R.string.status_txt_wear_social)
                "DEFAULT" -> ResourceStrings.getString(R.string.status_txt_wear_default)
                else -> "Equipment: Error"
            }
        // The icon is reset to black first so that, when no person is held and refreshWearEffect
        // returns early, it does not keep a previous person's status.
        statusIcon.value = R.drawable.ic_black
        refreshWearEffect()
        portraitImage.value = personHolder.value?.topRank?.image
        portraitName.value = personHolder.value?.topRank?.name
        // Runs only when a world and its first character both exist, and otherwise itemImage and
        // itemText keep their previous values. The relation object is looked up once for each of
        // the two fields.
        currentWorld()?.firstCharacter?.let {
            itemImage.value = personHolder.value?.getRelationObject(it)?.portrait
            itemText.value = personHolder.value?.getRelationObject(it)?.getLabel(it)
        }
        // Skill fields are written only when a person is held, and with none they keep their
        // previous values.
        personHolder.value?.let {
            bladesLabel.value = it.getSkillRating("blades")
            bladesHint.value = it.describeSkill("blades")
            // canAffordSkill is called with false for every skill. INVISIBLE hides the view but
            // keeps its layout space, unlike GONE.
            bladesVisibility.value = if (it.canAffordSkill("blades", false)) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            // The lock shows only when the person has the skill and the current world reports
            // adult; with no world the comparison is not true, so the lock is hidden.
            bladesLock.value = if (it.hasSkill("blades") && currentWorld()?.isAdult() == true) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }

            // This block and each one below repeat the blades pattern with their own key string. A
            // new skill needs its four fields plus a matching block that uses one key in all four
            // calls.
            sailingLabel.value = it.getSkillRating("sailing")
            sailingHint.value = it.describeSkill("sailing")
            sailingVisibility.value = if (it.canAffordSkill("sailing", false)) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            sailingLock.value = if (it.hasSkill("sailing") && currentWorld()?.isAdult() == true) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }

            shootingLabel.value = it.getSkillRating("shooting")
            shootingHint.value = it.describeSkill("shooting")
            shootingVisibility.value = if (it.canAffordSkill("shooting", false)) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            shootingLock.value = if (it.hasSkill("shooting") && currentWorld()?.isAdult() == true) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }

            stealthLabel.value = it.getSkillRating("stealth")
            stealthHint.value = it.describeSkill("stealth")
            stealthVisibility.value = if (it.canAffordSkill("stealth", false)) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            stealthLock.value = if (it.hasSkill("stealth") && currentWorld()?.isAdult() == true) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }

            athleticsLabel.value = it.getSkillRating("athletics")
            athleticsHint.value = it.describeSkill("athletics")
            athleticsVisibility.value = if (it.canAffordSkill("athletics", false)) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            athleticsLock.value = if (it.hasSkill("athletics") && currentWorld()?.isAdult() == true) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }

            bashingLabel.value = it.getSkillRating("bashing")
            bashingHint.value = it.describeSkill("bashing")
            bashingVisibility.value = if (it.canAffordSkill("bashing", false)) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            bashingLock.value = if (it.hasSkill("bashing") && currentWorld()?.isAdult() == true) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }

            // The intimidation key appears as a plain string in four calls, so renaming the skill
            // means changing every one of them.
            intimidationLabel.value = it.getSkillRating("intimidation")
            intimidationHint.value = it.describeSkill("intimidation")
            intimidationVisibility.value = if (it.canAffordSkill("intimidation", false)) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            intimidationLock.value = if (it.hasSkill("intimidation") && currentWorld()?.isAdult() == true) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }

            unarmedLabel.value = it.getSkillRating("unarmed")
            unarmedHint.value = it.describeSkill("unarmed")
            unarmedVisibility.value = if (it.canAffordSkill("unarmed", false)) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            unarmedLock.value = if (it.hasSkill("unarmed") && currentWorld()?.isAdult() == true) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }

            bargainingLabel.value = it.getSkillRating("bargaining")
            bargainingHint.value = it.describeSkill("bargaining")
            bargainingVisibility.value = if (it.canAffordSkill("bargaining", false)) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            bargainingLock.value = if (it.hasSkill("bargaining") && currentWorld()?.isAdult() == true) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }

            leadershipLabel.value = it.getSkillRating("leadership")
            leadershipHint.value = it.describeSkill("leadership")
            leadershipVisibility.value = if (it.canAffordSkill("leadership", false)) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            leadershipLock.value = if (it.hasSkill("leadership") && currentWorld()?.isAdult() == true) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }

            performanceLabel.value = it.getSkillRating("performance")
            performanceHint.value = it.describeSkill("performance")
            performanceVisibility.value = if (it.canAffordSkill("performance", false)) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            performanceLock.value = if (it.hasSkill("performance") && currentWorld()?.isAdult() == true) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }

            // Persuasion follows the same rule as the other blocks: affordability drives the
            // Visibility value, while ownership plus an adult world drives the Lock value.
            persuasionLabel.value = it.getSkillRating("persuasion")
            persuasionHint.value = it.describeSkill("persuasion")
            persuasionVisibility.value = if (it.canAffordSkill("persuasion", false)) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            persuasionLock.value = if (it.hasSkill("persuasion") && currentWorld()?.isAdult() == true) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }

            learningLabel.value = it.getSkillRating("learning")
            learningHint.value = it.describeSkill("learning")
            learningVisibility.value = if (it.canAffordSkill("learning", false)) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            learningLock.value = if (it.hasSkill("learning") && currentWorld()?.isAdult() == true) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }

            gamingLabel.value = it.getSkillRating("gaming")
            gamingHint.value = it.describeSkill("gaming")
            gamingVisibility.value = if (it.canAffordSkill("gaming", false)) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            gamingLock.value = if (it.hasSkill("gaming") && currentWorld()?.isAdult() == true) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }

            perceptionLabel.value = it.getSkillRating("perception")
            perceptionHint.value = it.describeSkill("perception")
            perceptionVisibility.value = if (it.canAffordSkill("perception", false)) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            perceptionLock.value = if (it.hasSkill("perception") && currentWorld()?.isAdult() == true) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }

            // Survival is the last of the sixteen blocks, and its four values are written in the
            // same order as every other skill.
            survivalLabel.value = it.getSkillRating("survival")
            survivalHint.value = it.describeSkill("survival")
            survivalVisibility.value = if (it.canAffordSkill("survival", false)) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            // As with each lock, currentWorld is fetched again for this skill instead of once for
            // the whole block.
            survivalLock.value = if (it.hasSkill("survival") && currentWorld()?.isAdult() == true) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        }
    }
}
