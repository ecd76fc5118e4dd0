/*
 * A no-argument callback with an empty body; share INSTANCE rather than creating new ones.
 */
package app.smartbar

internal class EmptyAction : () -> Unit {
    override fun invoke() {
    }

    companion object {
        val INSTANCE: EmptyAction = EmptyAction()
    }
}
