/*
 * Keeps the shop's purse line in step with the first character's wealth. refresh runs the
 * inherited refresh and then updatePurse, which can also be called on its own.
 */
package app.ui.port

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import com.selralix.pirates2.R
import game.world.World
import game.world.text.ResourceStrings
import app.ui.base.StatusViewModel
import app.util.GameLocator

class ShopViewModel : StatusViewModel() {

    val image = MutableLiveData<Bitmap>()
    val purseText = MutableLiveData<String>()
    val description = MutableLiveData<String>()

    var name: String = ""
    var tagline: String = ""

    override fun refresh() {
        super.refresh()
        updatePurse()
    }

    fun updatePurse() {
        val world: World = GameLocator.campaign() ?: return
        // With no campaign or first character, the purse text keeps its last value.
        val protagonist = world.firstCharacter ?: return
        purseText.value = ResourceStrings.getString(
            R.string.location_txt_shop_purse, "${protagonist.belongings.wealth}"
        )

    }

}
