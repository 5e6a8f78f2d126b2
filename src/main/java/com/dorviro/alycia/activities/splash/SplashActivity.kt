/*
 * Runs the splash screen. onCreate starts the ads SDK, shows the bottom label, starts the load,
 * fade and play animation chain, and asks the model for data. Each window focus change, whether
 * gained or lost, is checked against model.isFirstStart(). When that holds, model.loadServeAds
 * decides the route. A true result navigates straight away. A false result runs the RGPD check
 * first. Either way, navigation waits 2000 ms through model.runIn.
 */
package com.dorviro.alycia.activities.splash

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.MobileAds
import com.dorviro.alycia.databinding.ActivitySplashBinding
import com.dorviro.alycia.helpers.RGPDHelper

class SplashActivity : AppCompatActivity() {
    lateinit var binding: ActivitySplashBinding
    private lateinit var model: SplashActivityModel
    var rgpdHelper = RGPDHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context: Context = this
        MobileAds.initialize(context) {
        }
        binding = ActivitySplashBinding.inflate(layoutInflater)
        // The model must be assigned here, before the window gains focus, because
        // onWindowFocusChanged reads this lateinit field.
        model = SplashActivityModel(this)
        setContentView(binding.root)
        SplashActivityGraphics.setBottomLabelText(
            binding.splashBottomLabel,
            SplashActivityModel.getFormattedLabelText(context)
        )
        startAnimation()
        model.getData(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Only isFirstStart() stops repeated ad loads and navigation when focus toggles more than
        // once.
        if (model.isFirstStart()) {
            model.loadServeAds(this) {
                if (it) {
                    goToMainActivity()
                } else {
                    rgpdHelper.checkRgpdAndRun(this) {
                        goToMainActivity()
                    }
                }
            }
        }

    }

    fun goToMainActivity() {
        // Navigation is queued through the model, so the main screen opens 2000 ms after the ad or
        // RGPD step finishes.
        model.runIn(this, {
            model.goToMainActivity(this)
        }, 2000)
    }

    // Start the fading in animation of the splash screen.
    private fun startAnimation() {
        // Each step runs in the callback of the previous one, so playback starts only after the
        // composition has loaded and the fade delay has passed.
        with(SplashActivityGraphics) {
            binding.splashAnimation.let { view ->
                loadAnimation(this@SplashActivity, view) {
                    fade(this@SplashActivity, view) {
                        playAnimation(view)
                    }
                }
            }
        }
    }
}
