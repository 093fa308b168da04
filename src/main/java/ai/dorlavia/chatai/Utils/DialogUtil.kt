/*
 * Keeps at most one ad-loading dialog in a process-wide field. Showing a new dialog first closes
 * any earlier one; closing dismisses the dialog only if it is still showing and then forgets it.
 */
package ai.dorlavia.chatai.Utils

import ai.dorlavia.chatai.databinding.AdLoadingDialogBinding
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable

/** The "ad is loading" dialog shown while an ad loads; one at a time. */
object DialogUtil {
    private var dialog: Dialog? = null

    fun showAdLoadingDialog(activity: Activity) {
        // A finishing or destroyed activity gets no dialog, and any earlier dialog is left as it
        // is.
        if (activity.isFinishing || activity.isDestroyed) return
        closeAdLoadingDialog()
        dialog = Dialog(activity).apply {
            setContentView(AdLoadingDialogBinding.inflate(activity.layoutInflater).root)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Not cancelable, so the dialog stays until closeAdLoadingDialog is called.
            setCancelable(false)
            show()
        }
    }

    fun closeAdLoadingDialog() {
        dialog?.let { if (it.isShowing) it.dismiss() }
        dialog = null
    }
}
