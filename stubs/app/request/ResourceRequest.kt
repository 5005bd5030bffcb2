// Stand-in for library insides: the request of ResourceCoroutine, a recovered library part.
package app.request

/**
 * Names the resource that a ResourceCoroutine fetches.
 */
class ResourceRequest(val name: String)
