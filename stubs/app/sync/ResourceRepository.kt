// Stand-in for library insides: the source of ResourceCoroutine, a recovered library part.
package app.sync

import app.request.ResourceRequest

/**
 * Holds the source that ResourceCoroutine fetches from.
 */
class ResourceRepository(val source: Source) {
    interface Source {
        suspend fun fetch(request: ResourceRequest): Any?
    }
}
