package app.cargo

import app.game.GameLocator
import app.ship.Ship
import m.p.p_2
import m.p.u
import com.selralix.pirates2.R

/**
 * Holds the ship fields as observable values for display. Each starts empty, false or zero, so
 * bindings show blank values before the first update.
 */
open class CrewViewModel : u() {

    val shipName = p_2<String>()
    val shipType = p_2<String>()
    val shipIcon = p_2<Int>()
    val shipSubtitle = p_2<String>()
    val shipFlagged = p_2<Boolean>()

    val shipDetail = p_2<String>()
    val shipActive = p_2<Boolean>()

    val shipInfo = p_2<String>()
    val shipReady = p_2<Boolean>()

    val shipTitle = p_2<String>()
    val shipSelected = p_2<Boolean>()

    val shipSummary = p_2<String>()
    val shipRetired = p_2<Boolean>()

    val shipLocation = p_2<String>()
    val shipHidden = p_2<Boolean>()

    val shipOwner = p_2<String>()

    val maxCrew = p_2<Int>()
    val crewSize = p_2<Int>()
    val shipCaptain = p_2<Boolean>()

    val loading = p_2<Boolean>()

    init {
        shipName.b("")
        shipType.b("")
        shipIcon.b(R.drawable.ic_blank)
        shipSubtitle.b("")
        shipFlagged.b(false)

        shipDetail.b("")
        shipActive.b(false)

        shipInfo.b("")
        shipReady.b(false)

        shipTitle.b("")
        shipSelected.b(false)

        shipSummary.b("")
        shipRetired.b(false)

        shipLocation.b("")
        shipHidden.b(false)

        shipOwner.b("")

        maxCrew.b(0)
        crewSize.b(0)
        shipCaptain.b(false)

        // Starts in the loading state until update receives a ship.
        loading.b(true)
    }

    fun update(ship: Ship?) {
        // A null ship only sets loading again. Earlier values are left in place, not cleared.
        if (ship == null) {
            loading.b(true)
            return
        }
        shipName.b(ship.name2)
        shipType.b(ship.type.getName())
        shipIcon.b(ship.type.icon)
        shipSubtitle.b(ship.hullLabel)
        shipFlagged.b(ship.isDamaged)

        shipDetail.b(ship.riggingLabel)
        shipActive.b(ship.isRiggingDamaged)

        shipInfo.b(ship.crewLabel)
        shipReady.b(ship.isHandlingChanged())

        shipTitle.b(ship.asTitle())
        shipSelected.b(ship.isSpeedChanged())

        shipSummary.b(ship.hasFlag())
        shipRetired.b(ship.isEngaged)

        shipLocation.b(ship.gunsLabel)
        shipHidden.b(ship.isFired)

        shipOwner.b(ship.owner)

        maxCrew.b(ship.maxCrew)
        crewSize.b(ship.trueCrewSize)
        // Marks whether this ship is the current campaign's delivery. With no campaign this
        // compares against null, so it is false.
        shipCaptain.b(ship == GameLocator.currentCampaign()?.currentDelivery())

        // Cleared last, so observers that see loading end already have every field set.
        loading.b(false)
    }
}
