package ixvinia.net.androidprint.apiclient

/**
 * An enum containing the device source types
 */
enum class SourceDeviceType {

    /**
     * Declaration order sets each ordinal, so reordering changes the ordinal values.
     */
    IXVINIA_CLIENT,
    AIRPRINT,
    CHROME_OS,
    ANDROID
}
