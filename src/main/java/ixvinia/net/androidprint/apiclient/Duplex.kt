/*
 * Duplex modes for the duplex form field of createPrintJob, which defaults to NONE.
 */
package ixvinia.net.androidprint.apiclient

enum class Duplex {
    NONE,
    LONG_EDGE,
    SHORT_EDGE
}
