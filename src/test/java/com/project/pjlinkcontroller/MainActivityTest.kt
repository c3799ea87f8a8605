/*
 * Robolectric checks of MainActivity's shell: it opens on the Control tab with the logo in the
 * action bar, the bottom navigation swaps the fragment in R.id.fragment_holder, and Back closes
 * the app only on a quick second press.
 */
package com.project.pjlinkcontroller

import androidx.appcompat.app.ActionBar
import com.project.pjlinkcontroller.fragments.ControlFragment
import com.project.pjlinkcontroller.fragments.SearchFragment
import com.project.pjlinkcontroller.fragments.StatusFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.os.Looper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Reads what the holder shows at that moment, so each check sees the fragment the last tab()
     * put there after idling.
     */
    private fun MainActivity.shown() = supportFragmentManager.findFragmentById(R.id.fragment_holder)

    @Test
    fun opensOnControlAndTheBottomNavigationSwapsTheTabs() = withApp { activity ->
        assertTrue(activity.shown() is ControlFragment)
        val actionBar = activity.supportActionBar!!
        // DISPLAY_USE_LOGO is one bit of the display options, so the mask tests it apart from the
        // other flags.
        assertTrue(actionBar.displayOptions and ActionBar.DISPLAY_USE_LOGO != 0)

        activity.tab(R.id.search)
        assertTrue(activity.shown() is SearchFragment)
        activity.tab(R.id.status)
        assertTrue(activity.shown() is StatusFragment)
        activity.tab(R.id.control)
        assertTrue(activity.shown() is ControlFragment)
    }

    @Test
    fun backClosesOnlyOnASecondPressWithinFiveSeconds() = withApp { activity ->
        activity.onBackPressed()
        assertEquals(activity.getString(R.string.press_finish), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        // Six seconds of main-looper time is past the five-second window, so the next press starts
        // the count again and does not finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        activity.onBackPressed()
        assertFalse(activity.isFinishing)

        // A press right after that one falls inside the new window and finishes the activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
