/*
 * Gives the process one PuzzleDatabase, built on first use from the application context in the
 * file puzzles.db.
 */
package com.cybetro.grid_puzzle.shared.data_repo.puzzle.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.db.PuzzleDao
import app.db.PuzzleEntity

/** The Room database of the puzzles; PuzzleDatabase_Impl is its hand-written implementation. */
@Database(entities = [PuzzleEntity::class], version = 1)
abstract class PuzzleDatabase : RoomDatabase() {
    abstract fun puzzleDao(): PuzzleDao

    companion object {
        @Volatile
        private var instance: PuzzleDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): PuzzleDatabase = instance ?: synchronized(this) {
            // The second null check inside the lock stops two threads from both building it;
            // Room's builder finds PuzzleDatabase_Impl by its name.
            instance ?: Room.databaseBuilder(context.applicationContext, PuzzleDatabase::class.java, "puzzles.db")
                .build().also { instance = it }
        }
    }
}
