/*
 * Adapts the owner model's dismiss handling into a plain no-argument callback.
 */
package app.consent.ui

class DismissButtonAction(private val owner: ConsentModel) : () -> Unit {
    override fun invoke() {
        owner.onDismissButtonClicked()
    }
}
