package events

import com.bladecoder.ink.runtime.Story
import app.util.GameLocator

object TavernAction : Story.ExternalFunction<Any?> {
    override fun call(vararg args: Any?): Any? {
        // Passes null (any empire) to pickSettlement and returns the settlement's id to the script.
        return GameLocator.campaign()!!.map.pickSettlement(null).id
    }
}
