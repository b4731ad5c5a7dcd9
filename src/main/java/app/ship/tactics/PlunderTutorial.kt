/*
 * Builds the plunder tutorial's state: the player and enemy fleet icons, with a blank drawable
 * when there is no battle, and a text list filled in init with the battle's messages.
 */
package app.ship.tactics

import game.world.text.ResourceStrings
import app.ui.base.StatusViewModel
import app.util.GameLocator
import game.render.Images
import com.selralix.pirates2.R
import java.util.ArrayList

class PlunderTutorial : StatusViewModel() {
    /**
     * Holds the plunder message lines; it is empty until init appends the messages from the
     * current battle.
     */
    var lines: ArrayList<String> = arrayOf(
        ResourceStrings.getString(R.string.tut_txt_ship_plunder_0),
        ResourceStrings.getString(R.string.tut_txt_ship_plunder_1),
        ResourceStrings.getString(R.string.tut_txt_ship_plunder_2),
        ResourceStrings.getString(R.string.tut_txt_ship_plunder_3),
        ResourceStrings.getString(R.string.tut_txt_ship_plunder_4)
    ).let { _ ->
        ArrayList<String>()
    }

    val playerBitmap = GameLocator.campaign()?.opposingFleet?.playerFleet?.icon ?: Images.getBitmap(R.drawable.ic_blank)
    val enemyBitmap = GameLocator.campaign()?.opposingFleet?.enemyFleet?.icon ?: Images.getBitmap(R.drawable.ic_blank)

    init {
        // With no campaign or no battle the list stays empty; refresh runs either way.
        GameLocator.campaign()?.opposingFleet?.let {
            lines.addAll(it.messages)
        }
        refresh()
    }
}
