package app.ui.loadgame

import androidx.lifecycle.ViewModel
import m.p.p_2

class NoticeViewModel : ViewModel() {
  /**
   * Nullable, so observers must handle the absence of a notice.
   */
  val notice = p_2<String?>()
}
