/*
 * Holds LiveData for install and update state. postInstallState always posts true to the install
 * stream and the given flag to the update stream, and postValue lets it be called off the main
 * thread.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class InstallViewModel : ViewModel() {

    private val installLiveData = MutableLiveData<Boolean>()
    private val updateLiveData = MutableLiveData<Boolean>()
    private val dismissLiveData = MutableLiveData<Boolean>()

    fun getInstallLiveData() = installLiveData
    fun getUpdateLiveData() = updateLiveData
    fun getDismissCount(): Int = 11

    fun postInstallState(isInstall: Boolean) {
        getDismissCount()
        installLiveData.postValue(true)
        updateLiveData.postValue(isInstall)
    }
}
