/*
 * Each test gets a fresh StubServer seeded from seed.properties, with the app's settings pointed
 * at it and the BillingClient controls reset; afterwards every opened activity is torn down before
 * the server stops. open runs an activity through its full start and records its controller for
 * that teardown.
 */
package kr.pelvara.common

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.android.billingclient.api.BillingClient
import java.nio.file.Path
import java.time.Duration
import kr.pelvara.common.utils.SrPreference
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.StubServer

/** Runs the app's screens against a server stand-in of their own and the store stand-in. */
@RunWith(RobolectricTestRunner::class)
abstract class ScreenTest {
    lateinit var server: StubServer
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun startServer() {
        server = StubServer(0, Path.of("stubs/server/seed.properties"))
        // Stored before any activity opens, so serverApi's first client targets this server; the
        // user key is the one in the server's state.
        SrPreference.putString("server.url", server.url())
        SrPreference.putString("user.unique.key", server.state.getProperty("user.uniqueKey"))
        // These BillingClient fields live on the class and outlast a test, so each test restarts
        // from an empty store whose setup succeeds.
        BillingClient.heldPurchases.clear()
        BillingClient.setupResponseCode = BillingClient.BillingResponseCode.OK
        BillingClient.nextFlowOutcome = null
    }

    @After
    fun stopServer() {
        // Activities are destroyed first, cancelling their lifecycle coroutines before the server
        // they call goes away.
        controllers.forEach { it.pause().stop().destroy() }
        server.stop()
    }

    fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { controllers += it }.setup().get()

    /** Runs the main looper, its clock going on, until condition holds, while the server answers on its own threads. */
    fun waitUntil(condition: () -> Boolean) {
        // 1500 rounds of 10 ms looper clock and 10 ms real sleep allow about 15 s of each before
        // failing.
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (condition()) return
            Thread.sleep(10)
        }
        fail("condition not met")
    }
}
