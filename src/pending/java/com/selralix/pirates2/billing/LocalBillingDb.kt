/*
 * A Room database with three entity tables at schema version 1 and one getter for each DAO.
 * getInstance builds a single instance per process on first use and caches it in a volatile field.
 */
package com.selralix.pirates2.billing

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.billing.EntitlementMarker
import app.billing.ProductMarker
import app.billing.SkuMarker
import app.core.billing.local.EntitlementDao
import app.core.billing.local.HistoryDao
import app.core.billing.local.ProductDao

@Database(entities = [EntitlementMarker::class,
                      SkuMarker::class,
                      ProductMarker::class], version = 1)
abstract class LocalBillingDb : RoomDatabase() {

    abstract fun getPurchaseDao(): EntitlementDao

    abstract fun getSubscriptionDao(): ProductDao

    abstract fun getHistoryDao(): HistoryDao

    companion object {

        private val databaseName: String
            get() = "purchase_db"

        @Volatile
        private var instance: LocalBillingDb? = null

        /**
         * The first read runs without a lock for the common case. The second check inside the lock
         * stops two racing threads from each building a database.
         */
        fun getInstance(context: Context): LocalBillingDb =
                instance ?: synchronized(this) {
                    instance ?: buildDatabase(context.applicationContext).also { instance = it }
                }

        private fun buildDatabase(appContext: Context): LocalBillingDb {
            // With destructive fallback, a version change that has no migration drops and
            // recreates the tables, and the stored rows are lost.
            return Room.databaseBuilder(appContext, LocalBillingDb::class.java, databaseName)
                    .fallbackToDestructiveMigration()
                    .build()
        }
    }
}
