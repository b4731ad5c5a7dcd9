/*
 * Holds the social screen's spinner position and selected creature; refresh sets the base visible
 * flag from whether a creature is selected.
 */
package app.ui.status

import androidx.lifecycle.MutableLiveData
import app.item.Person
import app.ui.base.StatusViewModel

/**
 * State of the social screen: which relation list the spinner shows (0 fleet, 1 settlement,
 * 2 friends, 3 rivals) and the creature picked on the map.
 */
class CreatureListViewModel : StatusViewModel() {
    val selectedIndex = MutableLiveData<Int>()
    private val selectedCreature = MutableLiveData<Person?>()

    /**
     * Hands out the holder itself so a tap can change the selection; visible follows only at the
     * next refresh.
     */
    fun getSelectedCreature(): MutableLiveData<Person?> = selectedCreature

    override fun refresh() {
        super.refresh()
        // The person panel is shown only while a creature is selected.
        visible.value = selectedCreature.value != null
    }
}
