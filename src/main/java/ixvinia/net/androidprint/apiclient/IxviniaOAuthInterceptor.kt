package ixvinia.net.androidprint.apiclient

import java.util.Calendar
import java.util.Date

import okhttp3.Interceptor
import okhttp3.Response

class IxviniaOAuthInterceptor(
    @Volatile var tokens: Tokens?,
    val authClient: AuthClient
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Without tokens, requests pass through with no Authorization header.
        if (tokens == null) {
            return chain.proceed(chain.request())
        }
        // Refresh once expiry is within the next 10 seconds, so the token stays valid while the
        // request is in flight.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.SECOND, 10)
        val inTenSeconds: Date = Date(calendar.timeInMillis)
        // One refresh at a time: requests that wait here find the refreshed tokens and send them.
        synchronized(this) {
            if (inTenSeconds.after(tokens?.expiresAt)) {
                // Refreshed tokens replace the stored ones for later requests; after a failed refresh
                // the old ones are kept and the refresh is tried again on the next request.
                tokens = authClient.refresh(tokens?.refreshToken ?: "").execute().body() ?: tokens
            }
        }
        val newReq = chain.request().newBuilder()
        return chain.proceed(newReq.addHeader("Authorization", "Bearer ${tokens?.accessToken}").build())
    }
}
