package ixvinia.net.androidprint

import android.content.Intent
import android.printservice.PrintService
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Starts the print service here, under Robolectric as its Android host (see README), and prints what it did.
 */
@RunWith(RobolectricTestRunner::class)
class PrintServiceStart {

    @Test
    fun start() {
        val controller = Robolectric.buildService(IxviniaPrintService::class.java).create()
        val binder = controller.get().onBind(Intent(PrintService.SERVICE_INTERFACE))
        println("print service created; binder: ${binder?.interfaceDescriptor}")
        controller.destroy()
        println(File(controller.get().filesDir, "android_print_logs.txt").takeIf { it.exists() }?.readText() ?: "")
    }
}
