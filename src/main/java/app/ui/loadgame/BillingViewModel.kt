/*
 * Exposes billing to the UI through the shared BillingManager instance. Purchase state and the SKU
 * list are passed straight through as LiveData, purchase refreshes and billing flows are delegated
 * to the manager, and the Play billing connection is ended when the ViewModel is cleared.
 */
package app.ui.loadgame

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import app.billing.AugmentedSkuDetails
import app.billing.BillingManager
import app.billing.GoldStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import androidx.lifecycle.MutableLiveData
import timber.log.Timber

class BillingViewModel(application: Application) : AndroidViewModel(application) {    // Billing

  val message = MutableLiveData<String>()
  private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
  private val billingManager: BillingManager

  /**
   * This block has to stay above purchaseState and skuList, because Kotlin runs initializers in
   * declaration order and those properties read billingManager.
   */
  init {
    billingManager = BillingManager.getInstance(application)
    // Start talking to Google Play!
    billingManager.startDataSourceConnections()
  }

  val purchaseState: LiveData<GoldStatus> = billingManager.purchaseState

  val skuList: LiveData<List<AugmentedSkuDetails>> = billingManager.skuList

  fun launchBillingFlow(activity: Activity, augmentedSkuDetails: AugmentedSkuDetails) {
    billingManager.launchBillingFlow(activity, augmentedSkuDetails)
  }

  override fun onCleared() {
    Timber.d("onCleared")
    billingManager.playStoreBillingClient.endConnection()
    Timber.d("endDataSourceConnections")
    // Cancels the scope's SupervisorJob, and with it every coroutine still running in this scope.
    coroutineScope.coroutineContext.cancel()
  }

  fun refreshPurchases() {
    billingManager.queryPurchases()
  }
}
