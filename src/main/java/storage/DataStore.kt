package storage

import kotlinx.coroutines.flow.Flow

/**
 * Data read as a flow and changed by atomic, suspending updates.
 */
interface DataStore<T> {
    val data: Flow<T>

    suspend fun updateData(transform: suspend (t: T) -> T): T
}
