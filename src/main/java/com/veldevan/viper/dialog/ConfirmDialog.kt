/*
 * Shows a yes/no confirmation built from string resource ids and reports the answer, with the
 * dialog's tag, to a listener. The show methods pack the ids and a button-order flag into
 * arguments. onAttach then picks the listener, and onCreateView sets up the texts and buttons.
 * Each button dismisses before calling the listener, which may be absent.
 */
package com.veldevan.viper.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.veldevan.viper.R

class ConfirmDialog : DialogFragmentBase() {
    companion object {
        private const val KEY_MSG = "KEY_MSG"
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_YES = "KEY_YES"
        private const val KEY_NO = "KEY_NO"
        private const val KEY_REVERT = "KEY_REVERT"

        /**
         * Registers the calling fragment as target, so onAttach can find its Listener, and shows
         * on that fragment's parent fragment manager. A title of 0 means no title.
         */
        fun show(fragment: Fragment, tag: String, @StringRes msg: Int, @StringRes title: Int = 0,
                 @StringRes yes: Int = android.R.string.yes, @StringRes no: Int = android.R.string.no,
                 revertButtons: Boolean = false) {
            val dialog = newInstance(msg, title, yes, no, revertButtons)
            dialog.setTargetFragment(fragment, 0)
            dialog.show(fragment.parentFragmentManager, tag)
        }

        fun show(activity: FragmentActivity, tag: String, @StringRes msg: Int, @StringRes title: Int = 0,
                 @StringRes yes: Int = android.R.string.yes, @StringRes no: Int = android.R.string.no,
                 revertButtons: Boolean = false) {
            // With no target fragment, the listener can only come from the activity.
            newInstance(msg, title, yes, no, revertButtons).show(activity.supportFragmentManager, tag)
        }

        /**
         * The values live in the arguments Bundle rather than in fields, because that Bundle is
         * kept when the framework recreates the dialog.
         */
        private fun newInstance(msg: Int, title: Int, yes: Int, no: Int, revertButtons: Boolean): ConfirmDialog {
            val dialog = ConfirmDialog()
            val args = Bundle()
            args.putInt(KEY_MSG, msg)
            args.putInt(KEY_TITLE, title)
            args.putInt(KEY_YES, yes)
            args.putInt(KEY_NO, no)
            args.putBoolean(KEY_REVERT, revertButtons)
            dialog.arguments = args
            return dialog
        }
    }

    private var listener: Listener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.dialog_confirm, container, false)
        val args = requireArguments()

        val title = args.getInt(KEY_TITLE)
        // A title id of 0 hides the title view; any other id shows it with that text.
        v.findViewById<TextView>(R.id.titleView).visibility = if (title != 0) View.VISIBLE else View.GONE
        if (title != 0)
            v.findViewById<TextView>(R.id.titleView).setText(title)
        v.findViewById<TextView>(R.id.msgView).setText(args.getInt(KEY_MSG))

        // reverted: the "yes" action sits on the second button
        val revert = args.getBoolean(KEY_REVERT)
        // Labels and callbacks swap together, so with revert true the yes label and the yes
        // callback both end up on the noBtn view.
        val yesBtn = v.findViewById<TextView>(if (revert) R.id.noBtn else R.id.yesBtn)
        val noBtn = v.findViewById<TextView>(if (revert) R.id.yesBtn else R.id.noBtn)
        yesBtn.setText(args.getInt(KEY_YES))
        noBtn.setText(args.getInt(KEY_NO))
        // The tag is the one given to show, which lets one listener tell several dialogs apart.
        yesBtn.setOnClickListener {
            dismiss()
            listener?.onConfirmYesClicked(tag)
        }
        noBtn.setOnClickListener {
            dismiss()
            listener?.onConfirmNoClicked(tag)
        }
        return v
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A target fragment that implements Listener wins; otherwise the activity is used if it
        // implements it. With neither, clicks only dismiss.
        listener = targetFragment as? Listener ?: activity as? Listener
    }

    interface Listener {
        fun onConfirmYesClicked(dlgTag: String?)
        /**
         * The empty default lets listeners handle only yes.
         */
        fun onConfirmNoClicked(dlgTag: String?) {}
    }
}
