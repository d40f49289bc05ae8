/*
 * Shows the fragment's file-size limit alert, wired to a MenuDialogClickListener.
 */
package app.chat2

internal fun showUploadErrorCoroutine(fragment: ChatFragment) {
    val listener = MenuDialogClickListener(fragment, 4)
    fragment.showFileSizeLimitAlert(listener)
}
