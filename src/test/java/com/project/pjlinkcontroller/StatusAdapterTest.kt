/*
 * Unit tests of StatusAdapter: rows are created and bound by hand under a detached RecyclerView,
 * and the title and result texts and the error indicators are read back. The expected values give
 * the mapping from each command's raw reply to its display text, with error codes handled ahead of
 * the per-command conversion.
 */
package com.project.pjlinkcontroller

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.project.pjlinkcontroller.adapter.StatusAdapter
import com.project.pjlinkcontroller.models.StatusItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StatusAdapterTest {
    private val context = RuntimeEnvironment.getApplication()
    private val parent = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }

    /**
     * Each item gets a new holder of its own view type, so no two rows share views and the list
     * keeps item order.
     */
    private fun bind(vararg items: StatusItem): List<View> {
        val adapter = StatusAdapter()
        adapter.statusList = arrayListOf(*items)
        return items.indices.map { position ->
            val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position))
            adapter.onBindViewHolder(holder, position)
            holder.itemView
        }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun valuesAreConvertedPerCommandAfterTheErrorCodes() {
        // Worked cases: POWR 2 has no mapping and stays "2"; AVMT 41 gives an empty text; ERR3 and
        // TIME_OUT both become "Unavailable time" whatever the command; an unknown command keeps
        // its raw value and gets an empty title.
        val rows = bind(
            StatusItem("%1POWR ?", "0"),
            StatusItem("%2FREZ ?", "1"),
            StatusItem("%1POWR ?", "2"),
            StatusItem("%1LAMP ?", "1200 1 300 0"),
            StatusItem("%1AVMT ?", "11"),
            StatusItem("%1AVMT ?", "21"),
            StatusItem("%1AVMT ?", "31"),
            StatusItem("%1AVMT ?", "41"),
            StatusItem("%1LAMP ?", "ERR3"),
            StatusItem("%2SNUM ?", "TIME_OUT"),
            StatusItem("%1INF1 ?", "ERRA"),
            StatusItem("%9XXXX ?", "raw")
        )
        assertEquals(
            listOf("OFF", "ON", "2", "1200hr No.1 300hr No.0 ", "Video mute", "Audio mute",
                "Video and audio mute on", "", "Unavailable time", "Unavailable time",
                "Authentication error", "raw"),
            rows.map { it.text(R.id.txt_result) })
        // Titles depend only on the command, so rows whose value is an error code still show
        // theirs.
        assertEquals(
            listOf("Power", "Freeze status", "Lamp", "Serial number", "Manufacturer", ""),
            listOf(0, 1, 3, 9, 10, 11).map { rows[it].text(R.id.txt_title) })
    }

    @Test
    fun errorStatusShowsIndicatorsOnlyForAFlagReply() {
        val indicators = listOf(R.id.image_fan, R.id.image_lamp, R.id.image_temp,
            R.id.image_cover, R.id.image_filter, R.id.image_other)
        val (flags, timeOut, empty) = bind(
            StatusItem("%1ERST ?", "000000"),
            StatusItem("%1ERST ?", "TIME_OUT"),
            StatusItem("%1ERST ?", "")
        )
        assertEquals("Error status", flags.text(R.id.txt_title))
        assertTrue(indicators.all { flags.findViewById<View>(it).visibility == View.VISIBLE })
        assertEquals("Unavailable time", timeOut.text(R.id.txt_result))
        assertTrue(indicators.all { timeOut.findViewById<View>(it).visibility == View.GONE })
        assertTrue(indicators.all { empty.findViewById<View>(it).visibility == View.GONE })

        // A refresh rebinds the same row with the other kind of reply, and back.
        val adapter = StatusAdapter()
        adapter.statusList = arrayListOf(StatusItem("%1ERST ?", "ERR3"), StatusItem("%1ERST ?", "000000"))
        val row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0))
        adapter.onBindViewHolder(row, 0)
        // Binding the flag reply onto a holder that last showed an error must bring the indicators
        // back.
        adapter.onBindViewHolder(row, 1)
        assertTrue(indicators.all { row.itemView.findViewById<View>(it).visibility == View.VISIBLE })
        // Binding the error again must make the result text visible once more, so each bind has to
        // set visibility both ways.
        adapter.onBindViewHolder(row, 0)
        assertEquals(View.VISIBLE, row.itemView.findViewById<View>(R.id.txt_result).visibility)
    }
}
