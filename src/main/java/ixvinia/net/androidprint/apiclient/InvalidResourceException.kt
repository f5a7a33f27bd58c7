package ixvinia.net.androidprint.apiclient

/**
 * Exception representing an invalid resource.
 */
class InvalidResourceException(message: String) : RuntimeException(message)
