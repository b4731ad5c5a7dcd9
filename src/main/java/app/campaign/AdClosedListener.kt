/*
 * When the interstitial ad is closed, the activity's loaded flag is cleared and a new ad load
 * starts with the same request.
 */
package app.campaign

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.selralix.pirates2.GameViewActivity

class AdClosedListener(val activity: GameViewActivity, val adRequest: AdRequest) : AdListener() {
  override fun onAdClosed() {
    activity.loaded = false
    (activity.interstitialAd as InterstitialAd).loadAd(adRequest)
  }
}
