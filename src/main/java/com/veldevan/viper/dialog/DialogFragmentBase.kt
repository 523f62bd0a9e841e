package com.veldevan.viper.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import androidx.fragment.app.DialogFragment

/** Base of the app's dialogs: a window without title over a transparent background, the layout draws the card. */
abstract class DialogFragmentBase : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The no-title feature has to be requested before the dialog's content is set, so it is
        // done right after the dialog is built.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent window background lets only the layout's own card show, without the
        // default frame around it.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }
}
