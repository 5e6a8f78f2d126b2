package com.dorviro.alycia.activities.ads

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dorviro.alycia.databinding.ActivityAdsBinding
import com.dorviro.alycia.helpers.RGPDHelper
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

/**
 * Shows one interstitial ad, then returns to its caller once the ad is closed or could not load.
 */
class AdActivity : AppCompatActivity() {
    private lateinit var binding: ActivityAdsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAdsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val interstitialAd = InterstitialAd(this)
        interstitialAd.adUnitId = AD_UNIT_ID
        interstitialAd.adListener = object : AdListener() {
            override fun onAdLoaded() {
                interstitialAd.show()
            }

            override fun onAdClosed() {
                finish()
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                finish()
            }
        }
        val request = AdRequest.Builder()
        // Non-personalised ads unless the user said yes to personalised ones.
        if (!RGPDHelper.userAcceptsPersonalizedAds(this)) {
            request.addNetworkExtrasBundle(AdMobAdapter::class.java, Bundle().apply { putString("npa", "1") })
        }
        interstitialAd.loadAd(request.build())
    }

    companion object {
        // The ads SDK's published test unit for interstitials.
        private const val AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712"
    }
}
