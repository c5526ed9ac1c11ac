/*
 * Provides a shell page for one device: the user types a command, it is put at the top of a
 * history list, run through a CommandInterpreter built on the fragment's device, and that list row
 * is refreshed with the response or the error. onCreateView must run before any click reaches
 * sendCommand, because it creates the binding, the interpreter and the history adapter that
 * sendCommand uses. Interpreter display messages appear as long toasts.
 */
package com.gartaria.android.communicationapp.app.ui.device.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.gartaria.android.communicationapp.R
import com.gartaria.android.communicationapp.app.ui.device.adapter.CommandMessageAdapter
import com.gartaria.android.communicationapp.databinding.FragmentDeviceShellBinding
import com.gartaria.androidiotizescriptlanguage.interpreter.CommandInterpreter
import com.gartaria.androidiotizescriptlanguage.interpreter.commandinterpreter.DisplayInterpreter
import eu.davidea.flexibleadapter.FlexibleAdapter
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeviceShellFragment : AbstractDeviceFragment<FragmentDeviceShellBinding>() {
    override fun getPageTitle(): Int = R.string.page_title_shell

    private lateinit var mCommandAdapterHistory: FlexibleAdapter<CommandMessageAdapter>
    /**
     * Reads through binding on every access, so it works only after onCreateView has assigned
     * binding.
     */
    private val rvCommandHistory: RecyclerView
        get() = binding.rvCommandHistory
    private lateinit var mCommandInterpreter: CommandInterpreter

    companion object {
        private const val TAG = "DeviceShellFragment"
        fun newInstance(mDeviceTag: String): DeviceShellFragment {
            // Passes a fresh instance and the device tag to the base-class factory, then casts the
            // result back to this type.
            return AbstractDeviceFragment.newInstance(DeviceShellFragment(), mDeviceTag) as DeviceShellFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate<FragmentDeviceShellBinding>(
            inflater,
            R.layout.fragment_device_shell, container, false
        )

        binding.textCommand = "GET /3//3 : 0x00"
        mCommandInterpreter = CommandInterpreter(device)
        // Display output is posted to the UI thread because interpretation runs on an IO coroutine
        // in sendCommand; the level argument is not used.
        mCommandInterpreter.setDisplayAdapter(object : DisplayInterpreter.Display {
            override fun display(s: String, level: Int) {
                ThreadUtils.runOnUiThread(Runnable {
                    Toast.makeText(
                        context, s,
                        Toast.LENGTH_LONG
                    ).show()
                })
            }
        })

        binding.btnExecuteCommand.setOnClickListener { sendCommand() }

        // The history starts empty on every view creation, and only sendCommand adds items to it.
        mCommandAdapterHistory = FlexibleAdapter(LinkedList())

        rvCommandHistory.apply {
            adapter = this@DeviceShellFragment.mCommandAdapterHistory
            layoutManager = LinearLayoutManager(this@DeviceShellFragment.context)
        }

        return binding.root
    }


    private fun sendCommand() {
        val command = binding.textCommand
        val input = CommandMessageAdapter(command)
        // Inserting at index 0 keeps the newest command on top, which is why the list later
        // scrolls to position 0.
        this.mCommandAdapterHistory.addItem(0, input)
        // The interpreter gets the field text with ": " in front, so typing X sends ": X", while
        // the history row shows X alone.
        val commandTxt = ": ${binding.textCommand}"
        // Interpretation can block, so it runs on the IO dispatcher; lifecycleScope ties the
        // coroutine to the fragment's lifecycle.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val response = mCommandInterpreter.interpret(commandTxt)
                // The result is stored on the same item object that was already inserted, so
                // updateItem can refresh that row instead of adding a new one.
                input.setResponse(response)
            } catch (ex: Exception) {
                input.setError(ex)
                Log.w(TAG, "Command failed", ex)
            }
            // Adapter and RecyclerView changes must happen on the main thread, so both the success
            // and the error paths hop back to it.
            ThreadUtils.runOnUiThread(Runnable {
                this@DeviceShellFragment.mCommandAdapterHistory.updateItem(input)
                rvCommandHistory.scrollToPosition(0)
            })
        }
    }
}
