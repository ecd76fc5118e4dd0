/*
 * A singleton object hands composables their colours from resources, gives Java callers a way to
 * reach the instance, and runs tasks on the calling thread.
 */
package utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.fenvelio.intelligent.R

/**
 * Shared app colours for the chat and keyboard composables, read from the colour resources.
 */
object AppColors {
    /**
     * The container colour of the chat input bar's keyboard/send button.
     */
    @Composable
    fun buttonColor(): Color = colorResource(R.color.button_color)

    /**
     * The background of the dark prompt cards (keyboard set-up, in-keyboard quota).
     */
    @Composable
    fun cardBackground(): Color = colorResource(R.color.card_background)

    /**
     * JvmStatic lets Java call AppColors.getInstance() as a static method, which returns the
     * object itself.
     */
    @JvmStatic
    fun getInstance(): AppColors = this

    /**
     * Runs the task at once on the calling thread; the tag names the caller.
     */
    fun run(tag: String, task: Runnable) {
        // The task runs synchronously, so anything it throws reaches the caller of run.
        task.run()
    }
}
