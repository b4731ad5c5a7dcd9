/*
 * Shows a frameless, centred dialog whose list is driven by a SelectCharacterHelper built around
 * this fragment. The cancel button only dismisses it.
 */
package app.ui.crew

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.binding.SelectCharacterDialogBinding as DialogSelectCharacterBinding
import java.util.HashMap

/**
 * Dialog that lists characters to pick from.
 */
class SelectCharacterDialog : DialogFragment() {

  /**
   * The helper is built when the field is initialised, so it exists before onCreateView attaches
   * its adapter. Callers fill its persons and selectionListener.
   */
  val listHelper : SelectCharacterHelper = SelectCharacterHelper(this)

  private var viewCache: HashMap<Int, View>? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // STYLE_NO_FRAME drops the dialog frame, and theme 0 keeps the default theme.
    setStyle(STYLE_NO_FRAME, 0)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    super.onCreateView(inflater, container, savedInstanceState)
    // Not attached to the container, because the fragment attaches the returned root itself.
    val binding = DialogSelectCharacterBinding.inflateSelectCharacter(inflater, container, false)
    binding.SelectList.adapter = listHelper.adapter
    binding.SelectBtnCancel.setOnClickListener { dismiss() }
    // The chain is null-aware, so gravity is skipped when there is no dialog window.
    dialog?.window?.attributes?.gravity = Gravity.CENTER
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    viewCache?.clear()
  }

}
