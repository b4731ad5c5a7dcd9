/*
 * update assigns value, which LiveData allows only on the main thread; other threads need
 * postValue.
 */
package app.live

import androidx.lifecycle.MutableLiveData

/**
 * A view model value the screens observe. It is a MutableLiveData, so bindings can register it
 * and read it like any other; update sets the value and tells the observers.
 */
class LiveValue<T> : MutableLiveData<T>() {
    fun update(v: T?) {
        value = v
    }
}
