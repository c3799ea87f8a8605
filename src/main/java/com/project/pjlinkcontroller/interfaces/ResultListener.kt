/*
 * searchResponse receives every device found so far, and setResponse also reports errors, such as
 * PORT_ERROR with an empty command.
 */
package com.project.pjlinkcontroller.interfaces

import com.project.pjlinkcontroller.models.SearchItem
import com.project.pjlinkcontroller.models.StatusItem

interface ResultListener {
    fun searchResponse(result: List<SearchItem>)
    fun getResponse(response: ArrayList<StatusItem>)
    fun setResponse(command: String, response: String)
}
