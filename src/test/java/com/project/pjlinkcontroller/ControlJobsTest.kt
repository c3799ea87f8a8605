package com.project.pjlinkcontroller

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.Switch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.ProjectorStandIn

@RunWith(RobolectricTestRunner::class)
class ControlJobsTest {
    private lateinit var projector: ProjectorStandIn

    @Before
    fun startProjector() {
        projector = ProjectorStandIn("127.0.0.1", "", "00:11:22:33:44:55", false)
    }

    @After
    fun stopProjector() = projector.close()

    private fun MainActivity.switch(id: Int) = findViewById<Switch>(id)

    private fun MainActivity.completed(): Int =
        snackbars().count { it == getString(R.string.completed) }

    @Test
    fun connectShowsTheProjectorsStateAndKeepsTheIp() = withApp { activity ->
        activity.findViewById<View>(R.id.button_connect).performClick()
        activity.waitForSnackbar(R.string.projector_ip_not_set)

        projector.answer("%1POWR 1")
        projector.answer("%1AVMT 31")
        activity.connect("127.0.0.1")
        waitFor("the switches") { activity.switch(R.id.power_switch).isChecked }
        assertTrue(activity.switch(R.id.switch_video).isChecked)
        assertTrue(activity.switch(R.id.switch_audio).isChecked)
        val spinner = activity.findViewById<Spinner>(R.id.spinner_input_source)
        val names = (0 until spinner.adapter.count).map { spinner.adapter.getItem(it) }
        assertEquals(listOf("RGB 1", "HDMI 1", "HDMI 2"), names)
        assertEquals("HDMI 1", spinner.selectedItem)
        // Moved by the status, the switches sent nothing back.
        assertEquals(0, activity.completed())
        assertTrue(projector.power() && projector.videoMute() && projector.audioMute())

        activity.tab(R.id.status)
        activity.tab(R.id.control)
        assertEquals("127.0.0.1", activity.findViewById<EditText>(R.id.edit_ipaddress).text.toString())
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
        val start = projector.volume()
        activity.findViewById<View>(R.id.button_volume_up).performClick()
        waitFor("volume up") { projector.volume() == start + 1 }
        activity.findViewById<View>(R.id.button_volume_down).performClick()
        waitFor("volume down") { projector.volume() == start }
    }

    @Test
    fun inputButtonSwitchesToTheChosenName() = withApp { activity ->
        activity.connect("127.0.0.1")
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
        projector.close()
        projector = ProjectorStandIn("127.0.0.1", "secret", "00:11:22:33:44:55", false)
        withApp { activity ->
            activity.connect("127.0.0.1")
            activity.waitForSnackbar(R.string.authentication_fail)

            activity.findViewById<EditText>(R.id.edit_passwd).setText("secret")
            activity.findViewById<View>(R.id.button_save).performClick()
            press(activity.switch(R.id.power_switch))
            waitFor("power on") { projector.power() }
        }
        withApp { activity ->
            assertEquals("secret", activity.findViewById<EditText>(R.id.edit_passwd).text.toString())
            activity.connect("127.0.0.1")
            press(activity.switch(R.id.power_switch))
            waitFor("power off") { !projector.power() }
            val prefs = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE)
            assertEquals("secret", prefs.getString("PASSWD", null))
        }
    }
}
