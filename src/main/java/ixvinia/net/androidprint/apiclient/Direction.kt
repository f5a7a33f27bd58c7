package ixvinia.net.androidprint.apiclient

/**
 * The different types of sorting directions.
 */
enum class Direction {
    /**
     * The constant names are what enum serialization uses by default, so renaming one changes the
     * value sent.
     */
    ASC,
    DESC
}
