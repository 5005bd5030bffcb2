/*
 * Shows a dialog with a randomly chosen reward message, the difficulty label and puzzle number,
 * and the formatted solve time, plus a close button and an optional next-puzzle button. onAttach
 * checks that the host implements NextPuzzleListener and copies the argument bundle into fields.
 * onCreateView inflates the binding, and onViewCreated fills the texts and wires the buttons from
 * those fields. A button click calls back into the host and dismisses the dialog, and every
 * dismissal asks the host to refresh its next button.
 */
package app.reward

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.cybetro.grid_puzzle.hashi.R

import app.databinding.RewardDialogBinding
import app.puzzle.Difficulty
import app.util.TimeUtils

import kotlin.random.Random

class RewardDialogFragment : DialogFragment() {

    /**
     * Set only between onCreateView and onDestroyView, so the non-null assertions in onViewCreated
     * depend on that window.
     */
    private var binding: RewardDialogBinding? = null

    /**
     * These keep their zero/false defaults when no argument bundle is supplied; difficultyLevel is
     * an index into Difficulty.values().
     */
    private var difficultyLevel = 0
    private var puzzleIndex = 0
    private var puzzleTime = 0L
    private var nextEnabled = false

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()

        // Replaces the window background with the dialog's own drawable once the dialog window
        // exists.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.reward_dialog_bg)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // An index outside Difficulty.values() throws ArrayIndexOutOfBoundsException here.
        val level = Difficulty.values()[difficultyLevel]
        // The stored index is zero-based, while the number shown to the user is one-based: index 0
        // displays as puzzle 1.
        val puzzleNum = puzzleIndex + 1

        // nextInt(size) returns 0 to 20, so each of the 21 message ids is equally likely.
        val message =
            resources.getString(rewardMessages[Random.nextInt(rewardMessages.size)]) + "!"

        val levelName = resources.getString(level.labelId)
        val resultFormat = resources.getString(R.string.dialog_reward_result)
        // The format string receives the level name first and the puzzle number second, in that
        // order.
        val resultText = String.format(resultFormat, levelName, puzzleNum)

        val rewardMessage: TextView = view.findViewById(R.id.rewardMessage)!!
        rewardMessage.text = message
        val rewardResult: TextView = view.findViewById(R.id.rewardResult)!!
        rewardResult.text = resultText
        val rewardTime: TextView = view.findViewById(R.id.rewardTime)!!
        rewardTime.text = TimeUtils.formatTime(puzzleTime)

        binding!!.rewardCloseBtn.setOnClickListener { onClick(it) }

        // With next disabled, the button is removed from its group rather than left without a
        // listener, so it does not appear at all.
        if (nextEnabled) {
            binding!!.rewardNextPuzzleBtn.setOnClickListener { onClick(it) }
        } else if (!nextEnabled) {
            binding!!.rewardBtnGroup.removeView(binding!!.rewardNextPuzzleBtn)
        }
    }

    /**
     * Forwards a button click to the hosting activity and closes the dialog.
     */
    private fun onClick(button: View?) {
        val activity = requireActivity()
        // onAttach already rejects hosts without this interface, so the check normally passes; a
        // click with a null or unknown id triggers no callback but still dismisses.
        if (activity is NextPuzzleListener) {
            when (button?.id) {
                R.id.rewardCloseBtn -> activity.onDialogClose()
                R.id.rewardNextPuzzleBtn -> activity.onPuzzleNext()
            }
            dismiss()
        }
    }

    /**
     * Runs on every dismissal, including back press or an outside tap, so the host's next button
     * is refreshed even when neither button was used.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        val activity = activity
        if (activity != null && activity is NextPuzzleListener) activity.updateNextButton()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Fails at attach time so the casts in the callbacks cannot meet a host that lacks the
        // listener.
        if (context !is NextPuzzleListener)
            throw IllegalArgumentException("Activity must implement NextPuzzleListener interface.")

        val arguments = arguments
        if (arguments != null) {
            // Keys missing from the bundle read as 0, 0L or false.
            difficultyLevel = arguments.getInt(ARG_DIFFICULTY_LEVEL)
            puzzleIndex = arguments.getInt(ARG_PUZZLE_INDEX)
            puzzleTime = arguments.getLong(ARG_PUZZLE_TIME)
            nextEnabled = arguments.getBoolean(ARG_ENABLE_NEXT_PUZZLE)
        }
        // The style has to be set before the dialog is created, which happens after onAttach.
        setStyle(STYLE_NO_TITLE, R.style.Widget_Cybetro_RewardDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RewardDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    companion object {
        const val ARG_DIFFICULTY_LEVEL = "difficulty_level"
        const val ARG_PUZZLE_INDEX = "puzzle_index"
        const val ARG_PUZZLE_TIME = "puzzle_time"
        const val ARG_ENABLE_NEXT_PUZZLE = "puzzle_next_enabled"

        val rewardMessages = intArrayOf(
            R.string.dialog_reward_msg00,
            R.string.dialog_reward_msg01,
            R.string.dialog_reward_msg02,
            R.string.dialog_reward_msg03,
            R.string.dialog_reward_msg04,
            R.string.dialog_reward_msg05,
            R.string.dialog_reward_msg06,
            R.string.dialog_reward_msg07,
            R.string.dialog_reward_msg08,
            R.string.dialog_reward_msg09,
            R.string.dialog_reward_msg10,
            R.string.dialog_reward_msg11,
            R.string.dialog_reward_msg12,
            R.string.dialog_reward_msg13,
            R.string.dialog_reward_msg14,
            R.string.dialog_reward_msg15,
            R.string.dialog_reward_msg16,
            R.string.dialog_reward_msg17,
            R.string.dialog_reward_msg18,
            R.string.dialog_reward_msg19,
            R.string.dialog_reward_msg20
        )

    }
}
