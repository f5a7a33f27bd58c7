/*
 * Lists the values a Printer's "type" field can hold.
 */
package ixvinia.net.androidprint.apiclient

enum class PrinterType {
    FREEDOM, NETWORK, VIRTUAL,
}
