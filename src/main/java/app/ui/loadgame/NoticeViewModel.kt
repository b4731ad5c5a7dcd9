/*
 * Holds one nullable notice string that observers can watch and change.
 */
package app.ui.loadgame

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

class NoticeViewModel : ViewModel() {
  val notice = MutableLiveData<String?>()
}
