package com.cybetro.grid_puzzle.shared.ui.shop

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cybetro.grid_puzzle.hashi.R

/** The shop screen: shop_activity holds ShopFragment. */
class ShopActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.shop_activity)
    }
}
