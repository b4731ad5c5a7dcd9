package app.ui.crew

import campaign.party.Party as CrewRoster
import app.item.Person
import com.selralix.pirates2.ui.force.ShipStatusFragment

/**
 * Listener function for use with Select Character Dialog
 */
interface SelectionListener {
  /**
   * Roster used to find the picked person's group and to mark them selected.
   */
  val crew: CrewRoster
  val shipFragment: ShipStatusFragment
  val appointList: List<Person>
}
