/*
 * Renders a list of projector status replies in a RecyclerView, where each StatusItem pairs a
 * query command with its reply and the command picks one of two row layouts. getItemViewType,
 * onCreateViewHolder and onBindViewHolder all branch on the same test for the "%1ERST ?" command.
 * As a result, the layout ID chosen as view type decides which holder is built and which cast
 * succeeds when binding. Both holders turn the command into a localized title through
 * titleConverter and the reply into display text through resultConverter, using the parent view
 * group they keep for resources and context. The error-status row can instead draw six colored
 * indicators from the reply's characters.
 */
package com.project.pjlinkcontroller.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.project.pjlinkcontroller.R
import com.project.pjlinkcontroller.constant.ERROR_STATUS
import com.project.pjlinkcontroller.databinding.LayoutErrorItemBinding
import com.project.pjlinkcontroller.databinding.LayoutStatusitemNewBinding
import com.project.pjlinkcontroller.models.StatusItem

class StatusAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigning a new list refreshes every row through notifyDataSetChanged, but adding to or
     * removing from the current list in place sends no notice, so callers must reassign the list
     * for rows to change.
     */
    var statusList: ArrayList<StatusItem> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Builds the holder that matches the view type from getItemViewType: the error layout ID gets
     * an ErstViewHolder and any other value gets a ViewHolder. The parent is passed on so the
     * holder can reach resources and context when binding.
     */
    private fun createView(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return if (viewType == R.layout.layout_error_item) {
            ErstViewHolder(
                LayoutErrorItemBinding.inflate(layoutInflater, parent, false),
                parent = parent
            )
        } else {
            ViewHolder(
                LayoutStatusitemNewBinding.inflate(layoutInflater, parent, false),
                parent = parent
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The layout resource ID doubles as the view type, so createView can compare against it
        // directly; only the exact string "%1ERST ?" selects the error row.
        return if (statusList[position].command == "%1ERST ?") {
            R.layout.layout_error_item
        } else {
            R.layout.layout_statusitem_new
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createView(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This must use the same command test as getItemViewType, because the casts below rely on
        // the holder having been created for this position's view type; a mismatch would throw
        // ClassCastException.
        if (statusList[position].command == "%1ERST ?") {
            (holder as ErstViewHolder).bind(statusList[position])
        } else {
            (holder as ViewHolder).bind(statusList[position])
        }
    }

    override fun getItemCount(): Int {
        return statusList.size
    }

    /**
     * Maps each known query command to its localized title. Any other command, including a
     * different prefix digit such as "%2POWR ?", yields an empty title.
     */
    private fun titleConverter(command: String, parent: ViewGroup): String {
        return when (command) {
            "%1POWR ?" -> parent.resources.getString(R.string.power)
            "%1AVMT ?" -> parent.resources.getString(R.string.mute_status)
            "%2FREZ ?" -> parent.resources.getString(R.string.freeze_status)
            "%1ERST ?" -> parent.resources.getString(R.string.error_status)
            "%1LAMP ?" -> parent.resources.getString(R.string.lamp_status)
            "%1INPT ?" -> parent.resources.getString(R.string.input_source)
            "%1INST ?" -> parent.resources.getString(R.string.input_list)
            "%2INNM ?" -> parent.resources.getString(R.string.input_terminal_name)
            "%2IRES ?" -> parent.resources.getString(R.string.input_resolution)
            "%2RRES ?" -> parent.resources.getString(R.string.recommend_resolution)
            "%2FILT ?" -> parent.resources.getString(R.string.filter_usage)
            "%1INF1 ?" -> parent.resources.getString(R.string.manufacture_name)
            "%1INF2 ?" -> parent.resources.getString(R.string.product_name)
            "%2SNUM ?" -> parent.resources.getString(R.string.serial_number)
            "%2SVER ?" -> parent.resources.getString(R.string.software_version)
            "%2RLMP ?" -> parent.resources.getString(R.string.lamp_model_number)
            "%2RFIL ?" -> parent.resources.getString(R.string.filter_model_number)
            else -> ""
        }

    }

    /**
     * Reply codes are checked first whatever the command, so "ERR2" for any query shows the same
     * error text, and "TIME_OUT" reuses the ERR3 text. Only other replies reach the
     * command-specific formatting, and anything that formatting does not handle is returned
     * unchanged.
     */
    private fun resultConverter(command: String, result: String, parent: ViewGroup): String {
        return when (result) {
            "ERR1" -> parent.resources.getString(R.string.err1)
            "ERR2" -> parent.resources.getString(R.string.err2)
            "ERR3" -> parent.resources.getString(R.string.err3)
            "ERR4" -> parent.resources.getString(R.string.err4)
            "ERRA" -> parent.resources.getString(R.string.erra)
            "TIME_OUT" -> parent.resources.getString(R.string.err3)
            else -> {

                if (command == "%1POWR ?" || command == "%2FREZ ?") {
                    // Power or freeze values other than "0" and "1" skip both branches and come
                    // back as the raw reply, since the later checks are for other commands.
                    if (result == "0") {
                        return "OFF"
                    } else if (result == "1") {
                        return "ON"
                    }

                }
                if (command == "%1LAMP ?") {
                    // An empty lamp reply skips formatting and comes back as the empty string.
                    if (result.isNotEmpty()) {
                        // Space-separated values: even positions get "hr", odd positions get a "No." prefix
                        val sb = StringBuilder()
                        val list = result.split(" ")
                        // Example: "1200 1" splits into ["1200","1"] and becomes "1200hr No.1 ",
                        // keeping the trailing space.
                        for (i in 0..list.size - 1) {
                            if (i % 2 == 0) {
                                sb.append(list[i])
                                sb.append("hr")
                                sb.append(" ")
                            } else {
                                sb.append("No.").append(list[i]).append(" ")
                            }
                        }

                        return sb.toString()
                    }
                }
                if (command == "%1AVMT ?") {
                    // Unlike the other commands, an unrecognised mute reply maps to an empty
                    // string rather than to the raw value.
                    return when (result) {
                        "11" -> parent.resources.getString(R.string.video_mute)
                        "21" -> parent.resources.getString(R.string.audio_mute)
                        "30" -> parent.resources.getString(R.string.avmtoff)
                        "31" -> parent.resources.getString(R.string.avmton)
                        else -> ""
                    }
                }
                // Reached by every other command, and by power, freeze or empty lamp replies not
                // handled above.
                result

            }
        }
    }

    /**
     * Plain row showing a title and the formatted reply; it changes no visibility because this
     * layout has no indicators.
     */
    inner class ViewHolder(
        val binding: LayoutStatusitemNewBinding,
        val parent: ViewGroup
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(statusItem: StatusItem) {
            binding.txtTitle.text = titleConverter(statusItem.command, parent)
            binding.txtResult.text = resultConverter(statusItem.command, statusItem.result, parent)


        }
    }

    /**
     * Error-status row with three branches. A reply listed in ERROR_STATUS, or an empty reply,
     * shows text with every indicator hidden; any other reply hides the text and shows one colored
     * indicator per flag.
     */
    inner class ErstViewHolder(val binding: LayoutErrorItemBinding, val parent: ViewGroup) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(statusItem: StatusItem) {
            // ERROR_STATUS is tested before the flag branch so these replies are shown as text
            // instead of being read character by character; resultConverter turns any that match
            // its codes into the localized message.
            if (ERROR_STATUS.contains(statusItem.result)) {
                binding.txtTitle.text = titleConverter(statusItem.command, parent)
                binding.txtResult.text = resultConverter(statusItem.command, statusItem.result, parent)
                // Every indicator is hidden because a holder recycled from a flag reply would
                // still show them.
                binding.txtResult.visibility = View.VISIBLE
                binding.imageFan.visibility = View.GONE
                binding.txtFanError.visibility = View.GONE
                binding.imageLamp.visibility = View.GONE
                binding.txtLampError.visibility = View.GONE
                binding.imageTemp.visibility = View.GONE
                binding.txtTempError.visibility = View.GONE
                binding.imageCover.visibility = View.GONE
                binding.txtCoverError.visibility = View.GONE
                binding.imageFilter.visibility = View.GONE
                binding.txtFilterError.visibility = View.GONE
                binding.imageOther.visibility = View.GONE
                binding.txtOtherError.visibility = View.GONE
            } else if (statusItem.result.isNotEmpty()) {
                // Each character of the reply is one error flag; '0' means no error
                val fan = statusItem.result[0]
                // The flags are read in fixed order: fan, lamp, temperature, cover, filter, other.
                val lamp = statusItem.result[1]
                val temp = statusItem.result[2]
                val cover = statusItem.result[3]
                val filter = statusItem.result[4]
                val other = statusItem.result[5]
                binding.txtTitle.text = titleConverter(statusItem.command, parent)
                // The text is hidden and the indicators shown again, as a recycled holder may have
                // swapped them for an earlier reply.
                binding.txtResult.visibility = View.GONE
                listOf(binding.imageFan, binding.txtFanError, binding.imageLamp, binding.txtLampError,
                    binding.imageTemp, binding.txtTempError, binding.imageCover, binding.txtCoverError,
                    binding.imageFilter, binding.txtFilterError, binding.imageOther, binding.txtOtherError
                ).forEach { it.visibility = View.VISIBLE }
                // Example: "000100" leaves fan, lamp, temperature, filter and other green and
                // turns cover red. Any character other than '0' counts as an error, so '1' and '2'
                // both give red.
                if (fan == '0') {
                    binding.imageFan.setColorFilter(ContextCompat.getColor(parent.context, R.color.md_green))
                } else {
                    binding.imageFan.setColorFilter(
                        ContextCompat.getColor(
                            parent.context,
                            R.color.md_red
                        )
                    )
                }
                if (lamp == '0') {
                    binding.imageLamp.setColorFilter(ContextCompat.getColor(parent.context, R.color.md_green))
                } else {
                    binding.imageLamp.setColorFilter(
                        ContextCompat.getColor(
                            parent.context,
                            R.color.md_red
                        )
                    )
                }
                if (temp == '0') {
                    binding.imageTemp.setColorFilter(ContextCompat.getColor(parent.context, R.color.md_green))
                } else {
                    binding.imageTemp.setColorFilter(
                        ContextCompat.getColor(
                            parent.context,
                            R.color.md_red
                        )
                    )
                }
                if (cover == '0') {
                    binding.imageCover.setColorFilter(
                        ContextCompat.getColor(
                            parent.context,
                            R.color.md_green
                        )
                    )
                } else {
                    binding.imageCover.setColorFilter(
                        ContextCompat.getColor(
                            parent.context,
                            R.color.md_red
                        )
                    )
                }
                if (filter == '0') {
                    binding.imageFilter.setColorFilter(
                        ContextCompat.getColor(
                            parent.context,
                            R.color.md_green
                        )
                    )
                } else {
                    binding.imageFilter.setColorFilter(
                        ContextCompat.getColor(
                            parent.context,
                            R.color.md_red
                        )
                    )
                }
                if (other == '0') {
                    binding.imageOther.setColorFilter(
                        ContextCompat.getColor(
                            parent.context,
                            R.color.md_green
                        )
                    )
                } else {
                    binding.imageOther.setColorFilter(
                        ContextCompat.getColor(
                            parent.context,
                            R.color.md_red
                        )
                    )
                }

            } else {
                // Reached only by an empty reply, which resultConverter returns as an empty
                // string, so just the title shows.
                binding.txtTitle.text = titleConverter(statusItem.command, parent)
                binding.txtResult.text = resultConverter(statusItem.command, statusItem.result, parent)
                binding.txtResult.visibility = View.VISIBLE
                binding.imageFan.visibility = View.GONE
                binding.txtFanError.visibility = View.GONE
                binding.imageLamp.visibility = View.GONE
                binding.txtLampError.visibility = View.GONE
                binding.imageTemp.visibility = View.GONE
                binding.txtTempError.visibility = View.GONE
                binding.imageCover.visibility = View.GONE
                binding.txtCoverError.visibility = View.GONE
                binding.imageFilter.visibility = View.GONE
                binding.txtFilterError.visibility = View.GONE
                binding.imageOther.visibility = View.GONE
                binding.txtOtherError.visibility = View.GONE
            }
        }
    }

    inner class ListViewHolder
}
