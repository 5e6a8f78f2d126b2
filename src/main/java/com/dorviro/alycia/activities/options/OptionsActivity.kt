/*
 * Shows the options screen: a back hitbox and three rows, each drawn with an icon and a label.
 * Tapping a row opens WebActivity on a fixed address. onCreate builds the model, the binding and
 * the rows, and only then registers the listeners.
 */
package com.dorviro.alycia.activities.options

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.dorviro.alycia.activities.web.WebActivity
import com.dorviro.alycia.databinding.ActivityOptionsBinding
import com.dorviro.alycia.R

import dorviro.fr.purpleteartools.Finger

class OptionsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityOptionsBinding
    private lateinit var model: OptionsActivityModel

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // The model must exist before the rows are drawn, because each row's icon is loaded
        // through its request manager.
        model = OptionsActivityModel(this)
        binding = ActivityOptionsBinding.inflate(layoutInflater)
        // binding is lateinit, so it must be assigned here before designRow or setListeners reads
        // it. Reading it earlier throws.
        setContentView(binding.root)

        OptionsActivityGraphics.designRow(
            row = binding.optionsRowReportBug,
            context = this,
            requestManager = model.requestManager,
            drawableRes = R.drawable.ic_round_bug_report_24,
            stringRes = R.string.options_report_a_bug
        )
        OptionsActivityGraphics.designRow(
            row = binding.optionsRowCgu,
            context = this,
            requestManager = model.requestManager,
            drawableRes = R.drawable.ic_baseline_info_24,
            stringRes = R.string.options_cgu
        )
        OptionsActivityGraphics.designRow(
            row = binding.optionsRowCredits,
            context = this,
            requestManager = model.requestManager,
            drawableRes = R.drawable.ic_baseline_info_24,
            stringRes = R.string.options_credits
        )

        // The listeners are registered last, once the binding and its row roots exist.
        setListeners()
    }

    private fun onReportBugButtonPressed() {
        // Each row handler starts WebActivity with an intent built by WebActivity.require and a
        // fixed address.
        startActivity(WebActivity.require(this, "https://product.example/report-a-bug"))
    }

    private fun onCGUPressed() {
        startActivity(WebActivity.require(this, "https://product.example/privacy-policy"))
    }

    private fun onCreditsPressed() {
        startActivity(WebActivity.require(this, "https://product.example/credits"))
    }


    private fun setListeners() {
        // The back hitbox reuses the activity's own back handling instead of a custom handler.
        Finger.register(binding.optionsButtonBackHitbox, null, ::onBackPressed)
        // The report, credits and terms rows each bind through their root view, so the whole row
        // is the tap target.
        Finger.register(binding.optionsRowReportBug.root, null, ::onReportBugButtonPressed)
        Finger.register(binding.optionsRowCredits.root, null, ::onCreditsPressed)
        Finger.register(binding.optionsRowCgu.root, null, ::onCGUPressed)
    }

    companion object {

        /**
         * Returns an explicit intent for this screen. The caller is the one that starts it.
         */
        fun require(activity: Activity): Intent {
            return Intent(activity, OptionsActivity::class.java)
        }
    }

}
