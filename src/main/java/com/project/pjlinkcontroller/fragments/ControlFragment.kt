/*
 * Runs the projector control screen. It watches the activity-scoped view model's server address
 * and status list, copies the reported power, mute and input state onto switches and a spinner,
 * and turns user actions into command strings passed to sendCommand. Before a switch is changed
 * from code, its tag is set, so the change listeners installed in setComponent can tell these
 * updates apart from user toggles and skip sending. The password field is loaded from and saved to
 * the "prefs" SharedPreferences, and every edit is also forwarded to the view model. Pressing
 * Connect sets the IP and calls queryAll, and the replies come back through statusArray.
 */
package com.project.pjlinkcontroller.fragments

import android.content.Context.MODE_PRIVATE
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.project.pjlinkcontroller.databinding.FragmentControlBinding
import com.project.pjlinkcontroller.models.StatusItem
import com.project.pjlinkcontroller.viewmodel.PJLinkViewModel

class ControlFragment : Fragment() {
    private lateinit var binding : FragmentControlBinding
    private val TAG = "ControlFragment"
    private var localInputList: StatusItem?=null
    private var localCurrentInput: StatusItem?=null
    /**
     * Holds the value getInputNumber returned for the last spinner selection; buttonInputSource
     * appends it to "%1INPT ", and it stays empty until the spinner reports a selection.
     */
    var selectInput : String =""
    /**
     * activityViewModels returns the instance scoped to the host activity, so this fragment shares
     * its state with anything else in that activity.
     */
    private val pjLinkViewModel: PJLinkViewModel by activityViewModels()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentControlBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and never touch a binding whose views are gone.
        pjLinkViewModel.serverIP.observe(viewLifecycleOwner) {
            binding.editIpaddress.setText(it)
        }
        pjLinkViewModel.statusArray.observe(viewLifecycleOwner) { statusList ->
            // 過濾出各狀態項目
            if (!pjLinkViewModel.update) return@observe // 如果update為false，則不更新狀態

            // Each lookup takes the first item whose command text matches exactly; if an item is
            // missing the result is null and the matching control is left as it is.
            val powerStatus = statusList.firstOrNull { it.command == "%1POWR ?" }
            val avmtStatus = statusList.firstOrNull { it.command == "%1AVMT ?" }
            val inputListStatus = statusList.firstOrNull { it.command == "%1INST ?" }
            val currentInputStatus = statusList.firstOrNull { it.command == "%1INPT ?" }

            // 更新電源狀態
            powerStatus?.let {
                Log.d(TAG, "set power switch")
                // Only "1" and "0" move the switch; any other result keeps its current position.
                if (it.result == "1") {
                    binding.powerSwitch.tag = "POWER" // 標記為程式觸發
                    binding.powerSwitch.isChecked = true
                    // The tag is cleared here too, because setting isChecked to the value it
                    // already has does not call the listener, and a leftover tag would make the
                    // listener swallow the next real user toggle.
                    binding.powerSwitch.tag = null  // 重新設置狀態後清除標記
                } else if (it.result == "0") {
                    binding.powerSwitch.tag = "POWER" // 標記為程式觸發
                    binding.powerSwitch.isChecked = false
                    binding.powerSwitch.tag = null  // 重新設置狀態後清除標記
                }
            }
            // 更新AVMT狀態
            avmtStatus?.let {
                // "31" turns both switches on, "30" turns both off, "21" turns only audio on and
                // "11" turns only video on; no branch turns a single switch off, so a result such
                // as "20" changes neither switch.
                when (it.result) {
                    "31" -> {
                        binding.switchAudio.tag = "AUDIO" // 標記為程式觸發
                        binding.switchAudio.isChecked = true
                        binding.switchAudio.tag = null  // 重新設置狀態後清除標記
                        binding.switchVideo.tag = "VIDEO" // 標記為程式觸發
                        binding.switchVideo.isChecked = true
                        binding.switchVideo.tag = null  // 重新設置狀態後清除標記
                    }
                    "30" -> {
                        binding.switchAudio.tag = "AUDIO" // 標記為程式觸發
                        binding.switchAudio.isChecked = false
                        binding.switchAudio.tag = null  // 重新設置狀態後清除標記
                        binding.switchVideo.tag = "VIDEO" // 標記為程式觸發
                        binding.switchVideo.isChecked = false
                        binding.switchVideo.tag = null  // 重新設置狀態後清除標記
                    }
                    "21" -> {
                        binding.switchAudio.tag = "AUDIO" // 標記為程式觸發
                        binding.switchAudio.isChecked = true
                        binding.switchAudio.tag = null  // 重新設置狀態後清除標記
                    }
                    "11" -> {
                        binding.switchVideo.tag = "VIDEO" // 標記為程式觸發
                        binding.switchVideo.isChecked = true
                        binding.switchVideo.tag = null  // 重新設置狀態後清除標記
                    }
                    else -> {
                        // 一般不應該出現其他值
                    }
                }
            }
            // 更新輸入列表
            if (inputListStatus != null && currentInputStatus != null) {
                // The view model keeps both items, so setComponent can rebuild the spinner from
                // them when the view is created again before a new status arrives.
                pjLinkViewModel.setCurrentInputInfo(inputListStatus, currentInputStatus)
                setupInputList(inputListStatus, currentInputStatus)
            }
        }
        // LiveData delivers values only once the view lifecycle has started, which is after
        // onViewCreated returns, so the switch listeners set up here are attached before the first
        // status is applied.
        setComponent()
    }
    /**
     * Fills the spinner with the inputMap values in the map's iteration order and selects the one
     * equal to currentInput.result; for example, with values ["A","B"] and result "B" the spinner
     * is set to position 1.
     */
    private fun setupInputList(inputList: StatusItem, currentInput: StatusItem) {
        // 獲取 當前的 輸入值
        val currentInputValue = currentInput.result
        // 將 inputMap.values 轉換為列表
        val inputListValues = inputList.inputMap.values.toList()

        // 從列表中取出 currentInputValue 的 index
        val currentPosition = inputListValues.indexOf(currentInputValue)
        // 送入列表適配器，刷新下拉選單
        val adapter = ArrayAdapter(requireActivity().applicationContext, android.R.layout.simple_spinner_item, inputListValues)
        binding.spinnerInputSource.adapter = adapter
        // Each call replaces the listener, which converts the displayed value back into a number
        // with getInputNumber.
        binding.spinnerInputSource.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                selectInput = pjLinkViewModel.getInputNumber(inputListValues[p2])
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
                TODO("Not yet implemented")
            }
        }
        // The selection is set after the listener is attached, so when the spinner reports the
        // item, selectInput already holds the current input even if the user never picks one.
        binding.spinnerInputSource.setSelection(currentPosition)
    }
    /***
     * 設定各元件的行為
     */
    private fun setComponent(){
        //建立密碼的儲存
        val sharedPreferences = requireActivity().getSharedPreferences("prefs", MODE_PRIVATE)
        //建立列表按鈕的功能
        binding.buttonInputSource.setOnClickListener{
            // Sends whatever selectInput holds when the button is pressed, which is not
            // necessarily what is on the projector.
            pjLinkViewModel.sendCommand("%1INPT $selectInput")
        }
        // 狀態同步更新
        pjLinkViewModel.inputList?.let { inputList ->
            pjLinkViewModel.currentInput?.let { currentInput ->
                setupInputList(inputList, currentInput)
            }
        }

        //密碼設定
        binding.editPasswd.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                // Every keystroke sends the full text to the view model, so unsaved edits are used
                // for later commands.
                pjLinkViewModel.setPasswd(editable.toString())
            }
        })
        // The watcher is attached before this call, so loading the stored password also passes it
        // to the view model through afterTextChanged.
        binding.editPasswd.setText(sharedPreferences.getString("PASSWD",""))
        binding.buttonSave.setOnClickListener{
            val editor = sharedPreferences.edit()
            // apply writes to disk in the background; the saved value is read back only the next
            // time this view is created.
            editor.putString("PASSWD", binding.editPasswd.text.toString()).apply()
        }

        //電源開關
        binding.powerSwitch.setOnCheckedChangeListener { button, isChecked ->
            Log.d(TAG, "powerSwitch change")
            // A non-null tag means the change came from the status observer, so the listener
            // clears the tag and sends nothing.
            if (button.tag != null) { // 如果有標記，則表示是程式觸發的
                button.tag = null  // 重新設置狀態後清除標記
                return@setOnCheckedChangeListener // 不執行進一步邏輯
            }
            // isPressed is true only while the user is touching the switch, so changes made
            // without a touch send no command.
            if (button.isPressed) {
                if (isChecked) {
                    Log.d(TAG, "set power on")
                    pjLinkViewModel.sendCommand("%1POWR 1")
                } else {
                    Log.d(TAG, "set power off")
                    pjLinkViewModel.sendCommand("%1POWR 0")
                }
            }
        }
        //畫面消隱開關
        binding.switchVideo.setOnCheckedChangeListener { button, isChecked ->
            if (button.tag != null) { // 如果有標記，則表示是程式觸發的
                button.tag = null  // 重新設置狀態後清除標記
                return@setOnCheckedChangeListener // 不執行進一步邏輯
            }
            if(button.isPressed){
                if (isChecked){
                    Log.d(TAG,"set video mute on")
                    // The video switch sends "11"/"10" and the audio switch sends "21"/"20", the
                    // same codes the status observer reads back.
                    pjLinkViewModel.sendCommand("%1AVMT 11")
                } else {
                    Log.d(TAG,"set video mute off")
                    pjLinkViewModel.sendCommand("%1AVMT 10")
                }
            }
        }
        //音頻消隱開關
        binding.switchAudio.setOnCheckedChangeListener { button, isChecked ->
            if (button.tag != null) { // 如果有標記，則表示是程式觸發的
                button.tag = null  // 重新設置狀態後清除標記
                return@setOnCheckedChangeListener // 不執行進一步邏輯
            }
            if(button.isPressed) {
                if (isChecked) {
                    Log.d(TAG, "set audio mute on")
                    pjLinkViewModel.sendCommand("%1AVMT 21")
                } else {
                    Log.d(TAG, "set audio mute off")
                    pjLinkViewModel.sendCommand("%1AVMT 20")
                }
            }
        }

        //音量調整按鈕
        binding.buttonVolumeUp.setOnClickListener{
            // Volume uses the "%2" prefix, unlike the other commands; up sends 1 and down sends 0.
            pjLinkViewModel.sendCommand("%2SVOL 1")
        }
        binding.buttonVolumeDown.setOnClickListener{
            pjLinkViewModel.sendCommand("%2SVOL 0")
        }

        //連接伺服器
        binding.buttonConnect.setOnClickListener{
            val ipaddress = binding.editIpaddress.text.toString()
            // An empty field only reports "ERRIP" through setServerResponse; no other check is
            // made on the text.
            if (ipaddress.isEmpty()) {
                pjLinkViewModel.setServerResponse("ERRIP")
            } else {
                pjLinkViewModel.setServerIP(ipaddress)
                // queryAll runs after setServerIP, so the queries go to the address just entered.
                pjLinkViewModel.queryAll()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
