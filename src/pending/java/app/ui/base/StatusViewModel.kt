package app.ui.base

import game.world.TextIds
import game.world.resources.ResourceStrings
import m.p.p_2
import m.p.u
import m.x.y

open class StatusViewModel : u() {
    val header: p_2<String> = p_2()
    val wealth: p_2<String> = p_2()
    val food: p_2<String> = p_2()
    val visible: p_2<Boolean> = p_2()
    val enabled: p_2<Boolean> = p_2()

    init {
        val labels = arrayOf("")
        // Both flags start false so nothing is shown or clickable before the first refresh.
        visible.b(false)
        enabled.b(false)
    }

    open fun refresh() {
        val game = y.e()
        if (game != null) {
            header.b(game.describeHeader(0))
            wealth.b(game.currentGroup().wealth.toString())
            // Below 500 days the food supply is shown in days; from 500 up it is shown in whole
            // weeks, e.g. 503 days becomes 71 weeks.
            val fD = game.currentGroup().foodDays
            food.b(
                if (fD < 500) ResourceStrings.format(TextIds.main_txt_food_days, "$fD") else ResourceStrings.format(
                    TextIds.main_txt_food_weeks,
                    (fD / 7).toString()
                )
            )
        }
    }

}
