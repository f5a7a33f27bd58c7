package ixvinia.net.androidprint.udp

/**
 * Object responsible for UDP configurating information. Collects information about addresses.
 *
 */
object NetworkVariables {
    val NO_ADDRESS = "NO_ADRESS"
    var network = NO_ADDRESS
}
