/*
 * Holds the login tokens and tenant that DbService.findTokens returns together.
 */
package ixvinia.net.androidprint.db

import ixvinia.net.androidprint.apiclient.StoredTenant
import ixvinia.net.androidprint.apiclient.Tokens

data class SharedData(val tokens: Tokens, val tenant: StoredTenant)
