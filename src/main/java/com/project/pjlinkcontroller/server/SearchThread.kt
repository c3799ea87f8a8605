package com.project.pjlinkcontroller.server

import android.util.Log
import com.project.pjlinkcontroller.helper.StringUtil
import com.project.pjlinkcontroller.interfaces.ResultListener
import com.project.pjlinkcontroller.models.SearchItem
import java.io.IOException
import java.net.BindException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

/**
 * Broadcasts "%2SRCH" on UDP 4352 and collects unique MAC replies until stop() clears isConnected.
 */
class SearchThread(resultListener: ResultListener) : Runnable {
    @Volatile
    private var isConnected: Boolean = false
    private val udpPort = 4352
    private val buffer: ByteArray = ByteArray(512)
    private val mStringBuilder = StringBuffer()
    private val mSearchCallback = resultListener
    private val mSearchResult = ArrayList<SearchItem>()
    // The pjlink.search.address property points the search at another address, such as this
    // machine's in a test; by default it is broadcast.
    private val broadcastAddress: InetAddress by lazy {
        InetAddress.getByName(System.getProperty("pjlink.search.address", "255.255.255.255"))
    }
    private var receivePacket: DatagramPacket? = null
    private var sendPacket: DatagramPacket? = null
    private lateinit var server: DatagramSocket
    private val locker = Object()

    /**
     * If binding the port fails, server stays uninitialized and the listener gets PORT_ERROR.
     */
    init {
        try {
            server = DatagramSocket(udpPort)
        } catch (e: IOException) {
            mSearchCallback.setResponse("", "PORT_ERROR")
        }
    }

    fun start() {
        // Prevents starting a second receive thread on the same socket.
        if (isConnected) {
            return
        }
        isConnected = true
        mSearchResult.clear()
        Thread(this).start()
    }

    fun stop() {
        mStringBuilder.setLength(0)
        isConnected = false
        // An empty list is still reported so the listener can clear its display before
        // NOPROJECTOR.
        if (mSearchResult.size == 0) {
            mSearchCallback.searchResponse(mSearchResult)
            mSearchCallback.setResponse("%2SRCH", "NOPROJECTOR")
        }
        try {
            // Closing the socket unblocks a pending receive so the loop can see isConnected is
            // false.
            server.close()
        } catch (e: Exception) {
            // After a PORT_ERROR the socket was never made.
            Log.d("myDebug", "server close")
        }
    }

    // Extracts the 17-character MAC address following the search acknowledgement prefix
    private fun parseResponse(responseMessage: String): String {
        Log.i("myDebug", "receive: $responseMessage")
        var macAddress = ""
        // Requires at least 17 characters after the prefix, the length of a colon-separated MAC
        // like "00:11:22:33:44:55".
        if (responseMessage.startsWith("%2ACKN=") && responseMessage.substringAfter("%2ACKN=").length >= 17) {
            macAddress = responseMessage.substringAfter("%2ACKN=").substring(0, 17)
            Log.d("myDebug", "macAddress $macAddress")
        } else {
            Log.d("myDebug", "no valid")
        }
        return macAddress
    }

    override fun run() {

        val searchContent = "%2SRCH"
        val sendBuffer = StringUtil.hexStringToByte(StringUtil.StringToHexString(searchContent))
        Log.i("myDebug", "send command: $searchContent")

        sendPacket = DatagramPacket(
            sendBuffer,
            0,
            sendBuffer.size,
            broadcastAddress,
            udpPort
        )
        try {
            // A previous stop() closes the socket, and a failed bind in init leaves none, so a
            // restart must bind a new one.
            if (!::server.isInitialized || server.isClosed) {
                server = DatagramSocket(udpPort)
            }
            server.send(sendPacket)
        } catch (e: IOException) {
            // As in init, a port in use is reported; either failure ends this search.
            if (e is BindException) mSearchCallback.setResponse("", "PORT_ERROR")
            isConnected = false
            return
        }

        receivePacket = DatagramPacket(buffer, buffer.size)

        while (isConnected) {
            try {
                server.receive(receivePacket)
            } catch (e: IOException) {
                // The socket was closed by stop() or failed: there is no new packet to read.
                break
            }
            val responseBuffer: ByteArray = receivePacket!!.data
            val responseText = String(responseBuffer, 0, receivePacket!!.length)
            val macAddress = parseResponse(responseText)
            val ipAddress = receivePacket?.address?.hostAddress.toString()
            val item = SearchItem(macAddress, ipAddress)
            // Our own broadcast echoes back as "%2SRCH" and is ignored.
            if (responseText != "%2SRCH" && macAddress.isNotEmpty()) {
                val hasVal = mSearchResult.any { it.macAddress == macAddress }
                if (!hasVal) {
                    mSearchResult.add(item)
                    mSearchCallback.searchResponse(mSearchResult)
                    // receive() shrinks length to the last packet size, so it must be reset to the
                    // full buffer before the next receive.
                    receivePacket?.length = buffer.size
                    Log.d("myDebug", "thread running")
                } else {
                    receivePacket?.length = buffer.size
                }
            } else {
                receivePacket?.length = buffer.size
            }
        }
        Log.d("myDebug", "server close")
        server.close()
    }
}
