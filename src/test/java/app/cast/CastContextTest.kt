package app.cast

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Runs CastContext2 under Robolectric, which has no Play services. The first test checks that
 * getInstance then answers with StubCastSessionManager and that its calls do nothing. The second
 * checks that the adapter returned by forward maps the framework's session events onto
 * CastStateListener2. JUnit makes a new instance for each test, so events always starts empty.
 */
@RunWith(RobolectricTestRunner::class)
class CastContextTest {
    private val events = mutableListOf<String>()
    private val listener = object : CastContext2.CastStateListener2 {
        override fun onSessionStarted() { events += "started" }
        override fun onSessionEnded() { events += "ended" }
    }

    @Test
    fun withoutPlayServicesTheStandInAnswersAndNothingCrashes() {
        val cast = CastContext2.getInstance(RuntimeEnvironment.getApplication())

        assertTrue(cast is StubCastSessionManager)
        cast.registerCallback(listener)
        cast.addCastStateListener { }
        assertFalse(cast.isConnected())
        assertNull(cast.getCastSession())
        assertTrue(events.isEmpty())
    }

    @Test
    fun frameworkSessionEventsReachTheListener() {
        // fire calls the first public method with the event's name, passing null as the session
        // and arg as its second argument.
        val forward = CastContext2.forward(listener)
        // As the framework calls it; no CastSession can be made without Play services.
        fun fire(event: String, arg: Any) = forward.javaClass.methods.first { it.name == event }.invoke(forward, null, arg)

        fire("onSessionStarted", "id")
        fire("onSessionSuspended", 0)
        fire("onSessionResumed", true)
        fire("onSessionEnded", 0)

        // Resumed counts as a second start, and suspended records nothing.
        assertEquals(listOf("started", "started", "ended"), events)
    }
}
