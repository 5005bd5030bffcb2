/*
 * Supplies Room's runtime with the puzzle database's parts: an open helper that creates and drops
 * the puzzle table, a tracker over that table, a way to empty it, and a lazily built
 * PuzzleDao_Impl. Every caller of puzzleDao gets the same DAO instance.
 */
package com.cybetro.grid_puzzle.shared.data_repo.puzzle.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.PuzzleDao;
import app.db.PuzzleDao_Impl;

import java.util.HashMap;

/** PuzzleDatabase written out on Room's runtime, as Room's processor would generate it. */
public final class PuzzleDatabase_Impl extends PuzzleDatabase {
    /**
     * Compared on each open with the hash RoomOpenHelper stored when the file was created; a
     * mismatch makes the open fail.
     */
    private static final String IDENTITY_HASH = "puzzle-1";
    private volatile PuzzleDao puzzleDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 1, the version that @Database declares.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // A row is keyed by level, pack and puzzleIndex together. numRows, numCols and
                // active always need values, while the progress and content columns may be NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `puzzle` (`level` INTEGER NOT NULL, `pack` INTEGER NOT NULL, `puzzleIndex` INTEGER NOT NULL, `numRows` INTEGER NOT NULL, `numCols` INTEGER NOT NULL, `lastPlayed` INTEGER, `timePlayed` INTEGER, `progress` INTEGER, `history` TEXT, `notes` TEXT, `values` TEXT, `fixedValuesMask` TEXT, `shades` TEXT, `fixedShadesMask` TEXT, `headers` TEXT, `partition` TEXT, `compartmentValues` TEXT, `betweenCellValues` TEXT, `active` INTEGER NOT NULL, PRIMARY KEY(`level`, `pack`, `puzzleIndex`))");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `puzzle`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                // Keeps the opened database in the base class and starts the tracker; without it,
                // tracked queries are not told of changes.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name).callback(openHelper).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only the puzzle table is tracked, with no views or shadow tables mapped.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "puzzle");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless main-thread queries were allowed.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in a transaction, so it either empties the table or leaves it
            // unchanged.
            beginTransaction();
            db.execSQL("DELETE FROM `puzzle`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public PuzzleDao puzzleDao() {
        // The volatile field is checked first without the lock and again inside it, so the DAO is
        // built once and later calls skip locking.
        if (puzzleDao == null) {
            synchronized (this) {
                if (puzzleDao == null) {
                    puzzleDao = new PuzzleDao_Impl(this);
                }
            }
        }
        return puzzleDao;
    }
}
