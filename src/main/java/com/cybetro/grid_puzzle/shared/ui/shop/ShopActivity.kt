/*
 * Only sets shop_activity as the content. No action bar is set here, so the screen is left with
 * the system back action.
 */
package com.cybetro.grid_puzzle.shared.ui.shop

import android.os.Bundle
import app.ui.main.ThemedActivity
import com.cybetro.grid_puzzle.hashi.R

/** The shop screen in the stored colour theme: shop_activity holds ShopFragment. */
class ShopActivity : ThemedActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.shop_activity)
    }
}
