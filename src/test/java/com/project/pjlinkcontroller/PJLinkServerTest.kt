/*
 * Drives PJLinkServer directly against sockets on 127.0.0.1. One test plays the projector by hand
 * to check the authentication line; the other runs a query-all against ProjectorStandIn and checks
 * the input-name map. The listener only queues what the server reports, so each test reads the
 * results with timed polls from its own thread.
 */
package com.project.pjlinkcontroller

import com.project.pjlinkcontroller.interfaces.ResultListener
import com.project.pjlinkcontroller.models.SearchItem
import com.project.pjlinkcontroller.models.StatusItem
import com.project.pjlinkcontroller.server.PJLinkServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.ProjectorStandIn
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PJLinkServerTest {
    /**
     * Each setResponse is queued as "command=response", so one string checks both the command and
     * its reply.
     */
    private val responses = LinkedBlockingQueue<String>()
    private val statusLists = LinkedBlockingQueue<List<StatusItem>>()
    private val listener = object : ResultListener {
        override fun searchResponse(result: List<SearchItem>) {}
        override fun getResponse(response: ArrayList<StatusItem>) {
            statusLists.add(ArrayList(response))
        }
        override fun setResponse(command: String, response: String) {
            responses.add("$command=$response")
        }
    }

    @Test
    fun authDigestKeepsItsLeadingZeros() {
        // A key whose digest with the password starts with zeros, which a plain hex form drops.
        val key = generateSequence(0) { it + 1 }.map { "%08x".format(it) }
            .first { ProjectorStandIn.md5(it + "pw").startsWith("00") }
        ServerSocket(4352, 1, InetAddress.getByName("127.0.0.1")).use { projector ->
            val server = PJLinkServer(listener)
            server.setServerIP("127.0.0.1")
            server.setPJLinkPasswd("pw")
            server.sendCommand("%1POWR 1")
            projector.accept().use { socket ->
                socket.getOutputStream().write("PJLINK 1 $key\r".toByteArray())
                val line = socket.getInputStream().bufferedReader().readLine()
                assertEquals(ProjectorStandIn.md5(key + "pw") + "%1POWR 1", line)
                socket.getOutputStream().write("%1POWR=OK\r".toByteArray())
            }
            assertEquals("%1POWR 1=OK", responses.poll(5, TimeUnit.SECONDS))
            server.stopSearchThread()
        }
    }

    @Test
    fun inputNamesMapToTheirNumbers() = projectorOnThisMachine().use {
        val server = PJLinkServer(listener)
        server.setServerIP("127.0.0.1")
        server.queryAll()
        // Lists are dropped until one ends with the freeze query, which ends the query-all; a
        // ten-second poll that gets nothing gives null and the !! fails the test.
        while (statusLists.poll(10, TimeUnit.SECONDS)!!.last().command != "%2FREZ ?") continue
        val names = linkedMapOf("11" to "RGB 1", "31" to "HDMI 1", "32" to "HDMI 2")
        assertEquals(names, server.getInputMap())
        assertEquals("32", server.getInputNumber("HDMI 2"))
        // A name that is not in the map gives an empty string, not an error.
        assertEquals("", server.getInputNumber("HDMI 3"))
        server.stopSearchThread()
    }
}
