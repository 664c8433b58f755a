/*
 * Binds to the printer SDK's PosprinterService, waits until its binder arrives, then tries to open
 * a USB connection to each attached USB device, and on a button tap sends one label built from TSC
 * commands. The binder is the shared state. The ServiceConnection sets it, a 2-second
 * CountDownTimer polls for it before the USB step starts, and printing reaches it through safe
 * calls, so a tap made before the service binds sends nothing. onDestroy stops the timer, clears
 * the binder's buffer and unbinds the service.
 */
package com.zenderio.printer.escposprinter

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.os.CountDownTimer
import android.os.IBinder
import android.util.Log
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.zenderio.printer.R
import com.zenderio.printer.connection.usb.UsbConnection
import com.zenderio.printer.connection.usb.UsbPrintersConnections
import net.posprinter.posprinterface.IMyBinder
import net.posprinter.posprinterface.UiExecute
import net.posprinter.service.PosprinterService
import net.posprinter.utils.DataForSendToPrinterTSC
import net.posprinter.utils.PosPrinterDev

class PrintLabelActivity : AppCompatActivity() {

    /**
     * Null until onServiceConnected runs; every printer call goes through ?. so it is silently
     * skipped while this is null.
     */
    var binder: IMyBinder? = null
    /**
     * Kept so onDestroy can unbind the same connection that initLabelPrinter bound.
     */
    var conn: ServiceConnection? = null

    var isConnectUSB = false

    private val usbConnectionList = arrayListOf<UsbConnection>()

    /**
     * Overwritten only when a USB connect reports success; a failure leaves it unchanged.
     */
    var portType = PosPrinterDev.PortType.USB

    /**
     * Held so onDestroy can cancel it, which ends the restart loop in onFinish if the binder never
     * arrives.
     */
    private var timer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_print_label)

        usbConnectionList.clear()
        usbConnectionList.addAll(UsbPrintersConnections.selectConnectedList(applicationContext))

        val btnPrint = findViewById<Button>(R.id.btnPrint)

        btnPrint.setOnClickListener {
            print()
        }

        // Starts the bind and the poll for the binder; a print tap before both finish has no
        // effect.
        initLabelPrinter()
    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        // Null-safe if the service never connected; runs before unbinding, while the binder is
        // still reachable.
        binder?.clearBuffer()
        if (conn != null) {
            this.unbindService(conn!!)
        }
    }

    private fun initLabelPrinter() {
        conn = object : ServiceConnection {
            override fun onServiceDisconnected(name: ComponentName) {
                Log.e("LabelPrinter", "disconnected")
            }

            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                binder = (service as IMyBinder?)
                Log.e("LabelPrinter", "connected")
            }
        }
        val intent = Intent(this, PosprinterService::class.java)

        // BIND_AUTO_CREATE creates the service if needed; the binder comes later through conn on
        // the main thread, not from this call.
        bindService(intent, conn!!, BIND_AUTO_CREATE)

        // Give the service time to bind before connecting to USB devices
        timer = object : CountDownTimer(2000, 2000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                // Runs on the main thread 2000 ms after binding starts. If the service has not
                // connected by then, it waits another 2000 ms.
                if (binder == null) start() else setUSB()
            }
        }
        timer?.start()
    }

    private fun connectUSB(usbAddress: String) {
        println("==> connectUSB: $usbAddress")
        // With a null binder nothing is attempted and neither callback runs; setUSB calls this
        // only after the binder is set.
        binder?.connectUsbPort(this, usbAddress, object : UiExecute {
            override fun onsucess() {
                Log.e("connectUSB", "onsucess")
                portType = PosPrinterDev.PortType.USB
            }

            override fun onfailed() {
                Log.e("connectUSB", "onfailed")
            }
        })
    }

    /**
     * Attempts a connect for every device in the USB manager's list with no filtering by device
     * type, so two attached devices give two connect calls. Any exception while reading the list
     * is printed and the method returns without retrying.
     */
    fun setUSB() {
        try {
            val usbManager =
                getSystemService(Context.USB_SERVICE) as UsbManager
            val devices: HashMap<String, UsbDevice> = usbManager.getDeviceList()
            for (device in devices.values) {
                val deviceName = device.deviceName
                // Skips a device with an empty name, since the name is the address handed to the
                // SDK.
                if (deviceName.isNotEmpty()) {
                    connectUSB(deviceName)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
    }

    private fun print() {
        initPrintContent()
    }

    private fun initPrintContent() {
        // The trailing lambda builds the command list, and its last expression, commands, is what
        // the SDK receives.
        binder?.writeDataByYouself(object : UiExecute {
            override fun onsucess() {
                Log.e("UiExecute", "onsucess")
            }

            override fun onfailed() {
                Log.e("UiExecute", "onfailed")
            }
        }) {
            Log.e("UiExecute", "writeDataByYouself")
            // Set before the text commands below are built so they use this charset.
            DataForSendToPrinterTSC.setCharsetName("gbk")
            val commands: MutableList<ByteArray> = ArrayList()

            // Page setup comes first: label size and gap in millimetres, then cls, so drawing
            // starts on a cleared page.
            commands.add(DataForSendToPrinterTSC.sizeBymm(51.0, 32.0))
            commands.add(DataForSendToPrinterTSC.gapBymm(2.0, 2.0))
            commands.add(DataForSendToPrinterTSC.cls())
            // The first two numbers place the text: the title at x 150, y 80 in font "2", then the
            // two lines below it at y 115 and y 150 in font "1".
            val title =
                DataForSendToPrinterTSC.text(150, 80, "2", 0, 1, 1, "Loop smart pos")
            val billCode =
                DataForSendToPrinterTSC.text(200, 115, "1", 0, 1, 1, "Print Tem")

            val sp = DataForSendToPrinterTSC.text(210, 150, "1", 0, 1, 1, "Bixolon")
            commands.add(title)
            commands.add(billCode)
            commands.add(sp)

            // Drawn after the text: a bar 450 wide and 3 high starting at (85, 250), below the
            // last text line.
            commands.add(DataForSendToPrinterTSC.bar(85, 250, 450, 3))
            // Print follows all drawing commands and prints one copy; backFeed is sent after it.
            commands.add(DataForSendToPrinterTSC.print(1))
            commands.add(DataForSendToPrinterTSC.backFeed(28))
            commands
        }
    }
}
