/*
 * Suspending fetch of the request through the repository source, returning its result.
 */
package app.sync

import app.request.ResourceRequest

class ResourceCoroutine(
    val repository: ResourceRepository,
    val request: ResourceRequest,
) {

    suspend fun run() : Any? = repository.source.fetch(request)
}
