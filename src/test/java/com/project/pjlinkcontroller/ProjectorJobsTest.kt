/*
 * End-to-end Robolectric tests of the Control and Status tabs against a ProjectorStandIn on
 * 127.0.0.1. Each test taps the real views, waits with waitFor for the replies the app's threads
 * post back, then checks the projector's state or what the views show. A fresh projector is
 * started before each test and closed after it, so each one begins powered off, on input 31, at
 * volume 5.
 */
package com.project.pjlinkcontroller

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.ProjectorStandIn

@RunWith(RobolectricTestRunner::class)
class ProjectorJobsTest {
    /**
     * Reassigned by the password test, which needs a projector with a password; stopProjector
     * closes whichever one is current.
     */
    private lateinit var projector: ProjectorStandIn

    @Before
    fun startProjector() {
        projector = projectorOnThisMachine()
    }

    @After
    fun stopProjector() = projector.close()

    private fun MainActivity.switch(id: Int) = findViewById<Switch>(id)

    /**
     * Counts the "completed" snackbars currently in the window, which tells whether a switch sent
     * a command.
     */
    private fun MainActivity.completed(): Int =
        snackbars().count { it == getString(R.string.completed) }

    @Test
    fun connectShowsTheProjectorsStateAndKeepsTheIp() = withApp { activity ->
        activity.findViewById<View>(R.id.button_connect).performClick()
        // With the IP field still empty, Connect is expected to report that no IP is set.
        activity.waitForSnackbar(R.string.projector_ip_not_set)

        // answer runs a set command on the projector directly, so it is powered on with both mutes
        // set before the app connects.
        projector.answer("%1POWR 1")
        projector.answer("%1AVMT 31")
        activity.connect("127.0.0.1")
        // Waiting on power alone is enough: the mute switches are checked at once because they are
        // expected to be set by the same query-all.
        waitFor("the switches") { activity.switch(R.id.power_switch).isChecked }
        assertTrue(activity.switch(R.id.switch_video).isChecked)
        assertTrue(activity.switch(R.id.switch_audio).isChecked)
        val spinner = activity.findViewById<Spinner>(R.id.spinner_input_source)
        // The expected order is the projector's INST reply, which lists its inputs in the
        // insertion order of its map.
        val names = (0 until spinner.adapter.count).map { spinner.adapter.getItem(it) }
        assertEquals(listOf("RGB 1", "HDMI 1", "HDMI 2"), names)
        assertEquals("HDMI 1", spinner.selectedItem)
        // Moved by the status, the switches sent nothing back.
        assertEquals(0, activity.completed())
        assertTrue(projector.power() && projector.videoMute() && projector.audioMute())

        activity.tab(R.id.status)
        activity.tab(R.id.control)
        val ip = activity.findViewById<EditText>(R.id.edit_ipaddress)
        assertEquals("127.0.0.1", ip.text.toString())
    }

    @Test
    fun powerSwitchTurnsTheProjectorOnAndOff() = withApp { activity ->
        activity.connect("127.0.0.1")
        press(activity.switch(R.id.power_switch))
        waitFor("power on") { projector.power() }
        activity.waitForSnackbar(R.string.completed)

        press(activity.switch(R.id.power_switch))
        waitFor("power off") { !projector.power() }
    }

    @Test
    fun muteSwitchesMuteVideoAndAudioApart() = withApp { activity ->
        activity.connect("127.0.0.1")
        press(activity.switch(R.id.switch_video))
        waitFor("video mute") { projector.videoMute() }
        assertFalse(projector.audioMute())

        press(activity.switch(R.id.switch_audio))
        waitFor("audio mute") { projector.audioMute() }
        press(activity.switch(R.id.switch_video))
        waitFor("video mute off") { !projector.videoMute() }
        press(activity.switch(R.id.switch_audio))
        waitFor("audio mute off") { !projector.audioMute() }
    }

    @Test
    fun volumeButtonsStepTheVolume() = withApp { activity ->
        activity.connect("127.0.0.1")
        // Each SVOL step moves the volume by one, so up and then down must return to this value.
        val start = projector.volume()
        activity.findViewById<View>(R.id.button_volume_up).performClick()
        waitFor("volume up") { projector.volume() == start + 1 }
        activity.findViewById<View>(R.id.button_volume_down).performClick()
        waitFor("volume down") { projector.volume() == start }
    }

    @Test
    fun inputButtonSwitchesToTheChosenName() = withApp { activity ->
        activity.connect("127.0.0.1")
        // Position 2 is HDMI 2 in the order checked above, so the projector should end on input
        // 32; idle runs the queued selection callbacks before the tap.
        activity.findViewById<Spinner>(R.id.spinner_input_source).setSelection(2)
        idle()
        activity.findViewById<View>(R.id.button_input_source).performClick()
        waitFor("input HDMI 2") { projector.input() == "32" }
        activity.waitForSnackbar(R.string.completed)
    }

    @Test
    fun unreachableProjectorTimesOut() = withApp { activity ->
        projector.close()
        activity.connect("127.0.0.1")
        activity.waitForSnackbar(R.string.connect_time_out)
    }

    @Test
    fun passwordIsUsedAtOnceAndSavedForTheNextStart() {
        // Replaced by a projector with a password before the app starts; the app has none yet, so
        // its first connect fails authentication.
        projector.close()
        projector = projectorOnThisMachine("secret")
        withApp { activity ->
            activity.connect("127.0.0.1")
            activity.waitForSnackbar(R.string.authentication_fail)

            val spinner = activity.findViewById<Spinner>(R.id.spinner_input_source)
            // With authentication failing, the error code itself ends up as the only spinner
            // entry.
            assertEquals("ERRA", spinner.selectedItem)

            activity.findViewById<EditText>(R.id.edit_passwd).setText("secret")
            // Saving applies the password to the running app at once, so the next connect
            // authenticates without a restart.
            activity.findViewById<View>(R.id.button_save).performClick()
            // Connecting again swaps the one-entry list for the three inputs without a crash.
            activity.connect("127.0.0.1")
            waitFor("the three inputs") { spinner.adapter.count == 3 }
            assertEquals("HDMI 1", spinner.selectedItem)
            press(activity.switch(R.id.power_switch))
            waitFor("power on") { projector.power() }
        }
        // A second activity, built after the first was destroyed, has to get the password back
        // from the saved preferences.
        withApp { activity ->
            val password = activity.findViewById<EditText>(R.id.edit_passwd)
            assertEquals("secret", password.text.toString())
            activity.connect("127.0.0.1")
            press(activity.switch(R.id.power_switch))
            waitFor("power off") { !projector.power() }
            val prefs = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE)
            assertEquals("secret", prefs.getString("PASSWD", null))
        }
    }

    /** Title to shown value of each row the Status tab lists. */
    private fun MainActivity.rows(): Map<String, String> {
        // Only children attached to the RecyclerView are read, so rows that are off screen are
        // missed.
        val list = findViewById<RecyclerView>(R.id.recyclerview_status)
        return (0 until list.childCount).map { list.getChildAt(it) }.associate {
            it.findViewById<TextView>(R.id.txt_title).text.toString() to
                it.findViewById<TextView>(R.id.txt_result).text.toString()
        }
    }

    /**
     * The 2000dp tall screen keeps all 16 rows attached at once, so rows() sees every one.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    fun queryListsEveryReplyWithItsTitleAndConvertedValue() = withApp { activity ->
        activity.tab(R.id.status)
        val progress = activity.findViewById<View>(R.id.progress_status)
        activity.findViewById<View>(R.id.button_query).performClick()
        activity.waitForSnackbar(R.string.projector_ip_not_set)
        assertEquals(View.GONE, progress.visibility)

        projector.answer("%1POWR 1")
        // Error flags 102000 read in order fan 1, lamp 0, temperature 2, cover 0, filter 0, other
        // 0; the indicators below are expected red for each nonzero digit and green for each zero.
        projector.setErrors("102000")
        activity.tab(R.id.control)
        activity.connect("127.0.0.1")
        activity.tab(R.id.status)
        val progressBar = activity.findViewById<View>(R.id.progress_status)
        waitFor("16 rows") { activity.rows().size == 16 }
        val rows = activity.rows()
        assertEquals("ON", rows["Power"])
        assertEquals("OFF", rows["Freeze status"])
        // The projector answers "1200 1" while powered, which the row shows as hours and number
        // with a trailing space after the pair.
        assertEquals("1200hr No.1 ", rows["Lamp"])
        assertEquals("Video and audio mute off", rows["Mute status"])
        assertEquals("HDMI 1", rows["Input source"])
        assertEquals("RGB 1 HDMI 1 HDMI 2 ", rows["Input list"])
        assertEquals("StandIn", rows["Manufacturer"])

        fun tint(color: Int) =
            PorterDuffColorFilter(ContextCompat.getColor(activity, color), PorterDuff.Mode.SRC_ATOP)
        // Built with the same colour and mode as the indicators' filters, so the list comparison
        // can match them by equality.
        val (green, red) = tint(R.color.md_green) to tint(R.color.md_red)
        val indicators = listOf(R.id.image_fan, R.id.image_lamp, R.id.image_temp,
            R.id.image_cover, R.id.image_filter, R.id.image_other)
            .map { activity.findViewById<ImageView>(it).colorFilter }
        assertEquals(listOf(red, green, red, green, green, green), indicators)

        // A second query runs too, with the progress bar shown until its replies are in.
        projector.answer("%1POWR 0")
        activity.findViewById<View>(R.id.button_query).performClick()
        assertEquals(View.VISIBLE, progressBar.visibility)
        // Both in one condition, so the new OFF value and the hidden bar must hold at the same
        // time.
        waitFor("power off") {
            activity.rows()["Power"] == "OFF" && progressBar.visibility == View.GONE
        }
    }
}
