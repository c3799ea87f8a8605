/*
 * Drives PJLink projector control over TCP port 4352: callers hand in command strings, which are
 * queued and sent one at a time by a background runner thread, each over a fresh socket
 * connection. For each command, the socket helper connects and waits for the projector's greeting.
 * If the greeting carries a key, it prefixes the command with an MD5 digest of the key plus the
 * password. It then writes the command and waits for a listener task on a single-thread executor
 * to parse the reply line and close the socket. A three-second timer closes the socket if no reply
 * comes, so the empty reply becomes "TIME_OUT". Set-command replies go to setResponse, while query
 * replies accumulate as StatusItem entries in a shared list handed to getResponse; the input-list
 * query also fills a shared number-to-name map through per-input name queries.
 */
package com.project.pjlinkcontroller.server

import android.os.CountDownTimer
import android.util.Log
import com.project.pjlinkcontroller.interfaces.ResultListener
import com.project.pjlinkcontroller.models.StatusItem
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.PrintWriter
import java.math.BigInteger
import java.net.InetSocketAddress
import java.net.Socket
import java.security.MessageDigest
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

class PJLinkServer(val resultListener: ResultListener) {
    /**
     * While true, queryAll returns without sending anything; in this class only sendCommand's
     * missing-IP path clears it, apart from outside calls to setBusy.
     */
    private var isBusy : Boolean = false
    private var timer: CountDownTimer? = null
    /**
     * The sixteen queries queryAll sends, in order; their results arrive one by one and accumulate
     * in getArray.
     */
    private val queryAllArray = arrayListOf(
        "%1POWR ?",
        "%1INST ?",
        "%1INPT ?",
        "%1INF1 ?",
        "%1INF2 ?",
        "%2SNUM ?",
        "%2SVER ?",
        "%2IRES ?",
        "%2RRES ?",
        "%1AVMT ?",
        "%1LAMP ?",
        "%1ERST ?",
        "%2FILT ?",
        "%2RLMP ?",
        "%2RFIL ?",
        "%2FREZ ?"
    )
    /**
     * Set commands whose replies are forwarded to setResponse; any other command without a
     * trailing "?" gets no callback unless it starts with "%1INPT ".
     */
    private val setCommandArray = arrayListOf(
        "%1POWR 1",
        "%1POWR 0",
        "%1AVMT 10",
        "%1AVMT 11",
        "%1AVMT 20",
        "%1AVMT 21",
        "%2SVOL 0",
        "%2SVOL 1"
    )

    /**
     * Words that can become inputMap keys: an input-list reply of "TIME_OUT" or "ERRA" is not
     * caught by the ERR1 to ERR4 check, so the split stores it as a key. queryAll removes these
     * before a new round.
     */
    private val errorArray = arrayListOf("ERR1", "ERR2", "ERR3", "ERR4", "ERRA", "ERRIP", "TIME_OUT")
    private var pjLinkPasswd = ""
    private var serverIP = ""
    private val serverIPLock = Any()
    private val searchThread = SearchThread(resultListener)
    /**
     * Grows across one queryAll round; the whole list is handed to getResponse after each query
     * reply, so the listener sees every result so far.
     */
    private val getArray: ArrayList<StatusItem> = ArrayList()
    /**
     * Input number to input name, in the order the projector listed the inputs; the map object is
     * also its own lock.
     */
    private var inputMap: LinkedHashMap<String, String> = linkedMapOf()

    /**
     * Returns the live map, not a copy, so later updates from the sending thread show through it.
     */
    fun getInputMap(): LinkedHashMap<String, String> {
        synchronized(inputMap) {
            return inputMap
        }
    }

    fun setServerIP(ip: String) {
        synchronized(serverIPLock) {
            serverIP = ip
        }
    }

    fun getIPAddress(): String {
        synchronized(serverIPLock) {
            return serverIP
        }
    }

    fun setBusy(_isBusy: Boolean) {
        isBusy = _isBusy
    }

    /**
     * Reverse lookup from name to number; forEach never stops early, so with duplicate names the
     * last matching key wins, and an unknown name gives "".
     */
    fun getInputNumber(value: String): String {
        var inputNumber = ""
        synchronized(inputMap) {
            inputMap.forEach {
                if (it.value == value) {
                    inputNumber = it.key
                }
            }
            return inputNumber
        }
    }

    fun queryAll() {
        if (!isBusy) {
            setBusy(true)
            getArray.clear()
            synchronized(inputMap) {
                for (error in errorArray) {
                    inputMap.remove(error)
                }
            }
            queryAllArray.forEach {
                sendCommand(it)
            }

        }
    }

    /**
     * Both lazy delegates are declared above the init block, so the queue can be created there and
     * its runner thread starts at construction.
     */
    private val mPJLinkQueue by lazy { PJLinkQueue() }
    private val mPJLinkSocket by lazy { PJLinkSocket() }
    init {
        mPJLinkQueue.init()
    }

    /**
     * closeSocket sets both wait flags first, so a runner blocked inside PJLinkSocket.sendCommand
     * can leave its loops and then see the interrupt.
     */
    fun stopServer() {
        mPJLinkSocket.closeSocket()
        mPJLinkQueue.stop()
    }

    /**
     * Only the strings listed in the when below, plus input selections, are queued; anything else,
     * including a bare "%2INNM ?", is dropped after the IP check.
     */
    fun sendCommand(command: String) {
        synchronized(serverIPLock) {
            if (serverIP.isEmpty()) {
                resultListener.setResponse(command, "ERRIP")
                setBusy(false)
                return
            }
        }

        when(command) {
            "%1AVMT ?" -> {mPJLinkQueue.push(PJLinkCommand("%1AVMT ?"))}
            "%1ERST ?" -> {mPJLinkQueue.push(PJLinkCommand("%1ERST ?"))}
            "%1INF1 ?" -> {mPJLinkQueue.push(PJLinkCommand("%1INF1 ?"))}
            "%1INF2 ?" -> {mPJLinkQueue.push(PJLinkCommand("%1INF2 ?"))}
            "%1INPT ?" -> {mPJLinkQueue.push(PJLinkCommand("%1INPT ?"))}
            "%1INST ?" -> {mPJLinkQueue.push(PJLinkCommand("%1INST ?"))}
            "%1LAMP ?" -> {mPJLinkQueue.push(PJLinkCommand("%1LAMP ?"))}
            "%1POWR 0" -> {mPJLinkQueue.push(PJLinkCommand("%1POWR 0"))}
            "%1POWR 1" -> {mPJLinkQueue.push(PJLinkCommand("%1POWR 1"))}
            "%1POWR ?" -> {mPJLinkQueue.push(PJLinkCommand("%1POWR ?"))}
            "%2FILT ?" -> {mPJLinkQueue.push(PJLinkCommand("%2FILT ?"))}
            "%2FREZ ?" -> {mPJLinkQueue.push(PJLinkCommand("%2FREZ ?"))}
            "%2INNM ?" -> {}
            "%2IRES ?" -> {mPJLinkQueue.push(PJLinkCommand("%2IRES ?"))}
            "%2RFIL ?" -> {mPJLinkQueue.push(PJLinkCommand("%2RFIL ?"))}
            "%2RLMP ?" -> {mPJLinkQueue.push(PJLinkCommand("%2RLMP ?"))}
            "%2RRES ?" -> {mPJLinkQueue.push(PJLinkCommand("%2RRES ?"))}
            "%2SNUM ?" -> {mPJLinkQueue.push(PJLinkCommand("%2SNUM ?"))}
            "%2SVER ?" -> {mPJLinkQueue.push(PJLinkCommand("%2SVER ?"))}
            "%2SVOL 0" -> {mPJLinkQueue.push(PJLinkCommand("%2SVOL 0"))}
            "%2SVOL 1" -> {mPJLinkQueue.push(PJLinkCommand("%2SVOL 1"))}
            "%1AVMT 10" -> {mPJLinkQueue.push(PJLinkCommand("%1AVMT 10"))}
            "%1AVMT 11" -> {mPJLinkQueue.push(PJLinkCommand("%1AVMT 11"))}
            "%1AVMT 20" -> {mPJLinkQueue.push(PJLinkCommand("%1AVMT 20"))}
            "%1AVMT 21" -> {mPJLinkQueue.push(PJLinkCommand("%1AVMT 21"))}
        }

        // An input selection such as "%1INPT 31" has a free-form argument, so it is matched by
        // prefix rather than in the when above.
        if (command.startsWith("%1INPT ") && !command.endsWith("?")) {
            mPJLinkQueue.push(PJLinkCommand(command))
        }
    }

    /**
     * Unlike sendCommand, these push directly and skip the empty-IP check.
     */
    fun queryPowerStatus(){
        mPJLinkQueue.push(PJLinkCommand("%1POWR ?"))
    }

    fun queryInputSource(){
        mPJLinkQueue.push(PJLinkCommand("%1INPT ?"))
    }

    fun startSearchThread() {
        searchThread.start()
    }

    fun stopSearchThread() {
        searchThread.stop()
    }

    /**
     * The password is used only when the greeting demands authentication, hashed together with the
     * greeting's key.
     */
    fun setPJLinkPasswd(passwd: String) {
        Log.d("myDebug", "passwd set")
        pjLinkPasswd = passwd
    }

    /**
     * execute runs on the queue's runner thread and blocks until a reply arrives or the socket is
     * closed, so commands never overlap.
     */
    inner class PJLinkCommand(val mCommand: String) {
        fun execute() {
            mPJLinkSocket.sendCommand(mCommand)
        }
    }

    inner class PJLinkQueue {
        val mCommandQueue = ArrayList<PJLinkCommand>()
        private val mCommandRunner by lazy { CommandQueueRunner() }

        fun init() {
            mCommandRunner.start()
        }

        private fun pop(): PJLinkCommand {
            synchronized(mCommandQueue) {
                return mCommandQueue.removeFirst()
            }
        }

        fun stop() {
            mCommandRunner.interrupt()
        }

        fun push(command: PJLinkCommand) {
            synchronized(mCommandQueue) {
                mCommandQueue.add(command)
            }
        }

        /**
         * Busy-polls the queue, yielding while it is empty, and runs each command to completion
         * before taking the next.
         */
        inner class CommandQueueRunner: Thread() {
            override fun run() {
                // Runs until stopServer interrupts it, then shuts down the listener's executor.
                while (!isInterrupted) {
                    if (mCommandQueue.isNotEmpty()) {
                        val command = pop()
                        Log.d("myDebug", "command is ${command.mCommand}")
                        command.execute()
                    }
                    else Thread.yield()
                }
                mPJLinkSocket.executor.shutdown()
            }
        }
    }

    /**
     * connect resets the flags and serverResponse for each command; the listener task, the timer
     * thread and the sending thread all touch them.
     */
    inner class PJLinkSocket {
        private var socket: Socket ?= null
        private val tcpPort = 4352
        val executor: ExecutorService = Executors.newSingleThreadExecutor()
        private var mBufferedReader: BufferedReader? = null
        private var mBufferedWriter: PrintWriter? = null
        @Volatile
        private var readyToSendCommand = false
        @Volatile
        private var responseReceive = false
        private var pjLinkAuth = false

        private val md5 = MessageDigest.getInstance("MD5")
        private var serverResponse  = ""
        private var pjlinkKey = ""
        private val readySendLock = ReentrantLock()
        private val readySendCondition: Condition = readySendLock.newCondition()

        fun sendCommand(command: String) {
            // After 3000 ms the timer calls closeSocket, which sets both flags and clears
            // serverResponse, so both waits below end and the reply becomes "TIME_OUT".
            val threadTimer = Timer()
            threadTimer.schedule(object: TimerTask(){
                override fun run() {
                    closeSocket()
                    this.cancel()
                }

            }, 3000L)

            connect()

            //wait for socket ready
            while(true) {
                // Set by a greeting line, or by closeSocket after a failed connect or a timeout.
                if(readyToSendCommand) {
                    break
                }
                Thread.yield()
            }

            // After a failed connect the writer is null, so nothing is written, and the response
            // wait ends at once because closeSocket already set responseReceive.
            mBufferedWriter?.let { writer ->
                if (pjLinkAuth) {
                    val message = pjlinkKey + pjLinkPasswd
                    Log.d("myDebug", "PJLinkKey $pjlinkKey")
                    val md5inBytes = md5.digest(message.toByteArray())
                    // BigInteger drops leading zero digits, so padStart restores the full 32 hex
                    // characters; a digest whose first byte is 0x0a would otherwise start with "a"
                    // and be 31 long.
                    val hexNumber = BigInteger(1, md5inBytes).toString(16).padStart(32, '0')
                    writer.write(hexNumber+command+"\r")
                }
                else {
                    val sendString = "$command\r"
                    Log.d("myDebug", "send command: $sendString")
                    writer.print(sendString)
                }
                writer.flush()

            }
            //wait for response from server
            while (true) {
                if (responseReceive) {
                    break
                }
                Thread.yield()
            }

            // Empty means no recognised reply was parsed before the socket closed.
            if (serverResponse.isEmpty()) {
                serverResponse = "TIME_OUT"
            }
            Log.d("myDebug", "serverResponse $serverResponse")

            // A name query such as "%2INNM ?31" does not end with "?", so the startsWith check
            // routes it to the query branch instead of this one.
            if (!command.endsWith("?") && !command.startsWith("%2INNM ?")) {
                if (setCommandArray.contains(command) || command.startsWith("%1INPT ")) {
                    resultListener.setResponse(command, serverResponse)
                }
            } else {
                if (command == "%1INST ?" || command == "%1INPT ?" || command.startsWith("%2INNM ?")) {
                    if (command == "%1INST ?") {
                        // On an error reply, a single placeholder input "99" with an empty name is
                        // stored instead of a list.
                        if (serverResponse == "ERR1" || serverResponse == "ERR2"
                            || serverResponse == "ERR3" ||
                            serverResponse == "ERR4"
                        ) {
                            synchronized(inputMap) {
                                inputMap["99"] = ""
                            }
                        } else {
                            // Example: a reply of "11 12 31" adds keys 11, 12 and 31 with empty
                            // names until the name queries fill them.
                            val inputs: List<String> = serverResponse.split(" ")
                            synchronized(inputMap) {
                                for (input in inputs) {
                                    inputMap[input] = ""
                                }
                            }
                        }
                        // Cancelled before the nested name queries, each of which has its own
                        // timer; otherwise this one would close their connections after three
                        // seconds.
                        threadTimer.cancel()

                        synchronized(inputMap) {
                            for((input) in inputMap) {
                                // These run directly on this thread, not through the queue, each
                                // on its own connection. The monitor is reentrant, and replacing
                                // an existing key's value is not a structural change, so the
                                // iteration survives the writes.
                                sendCommand("%2INNM ?" + input)
                            }
                        }
                    }
                    else if (command.startsWith("%2INNM ?")) {
                        val inputNumber = command.substringAfter("%2INNM ?")
                        inputMap[inputNumber] = serverResponse
                        Log.d("myDebug", "input = $inputNumber value = $serverResponse")
                    }
                    else if (command == "%1INPT ?") {
                        // The reply is an input number such as "31"; its stored name is reported,
                        // or "ERR4" when the map has no such key.
                        val inputNumber = inputMap[serverResponse]
                        Log.d("myDebug", "get from inputmap: $inputNumber")
                        val inputItem = StatusItem(command,inputNumber ?: "ERR4")

                        val inputStringBuilder = StringBuilder()
                        inputMap.values.forEach { value ->
                            inputStringBuilder.append(value).append(" ")
                        }
                        // A second item carries every name followed by a space, plus the map
                        // itself, under the input-list query string.
                        val inputStringItem = StatusItem("%1INST ?", inputStringBuilder.toString(),inputMap)

                        getArray.add(inputItem)
                        getArray.add(inputStringItem)

                        resultListener.getResponse(getArray)
                    }
                }
                else {
                    // Every other query adds one item with the raw reply, which may be an error
                    // word or "TIME_OUT".
                    val tmpItem = StatusItem(command,serverResponse)
                    getArray.add(tmpItem)
                    resultListener.getResponse(getArray)
                }
            }

            // An authentication error also goes to setResponse, on top of any query item added
            // above.
            if (serverResponse == "ERRA") {
                resultListener.setResponse(command, serverResponse)
            }
            threadTimer.cancel()
        }

        /**
         * Called by the timer thread, by stopServer and after a failed connect; it releases both
         * waits in sendCommand.
         */
        fun closeSocket() {
            socket?.close()
            responseReceive = true
            readyToSendCommand = true
            pjLinkAuth = false
            serverResponse = ""
            Log.d("myDebug", "closeSocket")
        }

        /**
         * Connecting gives up after 2000 ms, inside the 3000 ms timer; the listener task is queued
         * only once both streams exist.
         */
        private fun connect() {
            responseReceive = false
            readyToSendCommand = false
            pjLinkAuth = false
            serverResponse = ""
            try {
                Log.d("myDebug", "connect server")
                synchronized(serverIPLock) {
                    val socketAddress = InetSocketAddress(serverIP, tcpPort)
                    socket = Socket()
                    socket?.connect(socketAddress, 2000)
                }
                mBufferedReader = BufferedReader(InputStreamReader(socket?.getInputStream()))
                mBufferedWriter = PrintWriter(socket?.getOutputStream(), true)
                executor.execute(ResponseListener())
            }
            catch (e: IOException) {
                // Connection failures report "TIME_OUT" with an empty command. closeSocket closes
                // the socket and sets the flags, so the waiting send loop exits, and the last
                // connection's writer is dropped so the command is not written to it.
                Log.d("myDebug", e.message!!)
                resultListener.setResponse("", "TIME_OUT")
                mBufferedWriter = null
                closeSocket()
            }
        }

        /**
         * Reads lines until the reply: greeting lines release the sender, and the first line
         * starting with "%" or "PJLINK ERRA" is parsed and ends the loop.
         */
        inner class ResponseListener: Runnable {

            override fun run() {
                var inputLine: String? = try {
                    mBufferedReader?.readLine()

                } catch (e: IOException) {
                    null
                }
                while (!socket!!.isClosed && mBufferedReader != null && inputLine != null) {
                    Log.d("myDebug", "get response: $inputLine")
                    if (inputLine.startsWith("PJLINK 0")) {
                        pjLinkAuth = false
                        readyToSendCommand = true
                    } else if (inputLine.startsWith("PJLINK 1")) {
                        // "PJLINK 1 " is nine characters long, so the key is the rest of the line;
                        // "PJLINK 1 abcd" would give "abcd".
                        pjlinkKey = inputLine.substring(9)
                        pjLinkAuth = true
                        readyToSendCommand = true
                    } else if (inputLine.startsWith("%")) {
                        parseResult(inputLine)
                        break
                    } else if (inputLine.startsWith("PJLINK ERRA")) {
                        parseResult(inputLine)
                        break
                    }
                    if (mBufferedReader != null) {
                        inputLine = try {
                            mBufferedReader?.readLine()

                        } catch (e: Exception) {
                            // A failed read keeps the previous line, and the loop's isClosed check
                            // ends it once the socket has been closed.
                            inputLine
                        }
                    }
                    else break
                }
            }

            private fun getResponse(isGet: Boolean) {
                Log.d("myDebug", "getResponse socket close")
                // The flag is set before the socket closes, so the sender finds serverResponse
                // already filled in.
                responseReceive = isGet
                socket?.shutdownOutput()
                socket?.close()
            }


            /**
             * Ignores any reply seen before a greeting, and in that case leaves the sender waiting
             * for the timer. Strips the "%nXXXX=" prefix: "%1POWR=OK" gives "OK". A prefix not
             * listed here leaves serverResponse empty, which the sender turns into "TIME_OUT".
             */
            private fun parseResult(result: String) {
                Log.d("myDebug", "parseResult")
                if (readyToSendCommand) {
                    if (result.startsWith("%1POWR=")) {
                        serverResponse = result.substringAfter("%1POWR=")
                    } else if (result.startsWith("%1INPT=")) {
                        serverResponse = result.substringAfter("%1INPT=")
                    } else if (result.startsWith("%1ERST=")) {
                        serverResponse = result.substringAfter("%1ERST=")
                    } else if (result.startsWith("%1INF1=")) {
                        serverResponse = result.substringAfter("%1INF1=")
                    } else if (result.startsWith("%1INF2=")) {
                        serverResponse = result.substringAfter("%1INF2=")
                    } else if (result.startsWith("%1INST=")) {
                        serverResponse = result.substringAfter("%1INST=")
                    } else if (result.startsWith("%1AVMT=")) {
                        serverResponse = result.substringAfter("%1AVMT=")
                    } else if (result.startsWith("%2SVER=")) {
                        serverResponse = result.substringAfter("%2SVER=")
                    } else if (result.startsWith("%2SNUM=")) {
                        serverResponse = result.substringAfter("%2SNUM=")
                    } else if (result.startsWith("%2INNM=")) {
                        serverResponse = result.substringAfter("%2INNM=")
                    } else if (result.startsWith("%2IRES=")) {
                        serverResponse = result.substringAfter("%2IRES=")
                    } else if (result.startsWith("%2RRES=")) {
                        serverResponse = result.substringAfter("%2RRES=")
                    } else if (result.startsWith("%2FILT=")) {
                        serverResponse = result.substringAfter("%2FILT=")
                    } else if (result.startsWith("%2RLMP=")) {
                        serverResponse = result.substringAfter("%2RLMP=")
                    } else if (result.startsWith("%2RFIL=")) {
                        serverResponse = result.substringAfter("%2RFIL=")
                    } else if (result.startsWith("%2FREZ=")) {
                        serverResponse = result.substringAfter("%2FREZ=")
                    } else if (result.startsWith("%1LAMP=")) {
                        serverResponse = result.substringAfter("%1LAMP=")
                    } else if (result.startsWith("%2SVOL=")) {
                        serverResponse = result.substringAfter("%2SVOL=")
                    } else if (result.startsWith("PJLINK ERRA")) {
                        serverResponse = "ERRA"
                    }
                    getResponse(true)
                }
            }
        }
    }
}
