// Stand-in for the Mobile Ads SDK, which is not served here: the interstitial ad as its load
// callback delivers it.
package ads

import interstitial.AdManager

abstract class Interstitial : AdManager()
