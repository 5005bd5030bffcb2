package app.request

/**
 * Names the resource that a ResourceCoroutine fetches.
 */
class ResourceRequest(val name: String)
