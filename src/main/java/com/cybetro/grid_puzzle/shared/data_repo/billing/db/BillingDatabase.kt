/*
 * Gives the process one BillingDatabase, built on first use from the application context and
 * reused after that.
 */
package com.cybetro.grid_puzzle.shared.data_repo.billing.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.billing.SkuEntity

/** The Room database of the shop's products and purchases; BillingDatabase_Impl implements it. */
@Database(entities = [SkuEntity::class], version = 1)
abstract class BillingDatabase : RoomDatabase() {
    abstract fun skuDao(): SkuDao
    abstract fun productDetailsDao(): ProductDetailsDao

    companion object {
        @Volatile
        private var instance: BillingDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): BillingDatabase = instance ?: synchronized(this) {
            // The second check inside the lock lets only one of two racing threads build the
            // database; Room's builder finds BillingDatabase_Impl by its name.
            instance ?: Room.databaseBuilder(context.applicationContext, BillingDatabase::class.java, "billing.db")
                .build().also { instance = it }
        }
    }
}
