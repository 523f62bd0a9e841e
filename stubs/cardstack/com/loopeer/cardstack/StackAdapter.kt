// Stand-in for com.loopeer.library:cardstack (jcenter/JitPack only): the adapter that holds the cards' data.
package com.loopeer.cardstack

import android.content.Context
import android.view.LayoutInflater

abstract class StackAdapter<T>(val context: Context) : CardStackView.Adapter<CardStackView.ViewHolder>() {

    val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    private val data = ArrayList<T>()

    fun updateData(data: List<T>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): T = data[position]

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: CardStackView.ViewHolder, position: Int) {
        bindView(getItem(position), position, holder)
    }

    abstract fun bindView(data: T, position: Int, holder: CardStackView.ViewHolder)
}
