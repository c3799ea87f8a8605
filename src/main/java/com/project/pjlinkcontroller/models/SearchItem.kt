/*
 * Holds one search hit: the MAC address read from a reply and the sender's IP.
 */
package com.project.pjlinkcontroller.models

data class SearchItem(val macAddress: String, val ipAddress: String)
