package com.fenvelio.ime.intelligent.network

import android.os.Looper
import com.fenvelio.ime.intelligent.model.LoginResponse
import com.fenvelio.ime.intelligent.model.UserPreference
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/**
 * Test helper: the backend stand-in on a free loopback port (one per test JVM), sign-in as a named
 * user, and waiting for background answers.
 */
object StandIn {
    fun login(code: String): LoginResponse {
        // Port 0 lets the server pick a free port, and the property keeps it from being started a
        // second time.
        if (System.getProperty("fenvelio.server") == null) {
            System.setProperty("fenvelio.server", backend.BackendServer.start(0))
        }
        val response = HttpEngine.serverAPI.login(mapOf("code" to code)).blockingFirst()
        // The token is stored so that later requests are made as this user.
        UserPreference.get().storeToken(response.token)
        return response
    }

    /** Runs the main looper until [done] holds, for at most 10 s. */
    fun waitFor(done: () -> Boolean) {
        // 500 rounds of 20 ms give the 10 s limit; done is checked after each idle, before any
        // sleep.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }
}
