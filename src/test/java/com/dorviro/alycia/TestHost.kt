package com.dorviro.alycia

import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import org.robolectric.RuntimeEnvironment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.dorviro.alycia.custom.config.Premium
import com.google.firebase.FirebaseApp
import com.sun.net.httpserver.HttpServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.net.InetSocketAddress

/**
 * What Android and the outside world do for the app in the tests: the content providers the
 * manifest declares (Robolectric starts none), the media host on 127.0.0.1, and a copy of the
 * Firestore replacement's seed data.
 */
object TestHost {
    private val mediaHost: HttpServer by lazy {
        HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                val file = File("stubs/media", exchange.requestURI.path.removePrefix("/"))
                if (file.isFile) {
                    exchange.sendResponseHeaders(200, file.length())
                    exchange.responseBody.use { file.inputStream().copyTo(it) }
                } else {
                    exchange.sendResponseHeaders(404, -1)
                }
                exchange.close()
            }
            start()
        }
    }

    val mediaUrl: String get() = "http://127.0.0.1:${mediaHost.address.port}/"

    /**
     * Points the app at the media host and at a fresh copy of the seed data, which it returns.
     */
    fun start(): File {
        val data = File.createTempFile("firestore", ".json")
        File("stubs/data/firestore-seed.json").copyTo(data, true)
        System.setProperty("firestore.data", data.path)
        System.setProperty("alycia.resources.url", mediaUrl)
        val application = RuntimeEnvironment.getApplication()
        // The default FirebaseApp is static and outlives a test: its provider runs once.
        if (FirebaseApp.getApps(application).isEmpty()) {
            val info = application.packageManager.getPackageInfo(application.packageName, PackageManager.GET_PROVIDERS)
            info.providers?.forEach { provider ->
                @Suppress("UNCHECKED_CAST")
                Robolectric.setupContentProvider(Class.forName(provider.name) as Class<ContentProvider>, provider.authority)
            }
        }
        return data
    }

    /**
     * Runs the main looper for ms of its clock in small steps with real time passing, so that
     * background threads (Firestore, downloads, players) get to answer.
     */
    fun pump(ms: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        for (step in 0 until ms / 10) {
            looper.idleFor(java.time.Duration.ofMillis(10))
            Thread.sleep(1)
        }
    }

    /**
     * Pumps until condition holds, at most ms of the clock.
     */
    fun pumpUntil(ms: Long = 20_000, condition: () -> Boolean): Boolean {
        for (step in 0 until ms / 50) {
            if (condition()) return true
            pump(50)
        }
        return condition()
    }

    /**
     * A copy of the intent through a Parcel, as Android hands every Intent between activities.
     */
    fun copy(intent: Intent?): Intent? {
        intent ?: return null
        val parcel = Parcel.obtain()
        try {
            intent.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            return Intent.CREATOR.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    /**
     * Starts the activity as Android does, on a copy of the intent: created, started, resumed,
     * then given window focus.
     */
    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): ActivityController<T> {
        val controller = Robolectric.buildActivity(type, copy(intent)).setup()
        controller.windowFocusChanged(true)
        return controller
    }

    /**
     * The activity that `from` started last, launched for real.
     */
    fun <T : Activity> follow(from: Activity, type: Class<T>): ActivityController<T> {
        val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("no activity started")
        check(intent.component?.className == type.name) { "started ${intent.component?.className}" }
        return launch(type, intent)
    }

    /**
     * Hands the result of a finished activity back to the one that started it, as Android does.
     */
    fun returnResult(parent: Activity, child: Activity) {
        val started = shadowOf(parent).nextStartedActivityForResult ?: throw AssertionError("nothing started for a result")
        shadowOf(parent).receiveResult(started.intent, shadowOf(child).resultCode, copy(shadowOf(child).resultIntent))
    }

    /**
     * Test code only: billing reports the premium subscription as purchased to Premium of the
     * activity (a PremiumSubscriptorListener).
     */
    fun grantPremium(activity: Activity) {
        val purchase = Purchase("""{"productId":"premium","purchaseToken":"test-token","purchaseState":1,"acknowledged":true}""", "")
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        Premium(activity).onPurchasesUpdated(ok, mutableListOf(purchase))
    }
}
