/*
 * Reads and writes the sku table, where each row holds a product's shop details and, once bought,
 * its purchase. select binds string arguments, runs the SQL and turns each row into a SkuEntity
 * through read. live wraps a select in LiveData that re-runs when the table changes. store inserts
 * a new row or merges onto the stored one in one transaction, so details and purchases can arrive
 * in either order without erasing each other.
 */
package com.cybetro.grid_puzzle.shared.data_repo.billing.db

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import app.billing.EntityUpdateAdapter
import app.billing.SkuEntity
import app.db.execute
import java.util.concurrent.Callable

/** The queries of the sku table, written out on Room's runtime. */
class SkuDao(private val database: RoomDatabase) {
    private val insertAdapter = object : EntityInsertionAdapter<SkuEntity>(database) {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `sku` (`sku`,`title`,`description`,`price`,`originalJsonSku`,`orderId`,`purchaseTime`,`purchaseToken`,`originalJsonPurchase`,`signature`,`pending`,`acknowledged`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

        // Values are bound in column order: SimpleSQLiteQuery.bind writes null as NULL, Booleans
        // as 1 or 0, and Longs and Strings as they are.
        override fun bind(statement: SupportSQLiteStatement, entity: SkuEntity) =
            SimpleSQLiteQuery.bind(statement, arrayOf(
                entity.sku, entity.title, entity.description, entity.price, entity.originalJsonSku,
                entity.orderId, entity.purchaseTime, entity.purchaseToken, entity.originalJsonPurchase,
                entity.signature, entity.pending, entity.acknowledged,
            ))
    }
    private val updateAdapter = EntityUpdateAdapter(this, database, 0)

    /**
     * Re-runs whenever the sku table changes, listing in id order every row whose id contains
     * .expansion, such as one ending in .expansion2.
     */
    fun expansions(): LiveData<List<SkuEntity>> = live(EXPANSIONS) { it }
    /**
     * The first matching row in id order, or null when none matches.
     */
    fun adFree(): LiveData<SkuEntity?> = live(AD_FREE) { it.firstOrNull() }
    fun ads(): LiveData<SkuEntity?> = live(ADS) { it.firstOrNull() }
    /**
     * SQLite's LIKE ignores ASCII case, so these patterns match ids in any case.
     */
    suspend fun adFreeSku() = execute(select(BY_PATTERN, AD_FREE)).firstOrNull()
    suspend fun adsSku() = execute(select(BY_PATTERN, ADS)).firstOrNull()
    suspend fun purchased() = execute(select("SELECT * FROM sku WHERE purchaseToken IS NOT NULL"))

    /** Stores a purchase's fields on its product's row, keeping the product's own fields. */
    suspend fun insertPurchase(purchase: SkuEntity) = store(purchase) {
        // The stored row supplies title, description, price and product JSON, and the purchase
        // supplies the rest.
        purchase.copy(title = it.title, description = it.description, price = it.price, originalJsonSku = it.originalJsonSku)
    }

    /** Clears the purchase fields of the product's row. */
    suspend fun resetPurchase(sku: SkuEntity) = execute {
        database.runInTransaction(Runnable {
            // Keeps the five product fields from the argument and sets the seven purchase fields
            // to null.
            updateAdapter.handle(SkuEntity(sku.sku, sku.title, sku.description, sku.price, sku.originalJsonSku, null, null, null, null, null, null, null))
        })
    }

    /**
     * The lookup and the write share one transaction, so no other write lands between them. With
     * no row stored, entity is inserted as given.
     */
    internal suspend fun store(entity: SkuEntity, merge: (SkuEntity) -> SkuEntity) = execute {
        database.runInTransaction(Runnable {
            val stored = select("SELECT * FROM sku WHERE sku=?", entity.sku).call().firstOrNull()
            if (stored == null) insertAdapter.insert(entity) else updateAdapter.handle(merge(stored))
        })
    }

    /**
     * The tracker watches the sku table and, while the LiveData is observed, re-runs the query and
     * pick after each change.
     */
    private fun <T> live(pattern: String, pick: (List<SkuEntity>) -> T): LiveData<T> =
        database.invalidationTracker.createLiveData(arrayOf("sku"), select(BY_PATTERN, pattern).let { Callable { pick(it.call()) } })

    private fun select(sql: String, vararg args: String) = Callable {
        // The query object comes from Room's pool, and release in finally returns it even when
        // reading throws.
        val query = RoomSQLiteQuery.acquire(sql, args.size)
        args.forEachIndexed { i, arg -> query.bindString(i + 1, arg) }
        val cursor = DBUtil.query(database, query, false, null)
        try {
            // The cursor starts before the first row, so each element moves it one row before
            // reading.
            List(cursor.count) { cursor.moveToNext(); read(cursor) }
        } finally {
            cursor.close()
            query.release()
        }
    }

    private fun read(c: Cursor): SkuEntity {
        // getColumnIndexOrThrow throws IllegalArgumentException for a missing column; SQL NULL
        // becomes Kotlin null.
        fun string(name: String) = c.getColumnIndexOrThrow(name).let { if (c.isNull(it)) null else c.getString(it) }
        fun long(name: String) = c.getColumnIndexOrThrow(name).let { if (c.isNull(it)) null else c.getLong(it) }
        // sku is the NOT NULL primary key, so !! holds for stored rows. pending and acknowledged
        // map 0 to false, any other number to true, and NULL to null.
        return SkuEntity(
            string("sku")!!, string("title"), string("description"), string("price"), string("originalJsonSku"),
            string("orderId"), long("purchaseTime"), string("purchaseToken"), string("originalJsonPurchase"),
            string("signature"), long("pending")?.let { it != 0L }, long("acknowledged")?.let { it != 0L },
        )
    }

    private companion object {
        const val BY_PATTERN = "SELECT * FROM sku WHERE sku LIKE ? ORDER BY sku"
        const val EXPANSIONS = "%.expansion%"
        const val AD_FREE = "%.adfree"
        const val ADS = "%.ads"
    }
}

/** Stores the product details that the shop lists, on the sku table. */
class ProductDetailsDao(private val skuDao: SkuDao) {
    /** Stores a product's fields, keeping a purchase stored on its row. */
    suspend fun insert(details: SkuEntity) = skuDao.store(details) {
        // New details overwrite the stored product fields while the stored purchase stays: a
        // bought row given a new price keeps its purchaseToken.
        it.copy(title = details.title, description = details.description, price = details.price, originalJsonSku = details.originalJsonSku)
    }
}
