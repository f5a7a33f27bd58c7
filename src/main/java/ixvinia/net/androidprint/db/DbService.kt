/*
 * Reads and writes login tokens and the last used tenant as rows in a key/value table kept in the
 * DbHelper database. storeSharedData creates the table if needed and replaces the three rows.
 * findTokens scans every row, picks out those three keys and returns them together only when all
 * are present. Each method opens its own database handle and closes it before returning.
 */
package ixvinia.net.androidprint.db

import android.content.ContentValues
import android.database.sqlite.SQLiteException
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.KotlinModule
import ixvinia.net.androidprint.PrintLogger
import ixvinia.net.androidprint.apiclient.StoredTenant
import ixvinia.net.androidprint.apiclient.Tokens

class DbService(private val dbhelper : DbHelper){
    companion object Constants{
        /**
         * Two text columns, 'key' and value. There is no unique constraint, so keeping one row per
         * key depends on the delete-before-insert in storeSharedData.
         */
        val tableName = "printixapp_key_value"
        val accessTokenKey = "AuthAccessToken"
        val refreshTokenKey = "AuthRefreshToken"
        val lastUsedTenantKey = "lastUsedTenant"
    }
    // null when the companion app has stored no table, tokens or tenant
    fun findTokens() : SharedData?{
        PrintLogger.log("Init db","INFO")
        val projection = arrayOf(
                "key",
                "value"
        )
        val sqlitedb = dbhelper.readableDatabase
        PrintLogger.log("Got readable db","INFO")
        // The query throws if the table does not exist yet, because DbHelper creates no tables.
        // The handle is closed before the early null return.
        val cursor = try { sqlitedb.query(
                DbService.tableName,   // The table to query
                projection,             // The array of columns to return (pass null to get all)
                null,              // The columns for the WHERE clause
                null,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null               // The sort order
        ) } catch (e: SQLiteException) { sqlitedb.close(); return null }
        PrintLogger.log("got resultset cursor","INFO")
        var accessToken : String? = null
        var refreshToken : String? = null
        var lastUsedTenant : StoredTenant? = null
        // Each row is compared with all three keys. If a key appears in more than one row, the
        // last row read wins.
        while(cursor.moveToNext()){
            PrintLogger.log("Found some result key: ${cursor.getString(0)}","INFO")
            if(cursor.getString(0) == DbService.accessTokenKey)
                accessToken = cursor.getString(1)
            if(cursor.getString(0) == DbService.refreshTokenKey)
                refreshToken = cursor.getString(1)
            if(cursor.getString(0) == DbService.lastUsedTenantKey){
                // The tenant value is JSON. Fields that StoredTenant does not declare are ignored
                // instead of failing the read.
                lastUsedTenant = ObjectMapper().registerModule(
                        KotlinModule.Builder().build()).disable(
                        DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES
                ).readValue(
                        cursor.getString(1),
                        StoredTenant::class.java)
            }
        }
        cursor.close()
        sqlitedb.close()
        // A partial set of stored values counts as nothing stored.
        if (accessToken == null || refreshToken == null || lastUsedTenant == null) return null
        // Surrounding double quotes are removed from both tokens, so a stored "abc" with quotes
        // becomes abc.
        return SharedData(
                Tokens(-10,refreshToken.removeSurrounding("\""),accessToken.removeSurrounding("\"")),
                lastUsedTenant)
    }
    /**
     * Overwrites the stored tokens and tenant JSON. The caller must pass the tenant already
     * serialised, in a form findTokens can read back as StoredTenant.
     */
    fun storeSharedData(tokens: Tokens, lastUsedTenantJson : String){
        val sqLiteDatabase = dbhelper.writableDatabase
        // CREATE TABLE fails once the table exists. That exception is expected on every write
        // after the first, so it is logged and ignored.
        try{
            val createTable = "CREATE TABLE ${DbService.tableName}('key' text, value text)"
            sqLiteDatabase.execSQL(createTable)
        }catch(e : SQLiteException){
            PrintLogger.log("Got exception creating table. Maybe it already exists?","INFO")
        }
        // Each key is deleted before its new row is inserted, which keeps exactly one row per key.
        sqLiteDatabase.delete(DbService.tableName, "key = ?", arrayOf(DbService.accessTokenKey))
        val values = ContentValues()
        values.put("key",DbService.accessTokenKey)
        values.put("value",tokens.accessToken)
        sqLiteDatabase.insert(DbService.tableName,null, values)
        sqLiteDatabase.delete(DbService.tableName, "key = ?", arrayOf(DbService.refreshTokenKey))
        val values2 = ContentValues()
        values2.put("key",DbService.refreshTokenKey)
        values2.put("value",tokens.refreshToken)
        sqLiteDatabase.insert(DbService.tableName,null, values2)
        sqLiteDatabase.delete(DbService.tableName, "key = ?", arrayOf(DbService.lastUsedTenantKey))
        val values3 = ContentValues()
        values3.put("key",DbService.lastUsedTenantKey)
        values3.put("value",lastUsedTenantJson)
        sqLiteDatabase.insert(DbService.tableName,null, values3)
        sqLiteDatabase.close()
    }

}
