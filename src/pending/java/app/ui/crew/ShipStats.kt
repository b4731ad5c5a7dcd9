package app.ui.crew

import app.ui.base.StatusViewModel
import m.p.p_2

/**
 * Observable ship statistics, one holder per value, for data binding.
 */
class ShipStats : StatusViewModel() {
  val countLive = p_2<Int>()
  val nameLive = p_2<String>()
  val capturedLive = p_2<Int>()
  val probabilityLive = p_2<Int>()
  val accuracyLive = p_2<Int>()
  val crewCapacityLive = p_2<Int>()
  val crewCountLive = p_2<Int>()
  val armourLive = p_2<Int>()
  val guns1Live = p_2<Int>()
  val guns2Live = p_2<Int>()
  val guns3Live = p_2<Int>()
  val heuristicLive = p_2<Int>()
  val healthLive = p_2<Int>()
  val speedLive = p_2<Int>()
  val moraleLive = p_2<Int>()
  val cargoLive = p_2<Int>()
  val valueLive = p_2<Int>()
}
