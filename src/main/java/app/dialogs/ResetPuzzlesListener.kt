/*
 * On confirm, gets the shared repository from the application and resets all puzzles on an IO
 * coroutine, so the click returns at once.
 */
package app.dialogs

import android.app.Activity
import android.content.DialogInterface
import app.puzzle.repo.PuzzleRepository
import app.settings.SettingsFragment
import com.cybetro.grid_puzzle.hashi.HashiApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** The confirm button of the reset dialog: resets every played puzzle in the background. */
class ResetPuzzlesListener(private val fragment: SettingsFragment, private val activity: Activity) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val repository = PuzzleRepository.getInstance(activity.application as HashiApp)
        // A fresh scope with a SupervisorJob is tied to neither dialog nor activity, so the reset
        // carries on after they close.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            repository.resetAllPuzzles()
        }
    }
}
