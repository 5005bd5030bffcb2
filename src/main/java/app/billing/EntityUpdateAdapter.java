/*
 * Room update adapter that serves two tables, chosen by kind: kind 0 writes `sku` rows and any
 * other kind writes `puzzle` rows. createQuery supplies the UPDATE OR ABORT statement and bind
 * fills its placeholders, so the two must stay in step. Each SET column takes one index, and the
 * WHERE key columns take the last indexes. For puzzle rows, holder must be the PuzzleDao_Impl,
 * whose converters turn arrays, dates and enums into bindable values. The sku branch never reads
 * holder.
 */
package app.billing;

import app.db.Converters;
import app.db.PuzzleDao_Impl;
import app.db.PuzzleEntity;
import app.puzzle.Difficulty;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Date;

/**
 * The entity type is checked only by the casts in bind, so an entity that does not match kind
 * throws ClassCastException there.
 */
public final class EntityUpdateAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    // 0 binds a SkuEntity; any other value binds a PuzzleEntity through the DAO's converters.
    public final int kind;
    /**
     * Only the puzzle branch reads holder, casting it to PuzzleDao_Impl, so any other object with
     * a non-zero kind fails at bind time.
     */
    public final Object holder;

    /**
     * The database goes to the superclass, which prepares the statement returned by createQuery.
     */
    public EntityUpdateAdapter(Object holder, RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
        this.holder = holder;
    }

    /**
     * SQLite placeholder indexes start at 1. A null field binds SQL NULL rather than being
     * skipped, so every placeholder is set on each call.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        int kind = this.kind;
        Object holder = this.holder;
        switch (kind) {
            case 0:
                SkuEntity skuEntity = (SkuEntity) entity;
                String sku = skuEntity.sku;
                // The sku layout binds its twelve SET columns at indexes 1 to 12 and the lookup
                // key at 13.
                if (sku == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, sku);
                }
                String title = skuEntity.title;
                if (title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, title);
                }
                String description = skuEntity.description;
                if (description == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, description);
                }
                String price = skuEntity.price;
                if (price == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, price);
                }
                String originalJsonSku = skuEntity.originalJsonSku;
                if (originalJsonSku == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, originalJsonSku);
                }
                String orderId = skuEntity.orderId;
                if (orderId == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, orderId);
                }
                Long purchaseTime = skuEntity.purchaseTime;
                if (purchaseTime == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, purchaseTime);
                }
                String purchaseToken = skuEntity.purchaseToken;
                if (purchaseToken == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, purchaseToken);
                }
                String originalJsonPurchase = skuEntity.originalJsonPurchase;
                if (originalJsonPurchase == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, originalJsonPurchase);
                }
                String signature = skuEntity.signature;
                if (signature == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, signature);
                }
                Boolean pending = skuEntity.pending;
                // A Boolean keeps three states: TRUE binds 1, FALSE binds 0 and null binds NULL.
                Integer pendingValue = pending == null ? null : (pending.booleanValue() ? 1 : 0);
                if (pendingValue == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, pendingValue.intValue());
                }
                Boolean acknowledged = skuEntity.acknowledged;
                Integer acknowledgedValue = acknowledged != null ? (acknowledged.booleanValue() ? 1 : 0) : null;
                if (acknowledgedValue == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, acknowledgedValue.intValue());
                }
                // The WHERE key is the entity's own sku, so the matched row gets the same sku
                // written back. A null sku binds NULL, and `sku = NULL` is never true in SQL, so
                // no row is updated.
                String skuKey = skuEntity.sku;
                if (skuKey == null) {
                    statement.bindNull(13);
                    break;
                } else {
                    statement.bindString(13, skuKey);
                    break;
                }
            default:
                // The puzzle layout binds nineteen SET columns at indexes 1 to 19 and the
                // composite key (level, pack, puzzleIndex) at 20 to 22.
                PuzzleEntity puzzleEntity = (PuzzleEntity) entity;
                PuzzleDao_Impl puzzleDao_Impl = (PuzzleDao_Impl) holder;
                Difficulty level = puzzleEntity.level;
                // getClass() only makes a missing converters field throw NullPointerException. The
                // conversions below are static calls or inline code.
                puzzleDao_Impl.converters.getClass();
                // Difficulty is stored by ordinal, so its third constant binds 2. Reordering the
                // enum's constants would change what stored numbers mean.
                Integer levelOrdinal = level != null ? Integer.valueOf(level.ordinal()) : null;
                if (levelOrdinal == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, levelOrdinal.intValue());
                }
                // pack and puzzleIndex are kept in locals because they are bound again as WHERE
                // keys at 21 and 22.
                long pack = puzzleEntity.pack;
                statement.bindLong(2, pack);
                long puzzleIndex = puzzleEntity.puzzleIndex;
                statement.bindLong(3, puzzleIndex);
                // numRows and numCols are primitives, so they have no null case.
                statement.bindLong(4, puzzleEntity.numRows);
                statement.bindLong(5, puzzleEntity.numCols);
                puzzleDao_Impl.converters.getClass();
                Date lastPlayed = puzzleEntity.lastPlayed;
                // A Date is stored as epoch milliseconds from getTime(); a null Date binds NULL.
                Long lastPlayedTime = lastPlayed != null ? Long.valueOf(lastPlayed.getTime()) : null;
                if (lastPlayedTime == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, lastPlayedTime.longValue());
                }
                Long timePlayed = puzzleEntity.timePlayed;
                if (timePlayed == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, timePlayed.longValue());
                }
                Integer progress = puzzleEntity.progress;
                if (progress == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, progress.intValue());
                }
                String history = puzzleEntity.history;
                if (history == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, history);
                }
                puzzleDao_Impl.converters.getClass();
                // Each Converters call turns an array into a string column, and a null result
                // binds NULL.
                String notes = Converters.fromBooleanArrays(puzzleEntity.notes);
                if (notes == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, notes);
                }
                puzzleDao_Impl.converters.getClass();
                String values = Converters.fromIntArray(puzzleEntity.values);
                if (values == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, values);
                }
                puzzleDao_Impl.converters.getClass();
                String fixedValuesMask = Converters.fromBooleanArray(puzzleEntity.fixedValuesMask);
                if (fixedValuesMask == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, fixedValuesMask);
                }
                puzzleDao_Impl.converters.getClass();
                String shades = Converters.fromIntArray(puzzleEntity.shades);
                if (shades == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, shades);
                }
                puzzleDao_Impl.converters.getClass();
                String fixedShadesMask = Converters.fromBooleanArray(puzzleEntity.fixedShadesMask);
                if (fixedShadesMask == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, fixedShadesMask);
                }
                puzzleDao_Impl.converters.getClass();
                String headers = Converters.fromIntArrays(puzzleEntity.headers);
                if (headers == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, headers);
                }
                puzzleDao_Impl.converters.getClass();
                String partition = Converters.fromIntArray(puzzleEntity.partition);
                if (partition == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, partition);
                }
                puzzleDao_Impl.converters.getClass();
                String compartmentValues = Converters.fromIntArray(puzzleEntity.compartmentValues);
                if (compartmentValues == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, compartmentValues);
                }
                puzzleDao_Impl.converters.getClass();
                String betweenCellValues = Converters.fromIntArray(puzzleEntity.betweenCellValues);
                if (betweenCellValues == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, betweenCellValues);
                }
                // active is a primitive boolean, so it always binds 1 or 0 and never NULL.
                statement.bindLong(19, puzzleEntity.active ? 1L : 0L);
                puzzleDao_Impl.converters.getClass();
                // level is converted a second time for the WHERE key. If level is null, index 20
                // gets NULL and `level = NULL` matches no row.
                Difficulty level2 = puzzleEntity.level;
                Integer levelOrdinal2 = level2 != null ? Integer.valueOf(level2.ordinal()) : null;
                if (levelOrdinal2 == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, levelOrdinal2.intValue());
                }
                // All three key values come from the same entity that supplies the SET values.
                // This means the adapter can only rewrite a row in place and can never move it to
                // a different key.
                statement.bindLong(21, pack);
                statement.bindLong(22, puzzleIndex);
                break;
        }
    }

    /**
     * kind picks the statement. UPDATE OR ABORT makes SQLite undo that statement's changes and
     * report an error on a constraint conflict.
     */
    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // Thirteen placeholders: twelve SET columns plus the sku key, matching indexes 1
                // to 13 in bind.
                return "UPDATE OR ABORT `sku` SET `sku` = ?,`title` = ?,`description` = ?,`price` = ?,`originalJsonSku` = ?,`orderId` = ?,`purchaseTime` = ?,`purchaseToken` = ?,`originalJsonPurchase` = ?,`signature` = ?,`pending` = ?,`acknowledged` = ? WHERE `sku` = ?";
            default:
                // Twenty-two placeholders: nineteen SET columns plus the three key columns,
                // matching indexes 1 to 22 in bind.
                return "UPDATE OR ABORT `puzzle` SET `level` = ?,`pack` = ?,`puzzleIndex` = ?,`numRows` = ?,`numCols` = ?,`lastPlayed` = ?,`timePlayed` = ?,`progress` = ?,`history` = ?,`notes` = ?,`values` = ?,`fixedValuesMask` = ?,`shades` = ?,`fixedShadesMask` = ?,`headers` = ?,`partition` = ?,`compartmentValues` = ?,`betweenCellValues` = ?,`active` = ? WHERE `level` = ? AND `pack` = ? AND `puzzleIndex` = ?";
        }
    }
}
