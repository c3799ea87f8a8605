package com.project.pjlinkcontroller

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.ProjectorStandIn

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class StatusJobsTest {
    private lateinit var projector: ProjectorStandIn

    @Before
    fun startProjector() {
        projector = ProjectorStandIn("127.0.0.1", "", "00:11:22:33:44:55", false)
    }

    @After
    fun stopProjector() = projector.close()

    /** Title to shown value of each row the Status tab lists. */
    private fun MainActivity.rows(): Map<String, String> {
        val list = findViewById<RecyclerView>(R.id.recyclerview_status)
        return (0 until list.childCount).map { list.getChildAt(it) }.associate {
            it.findViewById<TextView>(R.id.txt_title).text.toString() to
                it.findViewById<TextView>(R.id.txt_result).text.toString()
        }
    }

    @Test
    fun queryListsEveryReplyWithItsTitleAndConvertedValue() = withApp { activity ->
        activity.tab(R.id.status)
        val progress = activity.findViewById<View>(R.id.progress_status)
        activity.findViewById<View>(R.id.button_query).performClick()
        activity.waitForSnackbar(R.string.projector_ip_not_set)
        assertEquals(View.GONE, progress.visibility)

        projector.answer("%1POWR 1")
        projector.setErrors("102000")
        activity.tab(R.id.control)
        activity.connect("127.0.0.1")
        activity.tab(R.id.status)
        val progressBar = activity.findViewById<View>(R.id.progress_status)
        waitFor("16 rows") { activity.rows().size == 16 }
        val rows = activity.rows()
        assertEquals("ON", rows["Power"])
        assertEquals("OFF", rows["Freeze status"])
        assertEquals("1200hr No.1 ", rows["Lamp"])
        assertEquals("Video and audio mute off", rows["Mute status"])
        assertEquals("HDMI 1", rows["Input source"])
        assertEquals("RGB 1 HDMI 1 HDMI 2 ", rows["Input list"])
        assertEquals("StandIn", rows["Manufacturer"])

        val green = PorterDuffColorFilter(ContextCompat.getColor(activity, R.color.md_green), PorterDuff.Mode.SRC_ATOP)
        val red = PorterDuffColorFilter(ContextCompat.getColor(activity, R.color.md_red), PorterDuff.Mode.SRC_ATOP)
        val indicators = listOf(R.id.image_fan, R.id.image_lamp, R.id.image_temp, R.id.image_cover, R.id.image_filter, R.id.image_other)
            .map { activity.findViewById<ImageView>(it).colorFilter }
        assertEquals(listOf(red, green, red, green, green, green), indicators)

        // A second query runs too, with the progress bar shown until its replies are in.
        projector.answer("%1POWR 0")
        activity.findViewById<View>(R.id.button_query).performClick()
        assertEquals(View.VISIBLE, progressBar.visibility)
        waitFor("power off") { activity.rows()["Power"] == "OFF" && progressBar.visibility == View.GONE }
    }
}
