package ixvinia.net.androidprint.apiclient

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The embedded user of the current-user resource; none of its fields are read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class User : Resource()
