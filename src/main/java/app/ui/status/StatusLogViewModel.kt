/*
 * Holds three visibility flags for the log screen and exposes two of them under second names.
 */
package app.ui.status

import androidx.lifecycle.MutableLiveData
import app.ui.base.StatusViewModel

/**
 * State of the log screen: whether the deliveries list (item) and the story events list (title)
 * have entries to show; an empty list shows its placeholder text instead.
 */
class StatusLogViewModel : StatusViewModel() {
    val itemVisible = MutableLiveData<Boolean>()
    val titleVisible = MutableLiveData<Boolean>()
    val iconVisible = MutableLiveData<Boolean>()

    // Names the log screen sets them by
    val statusLogShown: MutableLiveData<Boolean> get() = itemVisible
    val tutorialShown: MutableLiveData<Boolean> get() = titleVisible
}
