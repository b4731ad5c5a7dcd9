package app.ui.status.dialog

import app.campaign.GamePreferences
import app.ui.base.StatusViewModel
import com.selralix.pirates2.R
import game.world.resources.ResourceStrings
import m.p.p_2

class StoryViewModel : StatusViewModel() {
    val tutorialEnabled = p_2<Boolean>()
    val storyDone = p_2<Boolean>()
    val storyRead = p_2<Boolean>()

    init {
        val startups = arrayOf(ResourceStrings.getString(R.string.tut_txt_story_character_0),
               ResourceStrings.getString(R.string.tut_txt_story_character_1),
               ResourceStrings.getString(R.string.tut_txt_story_character_2))
        // The tutorial flag follows the story-image preference read at construction time.
        tutorialEnabled.b(GamePreferences.isShowStoryImage())
        // Refresh runs once at construction so the status fields hold values before the view binds
        // them.
        refresh()
    }
}
