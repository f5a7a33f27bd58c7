package ixvinia.net.androidprint.apiclient

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Calendar
import java.util.Date

/**
 * This class contains refresh token, access token and date for token expiration
 *
 * @param expiresIn seconds until token expiration
 * @param refreshToken refresh token
 * @param accessToken access token
 */


class Tokens @JsonCreator constructor(
    @JsonProperty("expires_in") expiresIn: Int,
    @JsonProperty("refresh_token") val refreshToken: String,
    @JsonProperty("access_token") val accessToken: String
) {
    /**
     * Fixed at construction: an expires_in of 3600 parsed at 10:00:00 gives 11:00:00, so parse
     * right after receipt.
     */
    val expiresAt = expiresAt(expiresIn)

    override fun toString(): String {
        return "Tokens(refreshToken='$refreshToken', accessToken='$accessToken', expiresAt=$expiresAt)"
    }
}

/**
 * A negative expiresIn gives a time already in the past.
 */
private fun expiresAt(expiresIn: Int): Date {
    val expiryCal = Calendar.getInstance()
    expiryCal.add(Calendar.SECOND, expiresIn)
    return Date(expiryCal.timeInMillis)
}
