package com.project.pjlinkcontroller.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.project.pjlinkcontroller.constant.ERRIP
import com.project.pjlinkcontroller.constant.FREZ_STATUS
import com.project.pjlinkcontroller.interfaces.ResultListener
import com.project.pjlinkcontroller.models.SearchItem
import com.project.pjlinkcontroller.models.StatusItem
import com.project.pjlinkcontroller.server.PJLinkServer

/**
 * Shared by MainActivity and its three fragments. It owns the PJLinkServer and is its
 * ResultListener: replies arrive on the server's threads and are posted to the LiveData here.
 */
class PJLinkViewModel : ViewModel(), ResultListener {
    private val _serverResponse = MutableLiveData<String?>()
    val serverResponse: LiveData<String?> = _serverResponse
    private val _serverIP = MutableLiveData<String>()
    val serverIP: LiveData<String> = _serverIP
    private val _statusArray = MutableLiveData<List<StatusItem>>()
    val statusArray: LiveData<List<StatusItem>> = _statusArray
    private val _searchResult = MutableLiveData<List<SearchItem>>()
    val searchResult: LiveData<List<SearchItem>> = _searchResult
    private val _isProgressShow = MutableLiveData(false)
    val isProgressShow: LiveData<Boolean> = _isProgressShow
    private val _isProgressStatusShow = MutableLiveData(false)
    val isProgressStatusShow: LiveData<Boolean> = _isProgressStatusShow

    /**
     * True once statusArray holds the replies of a whole query-all; ControlFragment only moves its
     * controls then.
     */
    @Volatile
    var update = false

    /** The last input list and current input, so a recreated ControlFragment can fill its spinner. */
    var inputList: StatusItem? = null
    var currentInput: StatusItem? = null

    /**
     * Posts to the main thread, where stopSearch may set LiveData values directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Kept as one instance so removeCallbacks finds the task that postDelayed queued.
     */
    private val stopSearchTask = Runnable { stopSearch() }

    // Created after the LiveData above: its SearchThread reports PORT_ERROR while it is built.
    private val pjLinkServer = PJLinkServer(this)

    override fun searchResponse(result: List<SearchItem>) {
        // Runs on the server's thread, hence postValue; the copy keeps later changes to result
        // away from observers.
        _searchResult.postValue(result.toList())
    }

    override fun getResponse(response: ArrayList<StatusItem>) {
        // postValue keeps only the newest value if several arrive before the main thread runs, so
        // observers may skip partial lists but always get the final one.
        val statusList = ArrayList(response)
        // The queue runs queryAll's commands in order, so the reply to its last one ends it.
        if (statusList.lastOrNull()?.command == FREZ_STATUS) {
            // update is set before the post below, so an observer receiving the final list already
            // sees it true.
            pjLinkServer.setBusy(false)
            update = true
            _isProgressStatusShow.postValue(false)
        }
        _statusArray.postValue(statusList)
    }

    override fun setResponse(command: String, response: String) {
        // Without an IP no query runs, so nothing else would end the progress.
        if (response == ERRIP) {
            _isProgressStatusShow.postValue(false)
        }
        _serverResponse.postValue(response)
    }

    fun setServerResponse(response: String) {
        // setValue works only on the main thread, unlike the listener methods above.
        _serverResponse.value = response
    }

    fun setServerIP(ip: String) {
        _serverIP.value = ip
        pjLinkServer.setServerIP(ip)
    }

    fun setPasswd(passwd: String) {
        pjLinkServer.setPJLinkPasswd(passwd)
    }

    fun setCurrentInputInfo(inputList: StatusItem, currentInput: StatusItem) {
        this.inputList = inputList
        this.currentInput = currentInput
    }

    fun getInputNumber(value: String): String {
        return pjLinkServer.getInputNumber(value)
    }

    fun sendCommand(command: String) {
        pjLinkServer.sendCommand(command)
    }

    fun queryAll() {
        // Reset first, so the controls stay put until this query's last reply arrives.
        update = false
        _isProgressStatusShow.value = true
        pjLinkServer.queryAll()
    }

    /**
     * A scan ends by itself after SEARCH_TIME; stopping reports NOPROJECTOR when nobody answered.
     */
    fun startSearch() {
        _isProgressShow.value = true
        pjLinkServer.startSearchThread()
        // Dropping a pending stop first makes a repeated start restart the full SEARCH_TIME
        // instead of ending early.
        handler.removeCallbacks(stopSearchTask)
        handler.postDelayed(stopSearchTask, SEARCH_TIME)
    }

    fun stopSearch() {
        // A manual stop cancels the timed one, which would otherwise run stopSearch again.
        handler.removeCallbacks(stopSearchTask)
        _isProgressShow.value = false
        pjLinkServer.stopSearchThread()
    }

    fun stopServer() {
        pjLinkServer.stopServer()
    }

    companion object {
        /**
         * In milliseconds: a scan lasts 3 s, and the tests idle 4 s to pass it.
         */
        const val SEARCH_TIME = 3000L
    }
}
