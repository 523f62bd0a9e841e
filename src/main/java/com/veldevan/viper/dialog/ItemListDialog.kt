/*
 * Lets the user pick one row from a list of strings handed in by show. show stores the title and
 * items in the arguments and sets the calling fragment as target. onAttach takes that target, or
 * else the activity, as the listener. onCreateView binds the items to a RecyclerView whose rows
 * dismiss the dialog and report the tap.
 */
package com.veldevan.viper.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.viper.R
import com.veldevan.viper.databinding.DialogItemListBinding

/** A titled list of items; a tap on one closes the dialog and reports the item to the listener. */
class ItemListDialog : DialogFragmentBase() {
    companion object {
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_ITEMS = "KEY_ITEMS"

        fun show(fragment: Fragment, tag: String, title: String, items: List<String>) {
            val dialog = ItemListDialog()
            dialog.arguments = Bundle().apply {
                putString(KEY_TITLE, title)
                // A Bundle takes string lists only as an ArrayList, so the list is copied into
                // one.
                putStringArrayList(KEY_ITEMS, ArrayList(items))
            }
            dialog.setTargetFragment(fragment, 0)
            dialog.show(fragment.parentFragmentManager, tag)
        }
    }

    interface Listener {
        fun onItemClicked(dialogTag: String?, position: Int, item: String)
    }

    private var listener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = targetFragment as? Listener ?: activity as? Listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogItemListBinding.inflate(inflater, container, false)
        // Missing items give an empty list, so the dialog still opens, with no rows.
        val items = requireArguments().getStringArrayList(KEY_ITEMS) ?: arrayListOf()
        binding.titleView.text = requireArguments().getString(KEY_TITLE)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.dialog_list_item, parent, false)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = items[position]
                holder.itemView.setOnClickListener {
                    dismiss()
                    // The position captured at bind time can be reused here because the item list
                    // never changes after the dialog is built. The callback receives the dialog's
                    // tag, the position and the row text.
                    listener?.onItemClicked(tag, position, items[position])
                }
            }

            override fun getItemCount() = items.size
        }
        return binding.root
    }
}
