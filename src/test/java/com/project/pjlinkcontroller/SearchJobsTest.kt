package com.project.pjlinkcontroller

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SearchJobsTest {
    /**
     * Set in the constructor, so it is in place before withApp starts any activity.
     */
    init {
        // The search goes to this machine, where the replies below come from.
        System.setProperty("pjlink.search.address", "127.0.0.1")
    }

    private fun MainActivity.startSearch() {
        tab(R.id.search)
        findViewById<View>(R.id.button_search).performClick()
        idle()
        assertEquals(View.VISIBLE, findViewById<View>(R.id.progress_search).visibility)
    }

    /**
     * Four seconds of main-looper time is past SEARCH_TIME (3000 ms), so the delayed stopSearch
     * has run.
     */
    private fun endScan() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))

    @Test
    fun searchListsEachProjectorOnceAndSelectQueriesIt() = projectorOnThisMachine().use { projector ->
        withApp { activity ->
            activity.startSearch()
            DatagramSocket().use { socket ->
                for (reply in listOf("%2ACKN=00:11:22:33:44:55\r", "%2ACKN=00:11:22:33:44:55\r",
                        "%2ACKN=00:11:22\r", "%2SRCH", "%2ACKN=66:77:88:99:AA:BB\r")) {
                    val bytes = reply.toByteArray()
                    val app = InetSocketAddress("127.0.0.1", 4352)
                    socket.send(DatagramPacket(bytes, bytes.size, app))
                }
            }
            val list = activity.findViewById<RecyclerView>(R.id.recyclerview_search)
            waitFor("two rows") { list.childCount == 2 }
            val rows = (0 until 2).map { list.getChildAt(it) }.map {
                it.findViewById<TextView>(R.id.txt_mac_address).text.toString() to
                    it.findViewById<TextView>(R.id.txt_ip_address).text.toString()
            }
            assertEquals(
                listOf("00:11:22:33:44:55" to "127.0.0.1", "66:77:88:99:AA:BB" to "127.0.0.1"), rows)
            assertEquals(View.GONE, activity.findViewById<View>(R.id.image_search).visibility)
            // A pause and another idle let any late reply through, so the count of two is checked
            // as settled, not as a snapshot.
            Thread.sleep(300)
            idle()
            assertEquals(2, list.childCount)

            endScan()
            assertEquals(View.GONE, activity.findViewById<View>(R.id.progress_search).visibility)
            // Since replies came in, the end of the scan must not report that no projector was
            // found.
            assertFalse(activity.getString(R.string.no_projector_found) in activity.snackbars())

            projector.answer("%1POWR 1")
            // Select is expected to put the row's IP on the Control tab and query it; the power
            // switch then follows the projector's answer.
            list.getChildAt(0).findViewById<View>(R.id.button_select).performClick()
            activity.tab(R.id.control)
            assertEquals("127.0.0.1", activity.findViewById<EditText>(R.id.edit_ipaddress).text.toString())
            val power = activity.findViewById<Switch>(R.id.power_switch)
            waitFor("the projector's power") { power.isChecked }
        }
    }

    @Test
    fun searchWithoutAnswerSaysNoProjector() = withApp { activity ->
        activity.startSearch()
        endScan()
        activity.waitForSnackbar(R.string.no_projector_found)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress_search).visibility)
    }

    @Test
    fun takenSearchPortGivesPortErrorUntilItIsFree() = DatagramSocket(4352).use { taken ->
        withApp { activity ->
            activity.waitForSnackbar(R.string.port_error)
            endScan()
            assertFalse(activity.getString(R.string.port_error) in activity.snackbars())
            activity.startSearch()
            activity.waitForSnackbar(R.string.port_error)
            endScan()

            taken.close()
            activity.startSearch()
            val bytes = "%2ACKN=00:11:22:33:44:55\r".toByteArray()
            val app = InetSocketAddress("127.0.0.1", 4352)
            val list = activity.findViewById<RecyclerView>(R.id.recyclerview_search)
            // The reply is sent until the app's search thread has bound the port again.
            waitFor("the projector's row") {
                DatagramSocket().use { it.send(DatagramPacket(bytes, bytes.size, app)) }
                list.childCount == 1
            }
        }
    }
}
