package com.project.pjlinkcontroller

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.ProjectorStandIn

/** The stand-in projector on this machine, TCP only: the app holds UDP 4352 itself. */
fun projectorOnThisMachine(password: String = "") =
    ProjectorStandIn("127.0.0.1", password, "00:11:22:33:44:55", false)

/** Starts MainActivity as the launcher does; destroying it afterwards frees UDP 4352 for the next. */
fun <T> withApp(block: (MainActivity) -> T): T {
    // setup takes the activity through create, start and resume until it is visible.
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    try {
        idle()
        return block(controller.get())
    } finally {
        // Runs even when block fails, so the next test's launch can bind UDP 4352.
        controller.pause().stop().destroy()
    }
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper until the replies from the app's threads have made [condition] true. */
fun waitFor(what: String, condition: () -> Boolean) {
    // A 15 s deadline for network replies; fail throws and ends the test.
    val end = System.currentTimeMillis() + 15000
    while (true) {
        // Runs posted tasks first, so values posted from other threads reach the views.
        idle()
        if (condition()) return
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
        // Real time for the app's and the projector's threads; the main looper only moves when
        // idled.
        Thread.sleep(20)
    }
}

fun MainActivity.tab(itemId: Int) {
    findViewById<View>(itemId).performClick()
    idle()
}

fun MainActivity.snackbars(): List<String> {
    val texts = ArrayList<String>()
    fun collect(view: View) {
        // The material library's Snackbar text id; the whole decor view is searched, so every
        // Snackbar on screen counts.
        if (view is TextView && view.id == com.google.android.material.R.id.snackbar_text) {
            texts.add(view.text.toString())
        }
        if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
    }
    collect(window.decorView)
    return texts
}

fun MainActivity.waitForSnackbar(text: Int) {
    waitFor("snackbar ${getString(text)}") { getString(text) in snackbars() }
}

/** Types the IP and taps Connect, as on the Control tab; waits until the query-all has ended. */
fun MainActivity.connect(ip: String) {
    findViewById<EditText>(R.id.edit_ipaddress).setText(ip)
    findViewById<View>(R.id.button_connect).performClick()
    val spinner = findViewById<Spinner>(R.id.spinner_input_source)
    waitFor("the input list") { spinner.adapter != null }
}

/** A tap by a finger: the switches only send while pressed. */
fun press(view: View) {
    view.isPressed = true
    view.performClick()
    view.isPressed = false
    idle()
}
