/*
 * Mutable counters for a campaign: deliveries attempted and completed, and ships sunk or captured.
 */
package app.campaign

data class CampaignStats(
  var deliveriesAttempted: Int,
  var deliveriesCompleted: Int,
  var shipsSunk: Int,
  var shipsCaptured: Int)
