/*
 * Holds one query reply; each instance gets its own new, empty, ordered inputMap by default.
 */
package com.project.pjlinkcontroller.models

data class StatusItem(val command: String, val result: String, val inputMap: LinkedHashMap<String, String> = linkedMapOf())
