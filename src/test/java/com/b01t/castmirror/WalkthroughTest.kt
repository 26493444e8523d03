/*
 * Walks the first-run info screen under Robolectric: a fresh MainActivity must open
 * InfoScreenActivity, whose three pages are checked through Next, Back and Skip. Finish on the
 * last page and Skip on the first must both finish the activity and set
 * IS_FIRST_TIME_SHOW_INFO_SCREEN, after which MainActivity opens nothing.
 */
package com.b01t.castmirror

import android.Manifest.permission.POST_NOTIFICATIONS
import android.view.View
import com.b01t.castmirror.activities.InfoScreenActivity
import com.b01t.castmirror.activities.MainActivity
import com.common.module.storage.AppPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import androidx.startup.InitializationProvider
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WalkthroughTest {
    /**
     * A getter, so each read fetches AppPref.instance anew.
     */
    private val prefs get() = AppPref.instance.sharedPreferences

    /** Robolectric runs no content provider by itself: start androidx.startup's as Android would. */
    @Before
    fun startup() {
        // androidx.startup's provider authority is the application id plus ".androidx-startup".
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.b01t.castmirror.androidx-startup")
    }

    @Test
    fun firstStartWalksThreePagesAndFinishStoresTheFlag() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(POST_NOTIFICATIONS)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The first intent the activity started, or null if none.
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(InfoScreenActivity::class.java.name, opened.component!!.className)

        val info = Robolectric.buildActivity(InfoScreenActivity::class.java, opened).setup().get()
        val b = info.binding
        assertEquals(3, b.vpInfo.adapter!!.itemCount)
        assertEquals(3, b.indicatorViewPager.pageCount)
        assertEquals(View.INVISIBLE, b.tvBack.visibility)

        // Next from page 0 moves pager and indicator to 1 and shows Back; on the last page Skip
        // hides and Next reads finish.
        b.tvNext.performClick()
        assertEquals(1, b.vpInfo.currentItem)
        assertEquals(1, b.indicatorViewPager.selectedPage)
        assertEquals(View.VISIBLE, b.tvBack.visibility)
        b.tvNext.performClick()
        assertEquals(View.INVISIBLE, b.tvSkip.visibility)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.finish), b.tvNext.text.toString())
        // Back then Next checks that the last page is reached again before finishing.
        b.tvBack.performClick()
        assertEquals(1, b.vpInfo.currentItem)
        b.tvNext.performClick()

        // Robolectric starts each test with empty preferences, so the flag is unset until Finish.
        assertFalse(prefs.getBoolean("IS_FIRST_TIME_SHOW_INFO_SCREEN", false))
        b.tvNext.performClick()
        assertTrue(info.isFinishing)
        assertTrue(prefs.getBoolean("IS_FIRST_TIME_SHOW_INFO_SCREEN", false))

        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNull(shadowOf(next).nextStartedActivity)
    }

    @Test
    fun skipLeavesFromTheFirstPageAndStoresTheFlag() {
        // No intent and no permission grant here; Skip on page 0 suffices.
        val info = Robolectric.buildActivity(InfoScreenActivity::class.java).setup().get()
        info.binding.tvSkip.performClick()
        assertTrue(info.isFinishing)
        assertTrue(prefs.getBoolean("IS_FIRST_TIME_SHOW_INFO_SCREEN", false))
    }
}
