/*
 * Shows a full-width confirmation dialog whose title, message and two button labels come from the
 * arguments Bundle that newInstance builds. onCreateView fills in the texts and wires the buttons.
 * onStart runs once the dialog exists, so it sizes the window and blocks outside taps. Each
 * button, and the back key, first calls the optional mOnClickListener and then dismisses; the
 * listener receives the dialog itself so it can act on it.
 */
package com.hello.edll.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import com.hello.edll.R

class TipTextDialog : DialogFragment() {

    /**
     * Set by the caller before showing. When it is null, the buttons and the back key only dismiss
     * the dialog.
     */
    var mOnClickListener: OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the dialog is created, or the style has no effect.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth)
    }

    override fun onStart() {
        super.onStart()

        dialog?.let {
            it.setCanceledOnTouchOutside(false)
            val metrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
            // A transparent window background leaves only the inflated layout visible. Reassigning
            // the attributes makes the dialog as wide as the window allows and as tall as its
            // content.
            it.window?.let { win ->
                win.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val params = win.attributes
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                win.attributes = params
            }
            // Back key counts as cancel
            it.setOnKeyListener { dialog, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mOnClickListener?.onCancel(this)
                    it.dismiss()
                }
                // Returning false leaves the event unconsumed, so default key handling still runs
                // after the listener has been told.
                false
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.tip_dialog, container, false)
        // Each text is optional, and a missing key keeps the text set in the layout. newInstance
        // stores null for a null message or label, and get() returns that as null, so those views
        // also keep their layout text.
        arguments?.let {
            it.get(TIPDIALOG_TITLE)?.let { title ->
                view.findViewById<AppCompatTextView>(R.id.tv_title).text =
                    title.toString()
            }
            it.get(TIPDIALOG_CONTENT)?.let { content ->
                view.findViewById<AppCompatTextView>(R.id.tv_messege).text =
                    content.toString()
            }

            it.get(TIPDIALOG_LEFT_TITLE)?.let { leftTitle ->
                view.findViewById<AppCompatTextView>(R.id.btn_cancel).text =
                    leftTitle.toString()
            }

            it.get(TIPDIALOG_RIGHT_TITLE)?.let { rightTitle ->
                view.findViewById<AppCompatTextView>(R.id.btn_yes).text =
                    rightTitle.toString()
            }
        }


        // Both buttons notify the listener before dismissing, so the listener still sees the
        // dialog attached.
        view.findViewById<AppCompatTextView>(R.id.btn_cancel).setOnClickListener {
            mOnClickListener?.onCancel(this)
            dismiss()
        }

        view.findViewById<AppCompatTextView>(R.id.btn_yes).setOnClickListener {
            mOnClickListener?.onRight(this)
            dismiss()
        }

        return view
    }

    companion object {
        const val TIP_DIALOG = "tip_dialog"
        const val TIPDIALOG_TITLE = "tipdialog_title"
        const val TIPDIALOG_LEFT_TITLE = "tipdialog_left_title"
        const val TIPDIALOG_RIGHT_TITLE = "tipdialog_right_title"
        const val TIPDIALOG_CONTENT = "tipdialog_content"

        fun newInstance(
            title: String,
            message: String?,
            cancelText: String?,
            rightText: String?
        ): TipTextDialog {
            val dialog = TipTextDialog()
            val bundle = Bundle()
            bundle.putString(TIPDIALOG_TITLE, title)
            bundle.putString(TIPDIALOG_CONTENT, message)
            bundle.putString(TIPDIALOG_LEFT_TITLE, cancelText)
            bundle.putString(TIPDIALOG_RIGHT_TITLE, rightText)
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Callbacks for the two buttons; onCancel is also raised by the back key. The dialog dismisses
     * itself after each call, so implementations need not do so.
     */
    interface OnClickListener {
        fun onCancel(deleteDialog: TipTextDialog)
        fun onRight(deleteDialog: TipTextDialog)
    }

}
