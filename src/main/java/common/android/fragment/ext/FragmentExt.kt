package common.android.fragment.ext

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders

/** The fragment's own view model of type [T], made on first use. */
inline fun <reified T : ViewModel> Fragment.viewModelProvider(): T = ViewModelProviders.of(this).get(T::class.java)
