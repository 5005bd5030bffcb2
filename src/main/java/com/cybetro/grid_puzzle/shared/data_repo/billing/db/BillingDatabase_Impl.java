/*
 * Supplies what Room's runtime asks of a database: an open helper that creates and drops the sku
 * table, an invalidation tracker over it, a way to empty it, and the DAOs. Both DAOs share one
 * SkuDao holding this database, so writes from either reach the same tracker and LiveData queries.
 */
package com.cybetro.grid_puzzle.shared.data_repo.billing.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/** BillingDatabase written out on Room's runtime, as Room's processor would generate it. */
public final class BillingDatabase_Impl extends BillingDatabase {
    /**
     * RoomOpenHelper stores this hash in the file on creation and compares it on each open; a file
     * whose stored hash differs is refused.
     */
    private static final String IDENTITY_HASH = "billing-1";
    private volatile SkuDao skuDao;
    private volatile ProductDetailsDao productDetailsDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 1, matching the @Database version.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // These column names must match those SkuDao inserts and reads. sku is the primary
                // key, so there is one row per product id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `sku` (`sku` TEXT NOT NULL, `title` TEXT, `description` TEXT, `price` TEXT, `originalJsonSku` TEXT, `orderId` TEXT, `purchaseTime` INTEGER, `purchaseToken` TEXT, `originalJsonPurchase` TEXT, `signature` TEXT, `pending` INTEGER, `acknowledged` INTEGER, PRIMARY KEY(`sku`))");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `sku`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                // Hands the opened database to the base class and starts table tracking, which the
                // sku LiveData queries need in order to re-run.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name).callback(openHelper).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Tracks the sku table, the one that SkuDao's LiveData queries observe.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "sku");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless main-thread queries were allowed.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in one transaction, so it is applied whole or not at all.
            beginTransaction();
            db.execSQL("DELETE FROM `sku`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public synchronized SkuDao skuDao() {
        if (skuDao == null) {
            skuDao = new SkuDao(this);
        }
        return skuDao;
    }

    @Override
    public synchronized ProductDetailsDao productDetailsDao() {
        if (productDetailsDao == null) {
            // Built on skuDao(), whose monitor this thread already holds; the lock is reentrant,
            // so the call does not block.
            productDetailsDao = new ProductDetailsDao(skuDao());
        }
        return productDetailsDao;
    }
}
