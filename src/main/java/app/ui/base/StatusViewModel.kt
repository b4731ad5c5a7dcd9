/*
 * Holds status-bar texts and flags as LiveData; refresh() copies header, wealth and food from the
 * current campaign and does nothing when there is none.
 */
package app.ui.base

import game.world.text.ResourceStrings
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.GameLocator
import com.selralix.pirates2.R

open class StatusViewModel : ViewModel() {
    val header: MutableLiveData<String> = MutableLiveData()
    val wealth: MutableLiveData<String> = MutableLiveData()
    val food: MutableLiveData<String> = MutableLiveData()
    val visible: MutableLiveData<Boolean> = MutableLiveData()
    val enabled: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Only the two flags get start values; the texts stay null until refresh() finds a campaign.
     */
    init {
        val labels = arrayOf("")
        visible.value = false
        enabled.value = false
    }

    open fun refresh() {
        val game = GameLocator.campaign()
        if (game != null) {
            header.value = game.describeHeader(0)
            wealth.value = game.currentGroup().wealth.toString()
            val fD = game.currentGroup().foodDays
            // Under 500 days food shows as days; otherwise it shows as whole weeks, e.g. 503 days
            // gives 71 weeks.
            food.setValue(
                if (fD < 500) ResourceStrings.format(R.string.main_txt_food_days, "$fD") else ResourceStrings.format(
                    R.string.main_txt_food_weeks,
                    (fD / 7).toString()
                )
            )
        }
    }

}
