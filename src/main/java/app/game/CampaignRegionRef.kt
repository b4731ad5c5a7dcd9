/*
 * Type token so Jackson reads a JSON array into a list of Region.
 */
package app.game

import app.location.Region as CampaignRegion
import com.fasterxml.jackson.core.type.TypeReference

internal class CampaignRegionRef: TypeReference<ArrayList<CampaignRegion>>()
