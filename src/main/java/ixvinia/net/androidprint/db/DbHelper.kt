/*
 * Opens the app's SQLite database without defining any schema. The tables are created later by
 * DbService when data is first stored, so a new database starts empty.
 */
package ixvinia.net.androidprint.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DbHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
    companion object {
        const val DATABASE_VERSION = 1
        const val DATABASE_NAME = "data.mainDB"
    }

    /**
     * Sends a version decrease through onUpgrade, and from there to the empty onCreate. Existing
     * tables stay as they are, and the default downgrade handling of SQLiteOpenHelper, which
     * throws, is not used.
     */
    override fun onDowngrade(db : SQLiteDatabase,oldVersion: Int, newVersion: Int) {
        onUpgrade(db, oldVersion, newVersion)
    }

    override fun onCreate(db: SQLiteDatabase) {}
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        onCreate(db)
    }
}
