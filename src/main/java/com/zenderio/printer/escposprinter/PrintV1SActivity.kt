/*
 * Initialises the Sunmi printer helper singleton when the screen is created and, when the second
 * button is tapped, prints one line of text at size 32, feeds paper and cuts it. All printer work
 * goes through that shared helper instance.
 */
package com.zenderio.printer.escposprinter

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.zenderio.printer.R
import com.zenderio.printer.utils.SunmiPrintHelper

class PrintV1SActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_print_label)
        val btnPrint = findViewById<Button>(R.id.btnPrint)
        val btnPrintBixonlon = findViewById<Button>(R.id.btnPrintBixonlon)
        SunmiPrintHelper.getInstance().initSunmiPrinterService(this)
        btnPrint.setOnClickListener {
        }

        btnPrintBixonlon.setOnClickListener {
            print()
        }
    }


    /**
     * Uses the singleton set up in onCreate, so it relies on initSunmiPrinterService having been
     * called first.
     */
    private fun print() {
        SunmiPrintHelper.getInstance().printText("Jane Doe", 32f, false, false)
        SunmiPrintHelper.getInstance().feedPaper()
        SunmiPrintHelper.getInstance().cutpaper()
    }

    private fun connect() {
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
