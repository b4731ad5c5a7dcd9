package events

import app.scripting.runtime.api.ScriptHost
import app.util.GameLocator

object TavernAction : ScriptHost.ExternalCall {
    override fun call(args: Array<Any?>): Any? {
        // Passes null to randomEvent and returns its result to the script.
        return GameLocator.campaign()!!.map.randomEvent(null)
    }
}
