/*
 * Holds one MutableLiveData per ship figure for a layout to observe. Every field starts with no
 * value, and nothing here sets them, so the owner must post each one.
 */
package app.ui.crew

import app.ui.base.StatusViewModel
import androidx.lifecycle.MutableLiveData

class ShipStats : StatusViewModel() {
  val countLive = MutableLiveData<Int>()
  val nameLive = MutableLiveData<String>()
  val capturedLive = MutableLiveData<Int>()
  val probabilityLive = MutableLiveData<Int>()
  val accuracyLive = MutableLiveData<Int>()
  val crewCapacityLive = MutableLiveData<Int>()
  val crewCountLive = MutableLiveData<Int>()
  val armourLive = MutableLiveData<Int>()
  val guns1Live = MutableLiveData<Int>()
  val guns2Live = MutableLiveData<Int>()
  val guns3Live = MutableLiveData<Int>()
  val heuristicLive = MutableLiveData<Int>()
  val healthLive = MutableLiveData<Int>()
  val speedLive = MutableLiveData<Int>()
  val moraleLive = MutableLiveData<Int>()
  val cargoLive = MutableLiveData<Int>()
  val valueLive = MutableLiveData<Int>()
  /** The chosen sort order of the list */
  val selection = MutableLiveData<Int>()

  // The values under the names the binding reads (fragment_ship_officer)
  val name: MutableLiveData<String> get() = nameLive
  /**
   * Like name, count returns the very same LiveData object as its backing field, so a value set
   * through either name reaches the observers of both.
   */
  val count: MutableLiveData<Int> get() = countLive
}
