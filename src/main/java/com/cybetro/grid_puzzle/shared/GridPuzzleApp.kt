package com.cybetro.grid_puzzle.shared

import com.cybetro.grid_puzzle.hashi.HashiApp

/** The app class under the name that the shared screens cast to. */
typealias GridPuzzleApp = HashiApp
