/*
 * Drives a printer firmware upgrade from a chosen .fmw file over USB, network or serial. The start
 * button sets startPending and asks App to connect. The EVENT_CONNECT_STATUS observer then runs
 * prepareUpdate, which reads the file's first 8 bytes into headBytes and lengthBytes. With
 * useBridge set, startUpdate sends the header, the length and the file chunks through printTask in
 * a coroutine, checking replies with blocking reads. Otherwise sendUpdatePackets chains the same
 * three stages through App callbacks and advances the shared step field. Both paths report
 * progress as a byte count measured against fileLength.
 */
package net.selrivo.printdemo16.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import callback.ConnectCallback
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import app.databinding.PortSettingsBinding
import device.DeviceFactory
import device.PrintTask
import dialog.DeviceDialog
import event.ConnectEvent
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.RandomAccessFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import net.selrivo.printdemo16.App
import net.selrivo.printdemo18.R
import port.manager.ByteUtils
import port.manager.PortScanner
import app.printer.HexUtils
import app.printer.InputWatcher
import app.printer.PacketBuilder
import app.printer.PrinterLog
import app.printer.SharedPrefs
import app.printer.UiHelper

/**
 * 固件升级
 */
class UpdateActivity : BaseActivity<PortSettingsBinding>() {

    /**
     * Stage of the callback-driven upgrade in sendUpdatePackets: 0 waits for the header reply, 1
     * for the length reply, 2 for the firmware reply.
     */
    private var step = 0
    /**
     * Size of the selected file as reported by available() in prepareUpdate; it is the denominator
     * of every progress bar update.
     */
    private var fileLength = 0
    /**
     * Set by the start button and cleared by switching port type or by a successful connect; a
     * connect event starts the upgrade only while it is true.
     */
    private var startPending = false
    private val ipWatcher = InputWatcher()

    /**
     * 固件文件的路径
     */
    private var filePath = ""

    /**
     * The file's first 4 bytes, sent in the header stage and looked for in the printer's reply;
     * lengthBytes below holds bytes 4 to 7 for the length stage.
     */
    private val headBytes = ByteArray(4)
    private val lengthBytes = ByteArray(4)
    /**
     * The last 4 bytes of the file, filled by readFirmwareChunks and matched against the printer's
     * final reply.
     */
    private val checksumBytes = ByteArray(4)

    /**
     * Only the bridge path in startUpdate uses this task; the callback path goes through App.
     */
    private val printTask: PrintTask = DeviceFactory.create()

    /**
     * 设置选择文件回调
     */
    private val fileChooser = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            // FILE_PATH is the extra read back from the chooser; a missing value leaves an empty
            // path.
            filePath = result.data!!.getStringExtra("FILE_PATH") ?: ""
            binding.pathText.text = filePath
            binding.startText.isEnabled = true
            //记住上次的固件升级文件
            SharedPrefs.putStringWithDefaults("lastFirmware", filePath, null, 4, null)
        }
    }

    /**
     * 验证输入的ip地址字段
     */
    private fun checkIpFields(): Boolean {
        // Only emptiness is checked here, not the value range of each octet.
        if (binding.ip1Edit.text.isNotEmpty()
            && binding.ip2Edit.text.isNotEmpty()
            && binding.ip3Edit.text.isNotEmpty()
            && binding.ip4Edit.text.isNotEmpty()
        ) {
            return true
        }
        UiHelper.showToastRes(R.string.ip_not_empty)
        return false
    }

    /**
     * 读取固件文件
     */
    private fun readFirmwareChunks(): ArrayList<ByteArray> {
        val firmwareChunks = ArrayList<ByteArray>()
        val fis = FileInputStream(filePath)
        val send = ByteArrayOutputStream()

        try {
            // Example: with 512-byte reads, a 1032-byte file gives reads of 512, 512 and 8 bytes,
            // so the list holds the fixed 8-byte header packet plus chunks of 504, 512 and 8
            // bytes.
            val packetSize = if (binding.connectGroup.checkedRadioButtonId == R.id.usbRb)
                2048
            else
                512  //每批读取512个字节
            var length: Int      //一次读取文件的长度
            var skipLength = 8   //表示文件长度字段的长度
            val buf = ByteArray(packetSize)

            //数据包头
            firmwareChunks.add(byteArrayOf(0x1F, 0x1B, 0x1F, 0x00, 0x00, 0x01, 0xF0.toByte(), 0x02))

            //读取各个包
            while (fis.read(buf).also { length = it } != -1) {
                //跳过文件长度的字段
                send.write(buf, skipLength, length - skipLength)
                // Only the first read holds the 8 bytes of head and length fields already sent in
                // the earlier stages, so later reads are sent whole.
                skipLength = 0

                //加入待发送列表
                firmwareChunks.add(send.toByteArray())

                //然后清空
                send.reset()
            }

            //提取出校验字节的字段
            // The checksum is the last 4 bytes of the file body; the final chunk may hold fewer.
            RandomAccessFile(filePath, "r").use { it.seek(it.length() - 4); it.readFully(checksumBytes) }
        } catch (e: IOException) {
            // On failure the list keeps whatever was read so far, and the callers still send it.
            PrinterLog.logError("打开文件异常:" + e.stackTraceToString())
            UiHelper.showToastRes(R.string.pls_select_use_file)
        } finally {
            fis.close()
        }

        // toByteArray returns a copy, so the reset inside the loop does not alter chunks already
        // in the list.
        return firmwareChunks
    }

    /**
     * 开始固件升级
     */
    private fun prepareUpdate() {
        //打开文件
        val fis = FileInputStream(filePath)

        //文件总长度
        fileLength = fis.available()

        //更新进度条
        updateProgressBar(0)

        //获取文件长度字段
        try {
            // A file shorter than 8 bytes stops here with a toast; the finally block still closes
            // the stream.
            if (fis.read(headBytes) < 4) {
                UiHelper.showToastRes(R.string.pls_select_use_file)
                return
            } else if (fis.read(lengthBytes) < 4) {
                UiHelper.showToastRes(R.string.pls_select_use_file)
                return
            }
        } catch (e: IOException) {
            PrinterLog.logError("打开文件异常:" + e.stackTraceToString())
            UiHelper.showToastRes(R.string.pls_select_use_file)
        } finally {
            fis.close()
        }

        // Reset before each run because sendUpdatePackets picks its next stage from step; a value
        // left at 2 from an earlier upgrade would treat the first reply as the end.
        step = 0

        // The same useBridge flag decides in onCreate whether the printer service's progress
        // listener is installed.
        if (App.getInstance().useBridge) {
            startUpdate()
        } else {
            //发送检验字段
            sendUpdatePackets(PacketBuilder.updateHead(headBytes))
        }
    }

    private fun startUpdate() {
        lifecycleScope.launch {
            var progress = 0
            // The flow emits byte counts for progress, -1 for failure and -2 for completion; it
            // runs on Dispatchers.IO while collect runs in lifecycleScope, where the views are
            // updated.
            flow {
                // 发送「检验头字段」并等待回复
                printTask.prepare(PacketBuilder.updateHead(headBytes))
                PrinterLog.logInfo("更新头:" + HexUtils.toHex(headBytes))
                // The header was queued by prepare; awaitReply reads replies and looks for these
                // bytes.
                if (awaitReply(headBytes)) {
                    emit(4)
                } else {
                    emit(-1)
                    return@flow
                }

                // 发送「文件长度」字段并等待回复
                printTask.prepare(PacketBuilder.updateLength(lengthBytes))
                PrinterLog.logInfo("更新长度:" + HexUtils.toHex(lengthBytes))
                if (awaitReply(lengthBytes)) {
                    emit(4)
                } else {
                    emit(-1)
                    return@flow
                }

                // Chunks are read only after both replies, so checksumBytes is filled before it is
                // logged and awaited.
                val firmwareChunks = readFirmwareChunks()

                PrinterLog.logInfo("更新文件:" + HexUtils.toHex(checksumBytes))

                // 顺序发送各个数据包，不等待回复
                for (i in firmwareChunks.indices) {
                    // A write result of -1 ends the upgrade on every port.
                    val write = printTask.transmit(firmwareChunks[i])
                    if (write == -1)  {
                        emit(-1)
                        return@flow
                    }
                    // The collector adds each write result to the running progress, so the fixed
                    // 8-byte header packet counts too.
                    emit(write)
                }

                // 等待「检验字段」的回复
                if (readAndVerify(checksumBytes, 10)) {
                    progress += 4
                    emit(-2)
                } else {
                    emit(-1)
                    return@flow
                }
            }.flowOn(Dispatchers.IO).collect {
                // Example: for a 2048-byte file, progress 8 after header and length shows 0
                // percent; completion forces the bar to fileLength, which is 100 percent.
                if (it == -2) {
                    showMessageDialog(R.string.finish_update)
                    updateProgressBar(fileLength)
                } else {
                    if (it == -1) {
                        showMessageDialog(R.string.update_failed)
                    } else {
                        progress += it
                        updateProgressBar(progress)
                    }
                }
            }
        }
    }

    /**
     * 发送固件文件
     */
    private fun sendUpdatePackets(list: List<ByteArray>) {

        //进行升级
        App.getInstance().sendDataListAndRead(list, object : ConnectCallback {
            override fun onFailure() {
                // Any failure at any stage ends with the same dialog; step is left as is until
                // prepareUpdate resets it.
                showMessageDialog(R.string.update_failed)
            }

            override fun onSuccess() {
                // Only the first buffered reply is inspected, decoded as GBK text; an "err!"
                // anywhere in it fails the upgrade.
                val buffer = App.getInstance().printerService.buffer
                // With an empty buffer nothing happens: no stage advance and no dialog.
                if (buffer.size() > 0) {
                    val backString = ByteUtils.toGbkString(buffer.peekFirst())
                    if (backString.trim().contains("err!")) {
                        showMessageDialog(R.string.update_failed)
                        return
                    }
                    // Stage 0 is the header reply and stage 1 the length reply; each advances
                    // progress by 4 bytes and recurses with the next stage's packets, and stage 2
                    // finishes.
                    when (step) {
                        0 -> {
                            //等待打印机接收数据的结果
                            updateProgressBar(4)
                            // step must be increased before the recursive send so its callback
                            // sees the next stage.
                            step++
                            sendUpdatePackets(PacketBuilder.updateLength(lengthBytes))
                        }
                        1 -> {
                            //等待打印机接收数据的结果
                            updateProgressBar(8)
                            step++
                            sendUpdatePackets(readFirmwareChunks())
                        }
                        2 -> {
                            showMessageDialog(R.string.finish_update)
                            updateProgressBar(fileLength)
                        }
                        else -> {}
                    }
                }
            }
        }, 4)
    }

    /**
     * 阻塞式等待打印机回复相应的字段，最多读取3次
     *
     * @param data 校验字段
     * @return true表示成功
     */
    private fun awaitReply(data: ByteArray): Boolean {
        return readAndVerify(data, 3)
    }

    /**
     * 阻塞式读取打印机的回复，并检查是否包含相应的字段
     *
     * @param data               数据
     * @param times 读取次数
     * @return 返回结果 true表示成功
     */
    private fun readAndVerify(data: ByteArray, times: Int): Boolean {

        //想要的结果
        val expectedHex = HexUtils.toHex(data)
        //用于保存上一次的最后4个字节的部分字段
        var previousData: ByteArray? = null

        // Each attempt is one read, and storing a partial reply uses one up, so with 3 attempts a
        // reply split in two leaves one spare read.
        for (i in 0 until times) {

            //读取打印机回复的结果
            var read = printTask.read(300)
            PrinterLog.logInfo("read接收:" + HexUtils.toHexString(read, read.size))

            val readLen = read.size

            //如果接收的数据包是1，2,3的字节
            if (1 <= readLen && readLen < 4) {
                //表示这次是部分字段
                if (previousData == null) {
                    //表示上次是0
                    previousData = read
                    // A partial reply of 1 to 3 bytes is kept for the next read only when nothing
                    // is saved yet.
                    continue
                }
            }

            //能进这条代表上次有保存数据
            if (previousData != null && read.size == 4 - previousData.size) {
                //随意就是合并,然后拿去比较
                read = HexUtils.concat(previousData, read)
                // Example: for 4 expected bytes, a first read of 1 byte and a second of 3 bytes
                // join into one 4-byte reply; a second read of any other size is compared alone,
                // and the saved part stays.
                PrinterLog.logInfo("合并以后:" + HexUtils.toHexString(read, read.size))
            }

            //解析出数据
            val readHex = HexUtils.toHex(read)
            // The reply passes if the expected hex appears anywhere in it, so extra bytes around
            // the echo are allowed.
            if (readHex.contains(expectedHex)) {
                return true
            }
        }

        return false
    }

    /**
     * 刷新usb设备设备
     */
    private fun refreshUsbDevices() {
        //初始化USB设备选项框
        val usbDeviceList = PortScanner.listPrinterUsbDevices(this)
        // One device is filled in without connecting, and several open a dialog whose choice
        // connects at once; with none the field is cleared and the start button then shows a
        // toast.
        if (usbDeviceList.size == 1) {
            binding.usbText.text = usbDeviceList[0]
        } else if (usbDeviceList.size > 1) {
            //显示 "选择设备" 对话框
            DeviceDialog(this, usbDeviceList) {
                binding.usbText.text = it
                // If startPending is set, the event from this connect starts the upgrade.
                App.getInstance().connectUsb(it)
            }.show()
        } else {
            binding.usbText.text = ""
        }
    }

    /**
     * 更新进度条
     *
     * @param offset 偏移量
     */
    private fun updateProgressBar(offset: Int) {
        // offset is a byte count; example: offset 1024 of a 2048-byte file gives 50.
        binding.progressBar.progress = (offset * 1.0 / fileLength * 100).toInt()
    }

    override fun setupTitle() {
        super.setupTitle()
        setTitleRes(R.string.fmw_update)
    }

    override fun getLayoutId() = R.layout.activity_update

    override fun bindListeners() {
        super.bindListeners()
        //设置连接方式
        binding.connectGroup.setOnCheckedChangeListener { _, checkedId ->
            startPending = false
            // Clearing startPending above keeps a pending connect result from the previous port
            // type from starting an upgrade.
            binding.ip1Edit.isEnabled = (checkedId == R.id.netRb)
            binding.ip2Edit.isEnabled = (checkedId == R.id.netRb)
            binding.ip3Edit.isEnabled = (checkedId == R.id.netRb)
            binding.ip4Edit.isEnabled = (checkedId == R.id.netRb)
            binding.serialPortSpinner.isEnabled = (checkedId == R.id.serialRb)
            binding.baudRateSpinner.isEnabled = (checkedId == R.id.serialRb)
            if (checkedId == R.id.usbRb) {
                //USB端口
                refreshUsbDevices()
            }
        }

        //选择固件升级文件
        binding.openFileText.setOnClickListener {
            // The chooser answers through fileChooser, which stores the path and enables the start
            // button.
            val intent = Intent(this, FileExplorerActivity::class.java)
            intent.putExtra("FileSuffix", ".fmw")
            fileChooser.launch(intent)
        }


        binding.startText.setOnClickListener {
            // startPending stays set even when no USB device is named, so a later successful
            // connect also starts the upgrade.
            startPending = true
            if (binding.connectGroup.checkedRadioButtonId == R.id.usbRb) {
                //USB端口方式
                val deviceName = binding.usbText.text.toString()
                if (deviceName.isEmpty()) {
                    UiHelper.showToastRes(R.string.pls_access_deivce)
                } else {
                    App.getInstance().connectUsb(deviceName)
                }
            } else if (binding.connectGroup.checkedRadioButtonId == R.id.netRb) {
                //WIFI端口方式
                if (checkIpFields()) {
                    // The four fields are joined with dots into one address string.
                    App.getInstance().connectNetwork(binding.ip1Edit.text.toString() + "." +
                            binding.ip2Edit.text.toString() + "." +
                            binding.ip3Edit.text.toString() + "." +
                            binding.ip4Edit.text.toString())
                }
            } else if (binding.connectGroup.checkedRadioButtonId == R.id.serialRb) {
                //串口方式
                val baudRate = binding.baudRateSpinner.text.toString()
                val serialPort = binding.serialPortSpinner.text.toString()
                App.getInstance().connectSerial(serialPort, baudRate)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        refreshUsbDevices()
        LiveEventBus.get("EVENT_USB_STATUS", Boolean::class.java).observe(this) {
            // USB events only refresh the list while usbRadio is checked.
            if (binding.usbRadio.isChecked) {
                refreshUsbDevices()
            }
        }

        //IP输入监听
        binding.ip1Edit.addTextChangedListener(ipWatcher)
        binding.ip2Edit.addTextChangedListener(ipWatcher)
        binding.ip3Edit.addTextChangedListener(ipWatcher)
        binding.ip4Edit.addTextChangedListener(ipWatcher)

        //设置spinner的样式和选项
        UiHelper.styleSpinner(binding.baudRateSpinner)
        UiHelper.styleSpinner(binding.serialPortSpinner)
        binding.serialPortSpinner.attachDataSource(PortScanner.listSerialPorts())

        //获取上次的固件文件
        filePath = SharedPrefs.getStringWithDefaults("lastFirmware", null, null, 6, null)
        // A stored path is used only if the file still exists; otherwise it is cleared and the
        // start button is not enabled here.
        if (filePath.isNotEmpty() && File(filePath).exists()) {
            binding.startText.isEnabled = true
            binding.pathText.text = filePath
        } else {
            filePath = ""
        }

        if (!App.getInstance().useBridge) {
            // The 8 added covers the 4 bytes each of the header and length stages already shown by
            // sendUpdatePackets.
            App.getInstance().printerService.setProgressListener { progress: Int ->
                updateProgressBar(progress + 8)
            }
        }

        LiveEventBus.get("EVENT_CONNECT_STATUS", ConnectEvent::class.java).observe(this) { event ->
            val success = event.isConnected
            event.consume()

            when {
                success && startPending -> {
                    prepareUpdate()
                    // Cleared after prepareUpdate so later connect events, such as picking a USB
                    // device, do not start a second run.
                    startPending = false
                }
                !success && startPending -> {
                    UiHelper.showToastRes(R.string.con_failed)
                    // After a failed connect startPending stays true, so the next successful
                    // connect still starts the upgrade without pressing start again.
                    startPending = true
                }
            }
        }
    }

    /**
     * 显示信息对话框
     *
     * @param resId 文本id
     */
    private fun showMessageDialog(resId: Int) {
        QMUIDialog.MessageDialogBuilder(this).setMessage(getString(resId)).setTitle(R.string.tips)
            .addAction(QMUIDialogAction(this, R.string.ok) { dialog, _ -> dialog.dismiss() })
            .setSkinManager(QMUISkinManager.defaultInstance(this))
            .show()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!App.getInstance().useBridge) {
            // Removed only under the same condition under which onCreate set it, so the service
            // stops updating this activity's views.
            App.getInstance().printerService.setProgressListener(null)
        }
    }
}
