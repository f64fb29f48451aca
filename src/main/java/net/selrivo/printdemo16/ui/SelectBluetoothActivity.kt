/*
 * Lets the user pick a Bluetooth device and returns its MAC address to the caller as the "MAC"
 * extra with RESULT_OK. onCreate sets up the list and a broadcast receiver, then asks for
 * permissions. Once they are granted, Bluetooth is turned on if needed and a scan starts. The
 * shared deviceList is filled first with bonded devices and then with unbonded ones as the scan
 * finds them, and the adapter is notified after each change.
 */
package net.selrivo.printdemo16.ui

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.RefreshListBinding
import app.printer.UiHelper
import base.BaseActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import kotlinx.coroutines.launch
import net.selrivo.printdemo18.R

@SuppressLint("MissingPermission", "NotifyDataSetChanged")
class SelectBluetoothActivity : BaseActivity<RefreshListBinding>() {

    /**
     * isBonded marks bonded devices; only those show the connected label.
     */
    private data class Bean(val isBonded: Boolean, val name: String, val mac: String)
    private class DeviceAdapter(list: ArrayList<Bean>) :
        BaseQuickAdapter<Bean, BaseViewHolder>(R.layout.item_select_bluetooth, list) {

        override fun convert(holder: BaseViewHolder, item: Bean) {
            holder.setText(R.id.nameTv, item.name)
            holder.setText(R.id.macTv, item.mac)
            holder.setVisible(R.id.connectedTv, item.isBonded)
        }
    }

    private val deviceList = ArrayList<Bean>()
    private val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    /**
     * Registered as a field initializer, so it exists before the activity starts, as the result
     * API requires. On RESULT_OK the whole permission flow runs again, finds Bluetooth enabled and
     * starts the scan.
     */
    private val enableBluetoothLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            lifecycleScope.launch { requestPermissions() }
        } else {
            UiHelper.showToastRes(R.string.request_permission_fail)
        }
    }

    /**
     * Only ACTION_FOUND is acted on. The other actions in the filter arrive here but are ignored.
     */
    private val discoveryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                BluetoothDevice.ACTION_FOUND -> {
                    val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)!!
                    // Bonded devices are skipped because startDiscovery has already listed them,
                    // so they do not appear twice.
                    if (device.bondState != BluetoothDevice.BOND_BONDED) {
                        val name = device.name ?: "none"
                        deviceList.add(Bean(false, name, device.address))
                        // The new entry was appended, so its index is the last one.
                        binding.recyclerView.adapter?.notifyItemInserted(deviceList.size - 1)
                    }
                }
            }
        }
    }

    private fun startDiscovery() {
        // Each scan rebuilds the list. For example, with two bonded devices the list starts as
        // those two, and devices found later go after index 1.
        deviceList.clear()
        bluetoothAdapter.bondedDevices.forEach {
            val name = it.name ?: "none"
            deviceList.add(Bean(true, name, it.address))
        }
        binding.recyclerView.adapter?.notifyDataSetChanged()

        // A scan that is already running is cancelled, so a refresh restarts discovery.
        if (bluetoothAdapter.isDiscovering) {
            bluetoothAdapter.cancelDiscovery()
        }
        bluetoothAdapter.startDiscovery()
    }

    private fun enableBluetoothAndDiscover() {
        // If Bluetooth is off, the system enable prompt is shown and the launcher callback carries
        // on. Otherwise the scan starts at once.
        if (!bluetoothAdapter.isEnabled) {
            val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            enableBluetoothLauncher.launch(intent)
        } else {
            startDiscovery()
        }
    }

    private fun requestPermissions() {
        // Before Android M there are no runtime permissions, so the flow goes straight to
        // Bluetooth.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            enableBluetoothAndDiscover()
            return
        }

        val request = XXPermissions.with(this)
            .permission("android.permission.ACCESS_FINE_LOCATION")
            .permission("android.permission.ACCESS_COARSE_LOCATION")
        // From Android S the Bluetooth scan, connect and advertise runtime permissions are
        // requested as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            request.permission("android.permission.BLUETOOTH_SCAN")
            request.permission("android.permission.BLUETOOTH_CONNECT")
            request.permission("android.permission.BLUETOOTH_ADVERTISE")
        }

        request.request(object : OnPermissionCallback {
            override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                // A partial grant counts as failure, and no scan starts.
                if (allGranted) {
                    enableBluetoothAndDiscover()
                } else {
                    UiHelper.showToast(getString(R.string.request_permission_fail))
                }
            }

            override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                UiHelper.showToast(getString(R.string.pls_agree_bluetooth_permission))
                // Sends the user to the permission page for the permissions that were denied.
                XXPermissions.startPermissionActivity(this@SelectBluetoothActivity, permissions)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = DeviceAdapter(deviceList).apply {
            // Tapping a row returns that row's MAC and closes the screen.
            setOnItemClickListener { _, _, position ->
                val intent = Intent()
                intent.putExtra("MAC", deviceList[position].mac)
                setResult(RESULT_OK, intent)
                finish()
            }
        }

        // 注册广播接收器
        val filter = IntentFilter()
        filter.addAction(BluetoothDevice.ACTION_FOUND)
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        // The receiver is registered before requestPermissions can start a scan, and it is
        // unregistered in onDestroy.
        registerReceiver(discoveryReceiver, filter)

        requestPermissions()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A running scan is stopped when the screen goes away.
        if (bluetoothAdapter.isDiscovering) {
            bluetoothAdapter.cancelDiscovery()
        }
        unregisterReceiver(discoveryReceiver)
    }

    override fun bindListeners() {
        super.bindListeners()
        binding.refreshTv.setOnClickListener {
            // Refresh runs the whole chain of permission, enable and scan again.
            requestPermissions()
        }
    }

    override fun setupTitle() {
        super.setupTitle()
        setTitleRes(R.string.bluetooth)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_select_blutooth
    }
}
