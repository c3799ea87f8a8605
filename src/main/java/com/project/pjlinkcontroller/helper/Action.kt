/*
 * Defines two PJLink queries, power and input, each with the request string to send.
 */
package com.project.pjlinkcontroller.helper

enum class Action(private val mName: String, val action: String) {
    GetPower("GetPower", "%1POWR ?"),
    GetInput("GetInput", "%1INPT ?");

    fun getName(): String {
        return mName
    }
}
