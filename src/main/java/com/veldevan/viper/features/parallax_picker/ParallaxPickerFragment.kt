/*
 * Shows a list of picker items in a RecyclerView that expands and collapses by animating its
 * height. onViewCreated sets things up in order: layout manager, then an adapter that shares
 * pickerContent, then a one-shot layout listener that records the list's natural height and hides
 * the list. A tap goes from the adapter to onClick here. onClick makes the tapped item the only
 * selected one, redraws the list and reports the item to the SpinnerClickedCallback.
 */
package com.veldevan.viper.features.parallax_picker

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.viper.R
import com.veldevan.viper.interfaces.ItemClickListener

class ParallaxPickerFragment : Fragment(), ItemClickListener {

    /**
     * This same list instance is handed to the adapter, so changes made here are what the adapter
     * reads.
     */
    private val pickerContent = ArrayList<ParallaxPickerItemView>()

    private lateinit var parallaxPickerAdapter: ParallaxPickerAdapter
    private var spinnerClickedCallback: SpinnerClickedCallback? = null
    /**
     * Stays 0 until the first layout pass runs; an expand before then animates from 0 to 0.
     */
    private var expectedBodyHeight: Int = 0
    /**
     * Kept in a field so the listener can remove itself.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    interface SpinnerClickedCallback {
        fun onSpinnerItemClicked(item: ParallaxPickerItemView)
    }

    fun setPickerContent(content: ArrayList<ParallaxPickerItemView>) {
        // The list is cleared and refilled in place so the adapter's reference stays valid. No
        // notify happens here, so a list already on screen updates only at the next notify.
        pickerContent.clear()
        pickerContent.addAll(content)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.view_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setLinearLayout()
        setupAdapter()
        setupGlobalListener()
    }

    private fun setupAdapter() {
        parallaxPickerAdapter = ParallaxPickerAdapter(pickerContent, this)
        requireView().findViewById<RecyclerView>(R.id.bodyPart).adapter = parallaxPickerAdapter
    }

    private fun setLinearLayout() {
        val layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.bodyPart).layoutManager = layoutManager
    }

    fun setSpinnerCallback(spinnerClickedCallback: SpinnerClickedCallback){
        this.spinnerClickedCallback = spinnerClickedCallback
    }

    // ItemClickListener
    override fun onClick(position: Int) {
        // After this method, exactly one item is selected.
        val item = pickerContent[position]
        clearSelectedState()
        item.selected = true
        // Every row is rebound, so both the old and the new selection get their text colour
        // updated.
        parallaxPickerAdapter.notifyDataSetChanged()
        // The callback runs after the state is updated, so getParallaxPickerSelectedItem already
        // returns the new item.
        spinnerClickedCallback?.onSpinnerItemClicked(item)
    }

    private fun clearSelectedState() {
        for (item in pickerContent) {
            item.selected = false
        }
    }

    fun show() {
        requireView().findViewById<RecyclerView>(R.id.bodyPart).visibility = View.VISIBLE
        // The list is made visible before its height animates up from 0. Example: with
        // expectedBodyHeight 480, the height steps from 0 to 480 over 200 ms.
        expandRecyclerView()
    }

    fun hide() {
        requireView().findViewById<RecyclerView>(R.id.bodyPart).visibility = View.GONE
        collapseRecyclerView()
    }

    private fun expandRecyclerView(){

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.bodyPart)
        val animator = ValueAnimator.ofInt(0, expectedBodyHeight)

        animator.addUpdateListener {
            // The cast holds because the animator was built with ofInt.
            val height = it.animatedValue as Int

            val lp = recyclerView.layoutParams

            lp.height = height
            recyclerView.layoutParams = lp
        }

        animator.duration = 200
        animator.start()

    }

    private fun collapseRecyclerView(){

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.bodyPart)
        // Starts from the current measured height and ends with a layout height of 0.
        val animator = ValueAnimator.ofInt(recyclerView.measuredHeight, 0)

        animator.addUpdateListener {
            val height = it.animatedValue as Int

            val lp = recyclerView.layoutParams

            lp.height = height
            recyclerView.layoutParams = lp
        }

        animator.duration = 200
        animator.start()
    }

    private fun setupGlobalListener(){
        // Runs on the first layout pass, while the list is still visible at full size, to capture
        // its height for later expands.
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            requireView().findViewById<RecyclerView>(R.id.bodyPart)?.let {
                expectedBodyHeight = it.measuredHeight
                // The listener removes itself so later layouts, including the animated height
                // changes, don't overwrite the recorded height.
                it.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
                it.visibility = View.GONE
            }
        }
        requireView().findViewById<RecyclerView>(R.id.bodyPart).viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    fun getParallaxPickerSelectedItem(): ParallaxPickerItemView? {
        return if (pickerContent.isNotEmpty()) {
            // Returns the first selected item, or null if no item is selected.
            pickerContent.find { it.selected }
        } else {
            return null
        }
    }
}
