/*
 * Lets the user choose one string from a list, with the current choice marked. show stores the
 * caption, items and optional preselected text in the arguments and sets the calling fragment as
 * target. onAttach takes that fragment, or else the activity, as the listener. onCreateView reuses
 * the item-list layout and fills it through DialogListAdapter, which only binds the rows and
 * forwards their clicks to a callback that dismisses the dialog and reports the chosen row.
 */
package com.veldevan.viper.dialog

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.viper.R

/** Choose one of a list of texts; the current choice (if given) is marked. */
class SingleChoiceDialog : DialogFragmentBase() {
    companion object {
        private const val KEY_CAPTION = "KEY_CAPTION"
        private const val KEY_ITEMS = "KEY_ITEMS"
        private const val KEY_PRESELECTED = "KEY_PRESELECTED"

        fun show(fragment: Fragment, tag: String, caption: String, items: List<String>, preselected: String? = null) {
            val dialog = SingleChoiceDialog()
            val args = Bundle()
            args.putString(KEY_CAPTION, caption)
            args.putStringArrayList(KEY_ITEMS, ArrayList(items))
            args.putString(KEY_PRESELECTED, preselected)
            dialog.arguments = args
            dialog.setTargetFragment(fragment, 0)
            dialog.show(fragment.parentFragmentManager, tag)
        }
    }

    private var listener: Listener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.dialog_item_list, container, false)
        val args = requireArguments()
        v.findViewById<TextView>(R.id.titleView).text = args.getString(KEY_CAPTION)
        val items = args.getStringArrayList(KEY_ITEMS) ?: arrayListOf()
        v.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = DialogListAdapter(items, args.getString(KEY_PRESELECTED)) { position ->
                dismiss()
                // Inside apply on the RecyclerView, a plain tag would read the view's own tag, so
                // the dialog's fragment tag is named explicitly.
                listener?.onItemChosen(this@SingleChoiceDialog.tag, position, items[position])
            }
        }
        return v
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        listener = targetFragment as? Listener ?: activity as? Listener
    }

    interface Listener {
        fun onItemChosen(dialogTag: String?, position: Int, item: String)
    }
}

/** Rows (layout dialog_list_item) of the list dialogs; the selected row, if any, is shown bold. */
private class DialogListAdapter(
    private val items: List<String>,
    private val selected: String?,
    private val onClick: (Int) -> Unit
) : RecyclerView.Adapter<DialogListAdapter.Holder>() {

    class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.dialog_list_item, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.textView.text = items[position]
        /**
         * Selection works by text equality. A null selection marks no row, and if the selected
         * text appears several times, every matching row is bold.
         */
        val isSelected = items[position] == selected
        /**
         * The selected state is set alongside the bold typeface, so the row's drawables can also
         * react to it.
         */
        holder.textView.isSelected = isSelected
        holder.textView.setTypeface(null, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
        /**
         * The position is read when the click happens, so it reflects the holder's current place
         * in the adapter rather than the place it was bound at.
         */
        holder.textView.setOnClickListener { onClick(holder.adapterPosition) }
    }

    override fun getItemCount() = items.size
}
