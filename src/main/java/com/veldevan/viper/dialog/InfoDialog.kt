/*
 * Shows a message with an optional title and one OK button, then tells a listener which dialog was
 * confirmed. Each show overload builds its instance through newInstance, which puts the title and
 * text in the arguments. The fragment variants also set the caller as target fragment so that
 * onAttach can pick it as the listener. The activity variant sets no target, which leaves the
 * activity to play that role.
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

class InfoDialog : DialogFragmentBase() {
    companion object {
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_CONTENT = "KEY_CONTENT"

        fun show(activity: FragmentActivity, tag: String?, title: String?, content: String) {
            newInstance(title, content).show(activity.supportFragmentManager, tag)
        }

        fun show(fragment: Fragment, tag: String? = null, title: String? = null, content: String) {
            val dialog = newInstance(title, content)
            dialog.setTargetFragment(fragment, 0)
            dialog.show(fragment.parentFragmentManager, tag)
        }

        /**
         * Resolves the string resource with the host fragment, then takes the same path as the
         * text variant.
         */
        fun show(fragment: Fragment, tag: String? = null, title: String? = null, @StringRes content: Int) {
            show(fragment, tag, title, fragment.getString(content))
        }

        private fun newInstance(title: String?, content: String): InfoDialog {
            val dialog = InfoDialog()
            val args = Bundle()
            args.putString(KEY_TITLE, title)
            args.putString(KEY_CONTENT, content)
            dialog.arguments = args
            return dialog
        }
    }

    private var listener: Listener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.dialog_info, container, false)

        val title = arguments?.getString(KEY_TITLE)
        // A null title hides the title view, so callers can pass no title and get a dialog with
        // only the message.
        v.findViewById<TextView>(R.id.titleView).visibility = if (title != null) View.VISIBLE else View.GONE
        v.findViewById<TextView>(R.id.titleView).text = title
        v.findViewById<TextView>(R.id.msgView).text = arguments?.getString(KEY_CONTENT)
        v.findViewById<View>(R.id.okBtn).setOnClickListener {
            dismiss()
            // The tag given to show comes back here, which lets one listener tell several info
            // dialogs apart.
            listener?.onInfoOkClicked(tag)
        }
        return v
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The target fragment wins over the activity; if neither implements Listener, OK only
        // dismisses.
        listener = targetFragment as? Listener ?: activity as? Listener
    }

    interface Listener {
        fun onInfoOkClicked(dlgTag: String?)
    }
}
