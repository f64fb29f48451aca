/*
 * Drives a 58 printer test screen in which each button makes one call on a shared, lazily built
 * PrinterDriver. Alignment, size and style values are read from the radio buttons, spinners and
 * checkboxes at the moment of each text print. Queries for data, printer status and drawer status
 * run on the IO dispatcher and post their result to the main thread as a toast. Picking an image
 * goes through FileExplorerActivity, and the returned path is printed from the result callback.
 */
package net.selrivo.printdemo16.ui.test

import android.content.Intent
import android.graphics.BitmapFactory
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import device.DeviceFactory
import k3.PrinterDriver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.selrivo.printdemo16.App
import net.selrivo.printdemo16.ui.FileExplorerActivity
import net.selrivo.printdemo18.R
import port.manager.CpclCommands
import base.BaseActivity
import app.databinding.LabelPrintBinding
import app.printer.HexUtils
import app.printer.UiHelper

/**
 * 58 打印机测试 Activity
 */
class Test58Activity : BaseActivity<LabelPrintBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_test_58
    }

    /**
     * Width values fill the high nibble and height values fill the low nibble, so sizeMode can OR
     * them without overlap.
     */
    private val widthFlags = arrayOf(0, 16, 32, 48, 64, 80, 96, 112)
    private val heightFlags = arrayOf(0, 1, 2, 3, 4, 5, 6, 7)

    /**
     * Built on first use from DeviceFactory.current(), so every handler and the receipt routine
     * share one driver.
     */
    private val printer by lazy { PrinterDriver(DeviceFactory.current()) }

    /**
     * Left gives 0 and centre gives 1; any other state, including no radio checked, falls through
     * to 2.
     */
    private val alignment: Int
        get() = when (binding.alignLeftRadio.isChecked) {
            true -> 0
            else -> when (binding.alignCenterRadio.isChecked) {
                true -> 1
                else -> 2
            }
        }

    /**
     * Width index 1 (16) and height index 1 (1) give 16 or 1 = 0x11, the value printSampleReceipt
     * passes for its title.
     */
    private val sizeMode: Int
        get() = widthFlags[binding.widthSpinner.selectedIndex] or heightFlags[binding.heightSpinner.selectedIndex]

    /**
     * Each checkbox adds one bit, so bold plus underline gives 0x08 or 0x80 = 0x88. The listeners
     * in bindListeners keep 0x80 and 0x100 from being set together.
     */
    private val textFlags: Int
        get() {
            var options = 0
            if (binding.fontBCheck.isChecked) options = options or 0x01
            if (binding.boldCheck.isChecked) options = options or 0x08
            if (binding.reverseCheck.isChecked) options = options or 0x10
            if (binding.underlineCheck.isChecked) options = options or 0x80
            // 0x100 lies above the low eight bits, so these flags do not fit in a single byte.
            if (binding.underlineBCheck.isChecked) options = options or 0x100
            return options
        }

    /**
     * Registered as a property initializer so the launcher exists before the activity is started,
     * which registerForActivityResult requires.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != RESULT_OK) return@registerForActivityResult
        // On RESULT_OK the returned Intent must be present; a missing FILE_PATH becomes an empty
        // string and is skipped below.
        val path = result.data!!.getStringExtra("FILE_PATH").orEmpty()
        if (path.isEmpty()) return@registerForActivityResult
        printer.printImage(path, 0, 400)
    }

    override fun initData() {
        super.initData()
        setTitleRes(R.string.l58)
    }

    override fun bindListeners() {
        super.bindListeners()
        // Checking one underline box clears the other, and that clear reaches the other listener
        // with checked false, which changes nothing, so the two never loop.
        binding.underlineCheck.setOnCheckedChangeListener { _, checked ->
            if (checked) binding.underlineBCheck.isChecked = false
        }
        binding.underlineBCheck.setOnCheckedChangeListener { _, checked ->
            if (checked) binding.underlineCheck.isChecked = false
        }
        binding.printTextLabel.setOnClickListener {
            printer.printText("1234567890qwertyuiopakjbdscm nkjdv mcdskjb\n", alignment, textFlags, sizeMode)
        }
        binding.printStringLabel.setOnClickListener {
            printer.printLine("1234567890qwertyuiopakjbdscm nkjdv mcdskjb2\n")
        }
        binding.printBpLabel.setOnClickListener {
            printer.printBitmap(BitmapFactory.decodeResource(resources, R.drawable.aa), 1, 300)
        }
        binding.printBp2Label.setOnClickListener {
            val intent = Intent(this@Test58Activity, FileExplorerActivity::class.java)
            // The accepted suffixes are passed as one comma-separated string.
            intent.putExtra("FileSuffix", ".bmp,.jpg,.png,.webp")
            launcher.launch(intent)
        }
        binding.printBarLabel.setOnClickListener {
            printer.printBarcode("{BNocc.{C!87654", 0x49, 0x5A, 0x02, 0x02, 0x03)
        }
        binding.lineFeedLabel.setOnClickListener {
            printer.feed(1)
        }
        binding.printQrCodeLabel.setOnClickListener {
            printer.printQrCode("https://www.baidu.com/", 4, 0x30, 0x01)
        }
        binding.cutPaperLabel.setOnClickListener {
            // Paper is fed eight lines before the cut command.
            printer.feed(8)
            printer.cutPaper(0)
        }
        binding.openCashBoxLabel.setOnClickListener {
            printer.openCashBox(0, 30, 0xFF)
        }
        binding.setPrintingAreaLabel.setOnClickListener {
            printer.setPrintArea(200, 50, 476, 500)
        }
        binding.printerCheckLabel.setOnClickListener {
            // The read runs off the main thread; the toast is posted back to Main, and a null
            // result shows nothing.
            lifecycleScope.launch(Dispatchers.IO) {
                val data = printer.readData(1, 5000)
                launch(Dispatchers.Main) {
                    data ?: return@launch
                    UiHelper.showToast("结果:${HexUtils.toHexString(data, data.size)}")
                }
            }
        }
        binding.printerStatusLabel.setOnClickListener {
            lifecycleScope.launch(Dispatchers.IO) {
                val status = printer.queryStatus()
                launch(Dispatchers.Main) {
                    // Only exact matches are named, so a combined value such as 0x30 shows
                    // UNKNOWN.
                    val statusStr = when (status) {
                        0x00 -> "打印机正常"
                        0x10 -> "打印机前盖开"
                        0x20 -> "打印机缺纸"
                        else -> "UNKNOWN"
                    }
                    UiHelper.showToast("打印机状态:${statusStr}")
                }
            }
        }
        binding.cashBoxCheckLabel.setOnClickListener {
            lifecycleScope.launch(Dispatchers.IO) {
                val status = printer.queryDrawer()
                launch(Dispatchers.Main) {
                    // 0 reads as open and 1 as closed; any other value shows UNKNOWN.
                    val statusStr = when (status) {
                        0x0 -> "钱箱开"
                        0x1 -> "钱箱关"
                        else -> "UNKNOWN"
                    }
                    UiHelper.showToast("钱箱状态:${statusStr}")
                }
            }
        }
        binding.pageModeLabel.setOnClickListener {
            printSampleReceipt()
        }

        binding.nvDownloadLabel.setOnClickListener {
        }
        binding.nvPrintLabel.setOnClickListener {
            // Sends the command bytes through the App instance instead of the PrinterDriver.
            App.getInstance().sendData(CpclCommands.printNvBitmap(1,0))
        }
    }

    /**
     * 以页面模式打印示例收据
     */
    private fun printSampleReceipt() {
        // All page-mode settings are made before any text, and printPage() comes last, after the
        // text and the feed.
        printer.setPageMode(true)
        printer.setLineSpacing(0)
        printer.setPageArea(380, 200)
        // Alignment 1 is the centre value, 0x08 is the bold bit from textFlags, and 0x11 is the
        // size produced by width and height index 1.
        printer.printText("真香饭店", 1, 0x08, 0x11)
        // Each setX comes before its printLine, which places that amount's starting position.
        printer.setX(150)
        printer.printLine("15元")
        printer.setX(80)
        printer.printLine("35元")
        printer.feed(1)
        printer.printPage()
    }
}
