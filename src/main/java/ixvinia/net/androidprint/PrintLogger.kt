/*
 * Writes log messages to Android logcat and, once initialize has set a file in the app's files
 * directory, appends them to that text file too. Before initialize, log still reaches logcat but
 * skips the file and logs an error. The logcat write comes first, so it does not depend on file
 * I/O succeeding.
 */
package ixvinia.net.androidprint

import android.content.Context
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

object PrintLogger {
    private var logFile: File? = null
    private const val ANDROID_LOG_TAG = "IXVINIA" //Change here to filter out the logs with all the other logs.
    private const val IONIC_LOG_TAG = "ANDROID_PRINT_"
    private const val LOG_FILE_NAME = "android_print_logs.txt"

    fun initialize(context: Context){
        logToAndroid("Initializing PrintLogger", "INFO")
        logFile = File(context.filesDir, LOG_FILE_NAME)
        logToAndroid("Log file path: ${logFile?.absolutePath}", "INFO")
    }

    fun log(message: String, logLvl: String, exception: Exception? = null) {
        logToAndroid(message=message, logLvl=logLvl, exception=exception)
        if(logFile == null){
            logToAndroid("Log file is not initialized. Call initialize()", "ERROR")
            return;
        }
        val currentTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
        val logString = "$currentTime${IONIC_LOG_TAG}${logLvl}: $message\n"
        try {
            FileOutputStream(logFile, true).use { fos ->
                val stringToSave = if (logLvl == "ERROR") {
                    // For logLvl ERROR and message x, the text is the minute-precision time, then
                    // ANDROID_PRINT_ERROR: x, then a second line of EXCEPTION plus the exception's
                    // string form, which reads null if none was passed.
                    logString + "EXCEPTION${exception}\n"
                }else logString
                fos.write(stringToSave.toByteArray())
            }
        } catch (e: IOException) {
            Log.e(ANDROID_LOG_TAG, "Failed to write to log file", e)
            e.printStackTrace()
        }
    }

    fun logToAndroid(message: String, logLvl: String, exception: Exception? = null
    ){
        // Only INFO and ERROR get their own priority; any other level, such as WARN, is logged as
        // debug.
        when (logLvl) {
            "INFO" -> Log.i(ANDROID_LOG_TAG, message, exception)
            "ERROR" -> Log.e(ANDROID_LOG_TAG, message, exception)
            else -> Log.d(ANDROID_LOG_TAG, message, exception)
        }
    }
}
