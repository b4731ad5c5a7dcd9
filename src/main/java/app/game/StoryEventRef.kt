/*
 * Type token for a list of ScheduledEvent, used for story events.
 */
package app.game

import app.event.ScheduledEvent as CampaignStory
import com.fasterxml.jackson.core.type.TypeReference

internal class StoryEventRef: TypeReference<ArrayList<CampaignStory>>()
