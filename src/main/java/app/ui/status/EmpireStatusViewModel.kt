/*
 * Fills the faction screen's live data on each refresh from the current campaign and the empire
 * last passed to setEmpire. A local helper looks up each nation's faction by tag and sets its flag
 * and, for the six nations that have one, the player's standing icon. The lower half shows the
 * picked empire's name, standing, rank and fame bar, or the player's own rank and description when
 * none is picked. Without a campaign, refresh stops after the base call.
 */
package app.ui.status

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import app.empire.Empire
import app.game.GameException
import app.ui.base.StatusViewModel
import app.util.GameLocator
import citizen.FlagSize
import com.selralix.pirates2.R
import game.render.Images
import timber.log.Timber

/**
 * State of the faction screen: each nation's flag and the player's standing icon with it, and the
 * details of the empire picked on the map (none picked shows the player's own summary).
 */
class EmpireStatusViewModel : StatusViewModel() {
    val dutchIcon = MutableLiveData<Bitmap>()
    val spanishIcon = MutableLiveData<Bitmap>()
    val britishIcon = MutableLiveData<Bitmap>()
    val frenchIcon = MutableLiveData<Bitmap>()
    val portugueseIcon = MutableLiveData<Bitmap>()
    val danishIcon = MutableLiveData<Bitmap>()
    val dutchStatusIcon = MutableLiveData<Bitmap>()
    val spanishStatusIcon = MutableLiveData<Bitmap>()
    val britishStatusIcon = MutableLiveData<Bitmap>()
    val frenchStatusIcon = MutableLiveData<Bitmap>()
    val portugueseStatusIcon = MutableLiveData<Bitmap>()
    val danishStatusIcon = MutableLiveData<Bitmap>()
    val pirateIcon = MutableLiveData<Bitmap>()
    val merchantIcon = MutableLiveData<Bitmap>()
    val nativeIcon = MutableLiveData<Bitmap>()

    val mainImage = MutableLiveData<Bitmap>()
    val title = MutableLiveData<String>()
    val subtitle = MutableLiveData<String>()
    val infoText = MutableLiveData<String>()
    val firstLabel = MutableLiveData<String>()
    val secondLabel = MutableLiveData<String>()
    val progress = MutableLiveData<Int>()
    val progressMax = MutableLiveData<Int>()

    /**
     * Null means no empire is picked; setEmpire only stores it, so the screen changes at the next
     * refresh.
     */
    private var empire: Empire? = null

    fun setEmpire(e: Empire?) {
        empire = e
    }

    override fun refresh() {
        super.refresh()
        val c = GameLocator.campaign() ?: return
        val player = c.firstCharacter
        // Flag of each nation, and next to it the player's standing with it: wanted, a rank, or none
        fun nation(tag: String, icon: MutableLiveData<Bitmap>, status: MutableLiveData<Bitmap>?) {
            try {
                val f = c.findFaction(tag)
                icon.value = f.getFlagBitmap(FlagSize.STANDARD)
                status?.value = when {
                    f.hasCrimes(player.personId) -> Images.bitmap(R.drawable.tr_wanted)
                    f.getRecord(player.personId).hasActiveRank() -> f.getRankText(player.personId).bitmap
                    else -> Images.bitmap(R.drawable.ic_blank)
                }
            } catch (e: GameException) {
                Timber.e(e)
            }
        }
        nation("du", dutchIcon, dutchStatusIcon)
        nation("sp", spanishIcon, spanishStatusIcon)
        nation("gb", britishIcon, britishStatusIcon)
        nation("fr", frenchIcon, frenchStatusIcon)
        nation("po", portugueseIcon, portugueseStatusIcon)
        nation("da", danishIcon, danishStatusIcon)
        // Passing null sets only the flag, because the status assignment through ?. does nothing.
        nation("pi", pirateIcon, null)
        nation("mr", merchantIcon, null)
        nation("na", nativeIcon, null)

        val e = empire
        // enabled is true only while an empire is picked.
        enabled.value = e != null
        if (e == null) {
            mainImage.value = player.topRank.bitmap
            title.value = player.name
            subtitle.value = player.topRank.name
            infoText.value = player.description
            firstLabel.value = ""
            secondLabel.value = ""
            progress.value = 0
            // A max of 1 with progress 0 draws an empty bar without a zero maximum.
            progressMax.value = 1
        } else {
            val record = e.getRecord(player.personId)
            mainImage.value = e.getFlagBitmap(FlagSize.STANDARD)
            title.value = e.name
            subtitle.value = e.getStandingText(player.personId)
            infoText.value = e.getStatusText(player.personId)
            firstLabel.value = e.getRankText(player.personId).name
            secondLabel.value = e.description2
            // Fame fills the bar toward the next doubling band (16, 32, 64, ...)
            progress.value = record.fame
            // The shift doubles per level: level 0 gives 16, level 1 gives 32 and level 3 gives
            // 128.
            progressMax.value = 16 shl record.getFameLevel()
        }
    }
}
