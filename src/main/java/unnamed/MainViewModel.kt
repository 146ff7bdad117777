package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** State of the main screen: whether something is loading and whether the panel may be shown. */
class MainViewModel : ViewModel() {
    private val loading = MutableLiveData<Boolean>()
    private val show = MutableLiveData<Boolean>()

    fun loadingState(): LiveData<Boolean> = loading

    fun showState(): LiveData<Boolean> = show
}
