/*
 * Shows a confirmation dialog with a title, a message and a confirm label. Pressing either button
 * runs the matching callback and then dismisses the dialog.
 */
package ai.dorlavia.chatai.AiTools.AiChatBotTool.Utils

import ai.dorlavia.chatai.databinding.FragmentConfirmDialogBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment

/**
 * The defaults give the no-argument constructor that the system uses to restore a fragment. The
 * callbacks cannot be restored, so a restored dialog dismisses itself.
 */
class ConfirmDialoge(
    private val title: String = "",
    private val message: String = "",
    private val confirmButtonText: String = "",
    private val onConfirm: () -> Unit = {},
    private val onCancel: () -> Unit = {}
) : DialogFragment() {

    // Set only between onCreateView and onDestroy; reading binding outside that span throws.
    private var _binding: FragmentConfirmDialogBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is still inflated and returned below, because onCreateView must return a View
        // even after dismiss is requested.
        if (savedInstanceState != null) dismiss()
        _binding = FragmentConfirmDialogBinding.inflate(inflater, container, false)

        binding.titletext.text = title
        binding.dialogTitle.text = message
        binding.newchatbtn.text = confirmButtonText

        binding.cancelbtn.setOnClickListener {
            onCancel.invoke()
            dismiss()
        }

        binding.newchatbtn.setOnClickListener {
            onConfirm.invoke()
            dismiss()
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // Back presses and outside touches no longer close the dialog, so the two buttons are
            // the only way out.
            isCancelable = false
            window?.setDimAmount(0.8f)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            val params = window?.attributes
            // WRAP_CONTENT in both directions sizes the window to the layout rather than the
            // default dialog width, and the transparent background lets the layout's own shape
            // show.
            params?.width = WindowManager.LayoutParams.WRAP_CONTENT
            params?.height = WindowManager.LayoutParams.WRAP_CONTENT
            window?.attributes = params
        }
    }

    override fun onDestroy() {
        _binding = null
        super.onDestroy()
    }
}
