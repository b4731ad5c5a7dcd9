/*
 * Runs the in-app store screen, whose data-bound layout gets this fragment and a BillingViewModel.
 * Each buy method looks up one product by SKU in the list the view model last published and starts
 * the billing flow for it. onViewCreated sets up two LiveData observers. One caches the SKU list
 * for the buy methods. The other sets the message and enables or disables the button from the gold
 * entitlement state. Until a SKU list arrives, skuDetails is empty, so every buy call shows the
 * empty-list message and logs an error.
 */
package com.selralix.pirates2.ui.title

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.billing.AugmentedSkuDetails
import app.billing.GoldStatus
import app.ui.binding.FragmentStoreBinding
import app.ui.loadgame.BillingViewModel
import com.selralix.util.LogException
import game.world.text.ResourceStrings
import com.selralix.pirates2.GameViewActivity
import com.selralix.pirates2.R
import tools.log.ErrorLog

class StoreFragment : Fragment() {

    lateinit var viewModel: BillingViewModel
    private lateinit var binding: FragmentStoreBinding

    /**
     * Empty until the skuList observer delivers a list, so any buy before then takes the not-found
     * branch.
     */
    private var skuDetails: List<AugmentedSkuDetails> = ArrayList()

    @Suppress("Unused")
    fun buyGold() {
        viewModel.refreshPurchases()
        val activity: GameViewActivity? = getActivity() as GameViewActivity?
        if (activity != null) {
            // This none check guards the first call below, which would throw
            // NoSuchElementException if no element matched.
            if (skuDetails.none { it.sku == "pirates2.gold" }) {
                activity.showMessage(ResourceStrings.getString(R.string.store_txt_list_empty))
                val e = LogException("Failed to load purchase list for GameSku.GOLD")
                ErrorLog.instance.logError(e)
            }
            else {
                val purchase: AugmentedSkuDetails = skuDetails.first { it.sku == "pirates2.gold" }
                if (purchase.canPurchase)  {
                    viewModel.launchBillingFlow(getActivity() as GameViewActivity, purchase)
                }
                else {
                    activity.showMessage(ResourceStrings.getString(R.string.store_txt_owned))
                }
                onPurchaseFinished()
            }
        }
    }

    @Suppress("Unused")
    fun buyDonate1() {
        viewModel.refreshPurchases()
        val activity: GameViewActivity? = getActivity() as GameViewActivity?
        if (activity != null) {
            if (skuDetails.none { it.sku == "pirates2.donate1" }) {
                activity.showMessage(ResourceStrings.getString(R.string.store_txt_list_empty))
                val e = LogException("Failed to load purchase list for GameSku.DONATE1")
                ErrorLog.instance.logError(e)
            }
            else {
                val purchase: AugmentedSkuDetails = skuDetails.first { it.sku == "pirates2.donate1" }
                if (purchase.canPurchase) {
                    viewModel.launchBillingFlow(getActivity() as GameViewActivity, purchase)
                }
                onPurchaseFinished()
            }
        }
    }

    @Suppress("Unused")
    fun buyDonate2() {
        viewModel.refreshPurchases()
        val activity: GameViewActivity? = getActivity() as GameViewActivity?
        if (activity != null) {
            if (skuDetails.none { it.sku == "pirates2.donate2" }) {
                activity.showMessage(ResourceStrings.getString(R.string.store_txt_list_empty))
                val e = LogException("Failed to load purchase list for GameSku.DONATE2")
                ErrorLog.instance.logError(e)
            }
            else {
                val purchase: AugmentedSkuDetails = skuDetails.first { it.sku == "pirates2.donate2" }
                if (purchase.canPurchase) {
                    viewModel.launchBillingFlow(getActivity() as GameViewActivity, purchase)
                }
                onPurchaseFinished()
            }
        }
    }

    @Suppress("Unused")
    fun buyDonate3() {
        viewModel.refreshPurchases()
        val activity: GameViewActivity? = getActivity() as GameViewActivity?
        if (activity != null) {
            if (skuDetails.none { it.sku == "pirates2.donate3" }) {
                activity.showMessage(ResourceStrings.getString(R.string.store_txt_list_empty))
                val e = LogException("Failed to load purchase list for GameSku.DONATE3")
                ErrorLog.instance.logError(e)
            }
            else {
                val purchase: AugmentedSkuDetails = skuDetails.first { it.sku == "pirates2.donate3" }
                if (purchase.canPurchase) {
                    viewModel.launchBillingFlow(getActivity() as GameViewActivity, purchase)
                }
                onPurchaseFinished()
            }
        }
    }

    private fun onPurchaseFinished() {
        // Do nothing at this point
    }

    /**
     * Both lateinit fields, binding and viewModel, are set here, and onViewCreated reads them, so
     * this must run first.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentStoreBinding.inflate(inflater, container, false)
        binding.fragment = this@StoreFragment
        viewModel = ViewModelProviders.of(this).get(BillingViewModel::class.java)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onResume() {
        super.onResume()
        onPurchaseFinished()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.purchaseState.observe(
            this,
            object : Observer<GoldStatus?> {
                // A null status leaves the screen as it is. When the gold item is entitled, the
                // thank-you message replaces the pitch and the button is disabled. Otherwise the
                // pitch is shown and the button is enabled again, so both follow each update.
                override fun onChanged(goldStatus: GoldStatus?) {
                    goldStatus?.let {
                        if (it.entitled) {
                            viewModel.message.value = ResourceStrings.getString(R.string.store_txt_gold_thanks)
                            binding.button.isEnabled = false
                        }
                        else {
                            viewModel.message.value = ResourceStrings.getString(R.string.store_txt_gold_pitch)
                            binding.button.isEnabled = true
                        }
                    }
                }
            })
        // This observer is the only writer of skuDetails, which the buy methods read.
        viewModel.skuList.observe(
           this,
           object : Observer<List<AugmentedSkuDetails>?> {
               override fun onChanged(skuList: List<AugmentedSkuDetails>?) {
                   // A null list is ignored, which keeps the last list received.
                   skuList?.let {
                       skuDetails = it
                   }
               }
           })
    }
}
