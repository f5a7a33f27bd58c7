package ixvinia.net.androidprint

import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IxviniaPrintServiceTest {

    @Test
    fun startSetsUpTheLogFile() {
        val service = Robolectric.buildService(IxviniaPrintService::class.java).create().get()
        PrintLogger.log("service started", "INFO")
        val log = File(service.filesDir, "android_print_logs.txt").readText()
        assertTrue(log, log.contains("ANDROID_PRINT_INFO: service started"))
    }
}
