/*
 * Status view model for the story dialog that also exposes whether the story image preference is
 * on.
 */
package app.ui.status.dialog

import app.campaign.GamePreferences
import app.ui.base.StatusViewModel
import com.selralix.pirates2.R
import game.world.text.ResourceStrings
import androidx.lifecycle.MutableLiveData

class StoryViewModel : StatusViewModel() {
    val tutorialEnabled = MutableLiveData<Boolean>()
    val storyDone = MutableLiveData<Boolean>()
    val storyRead = MutableLiveData<Boolean>()

    init {
        val startups = arrayOf(ResourceStrings.getString(R.string.tut_txt_story_character_0),
               ResourceStrings.getString(R.string.tut_txt_story_character_1),
               ResourceStrings.getString(R.string.tut_txt_story_character_2))
        // Read once at construction; later preference changes do not reach this LiveData.
        // refresh() then fills the inherited status texts.
        tutorialEnabled.value = GamePreferences.showStoryImage
        refresh()
    }
}
