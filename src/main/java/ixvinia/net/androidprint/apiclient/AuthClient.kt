package ixvinia.net.androidprint.apiclient

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AuthClient {
    /**
     * Sends the fields as a form body. Only refreshToken has to be passed; grantType defaults to
     * refresh_token. The client id and secret come from the settings ixvinia.print.clientId and
     * ixvinia.print.clientSecret; the app holds no secret, and without the setting none is sent.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    fun refresh(
        @Field("refresh_token") refreshToken: String,
        @Field("grant_type") grantType: String = "refresh_token",
        @Field("client_secret") clientSecret: String? = System.getProperty("ixvinia.print.clientSecret"),
        @Field("client_id") clientId: String = System.getProperty("ixvinia.print.clientId", "YOUR_CLIENT_ID")
    ): Call<Tokens>

    //no authorize/login
}
