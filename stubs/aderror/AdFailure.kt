// Stand-in for the Mobile Ads SDK, which is not served here: the errors of showing and loading ads.
package aderror

open class AdFailure(val code: Int, val message: String)

class AdLoadFailure(code: Int, message: String) : AdFailure(code, message)
