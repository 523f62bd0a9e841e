/*
 * Shows one coupon's details in a dialog and lets the user buy it in two steps. The companion show
 * method packs the coupon and balance into the arguments and makes the calling fragment the
 * target. onCreateView passes these to the view model, and onViewCreated subscribes to its
 * LiveData, which fill the views, toggle the progress overlay, reveal the code once it arrives and
 * show errors. The buy button only reveals a confirm group, and only the confirm button calls
 * buyCoupon. On any dismissal, the target fragment is told about the purchase if the view model
 * has flagged one.
 */
package com.veldevan.viper.features.coupons

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.Group
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.veldevan.viper.R
import com.veldevan.viper.dialog.DialogFragmentBase
import com.veldevan.viper.dialog.InfoDialog
import com.veldevan.viper.features.coupons.misc.Coupon
import com.veldevan.viper.utils.setTextWithLink

class CouponDetailsDialog : DialogFragmentBase() {

    /**
     * Implemented by the target fragment and called from onDismiss, and only when the view model
     * reports a purchase.
     */
    interface Listener {
        fun onCouponPurchased()
    }

    private val viewModel: CouponDetailsViewModel by viewModels()

    /**
     * Stays null when the target fragment does not implement Listener, and then the purchase
     * callback is skipped.
     */
    private var listener: Listener? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_coupon_details, container, false)

        // setData is skipped when the coupon argument is missing. A missing balance falls back to
        // 0. This runs on every view creation, including after recreation.
        arguments?.getParcelable<Coupon>(KEY_COUPON)?.let {
            viewModel.setData(it, arguments?.getInt(KEY_BALANCE) ?: 0)
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every observer callback uses requireView(), so the observers must be registered only
        // once the view exists.
        setupObservables()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The target is set in show. The safe cast yields null instead of throwing for a caller
        // that is not a Listener.
        listener = targetFragment as? Listener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // onDismiss runs for every way of closing (close button, cancel, back), so the flag
        // decides whether to notify.
        if (viewModel.couponPurchased) {
            listener?.onCouponPurchased()
        }
    }

    override fun onResume() {
        super.onResume()

        // The window is sized here because it exists only once the dialog has been created. The
        // width is 80% of the screen, so a 1080 px screen gives 864 px. The !! assertions throw if
        // there is no dialog or window.
        val window = dialog!!.window!!
        val params = window.attributes
        params.width = (resources.displayMetrics.widthPixels * 0.8).toInt()
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = params
    }

    private fun setupObservables() {
        viewModel.jobInProgress.observe(viewLifecycleOwner) {
            requireView().findViewById<FrameLayout>(R.id.progressView).isVisible = it
        }
        viewModel.data.observe(viewLifecycleOwner) {
            fillData(it.coupon, it.balance)
        }
        // Arriving code data switches the dialog to its final state: the buy and confirm controls
        // are hidden, and the code and bottom container are shown.
        viewModel.codeData.observe(viewLifecycleOwner) {
            requireView().findViewById<AppCompatButton>(R.id.buyButton).isVisible = false
            requireView().findViewById<Group>(R.id.buyConfirmGroup).isVisible = false
            requireView().findViewById<Group>(R.id.codeGroup).isVisible = true
            requireView().findViewById<LinearLayout>(R.id.bottomContainer).isVisible = true

            requireView().findViewById<ImageView>(R.id.codeImageView).setImageBitmap(it.bitmap)
            requireView().findViewById<TextView>(R.id.codeView).text = it.code
        }
        viewModel.error.observe(viewLifecycleOwner) {
            // Null values are ignored, so clearing the error does not open a dialog.
            it?.let { showError(it) }
        }
    }

    private fun showError(error: String) {
        InfoDialog.show(this, content = error)
    }

    @SuppressLint("SetTextI18n")
    private fun fillData(coupon: Coupon, balance: Int) {
        val walletText = HtmlCompat.fromHtml(
            getString(R.string.coupon_details_wallet, balance),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        requireView().findViewById<TextView>(R.id.walletTextView).text = walletText
        requireView().findViewById<TextView>(R.id.titleView).text = coupon.title
        requireView().findViewById<TextView>(R.id.priceView).text =
            "${coupon.price.toInt()} ${getString(R.string.points_title)}"
        requireView().findViewById<TextView>(R.id.descriptionView).text = coupon.description
        requireView().findViewById<TextView>(R.id.buyConfirmDescView).text =
            getString(R.string.coupon_details_buy_description, coupon.price.toInt())

        val termsDescKey = getString(R.string.coupon_terms_description)
        val termsClickKey = getString(R.string.coupon_terms_clickable_part)
        val termsContentKey = getString(R.string.coupon_terms_content)

        // Metadata entries are matched by keys that are themselves string resources, and find
        // takes the first match. A null metadata list or no match falls back to the default
        // strings.
        val termsText = coupon.metadata?.find { it.key == termsDescKey }?.description
            ?: getString(R.string.coupon_terms_description_default)
        val clickPart = coupon.metadata?.find { it.key == termsClickKey }?.description
            ?: getString(R.string.coupon_terms_clickable_part_default)
        val color = ResourcesCompat.getColor(resources, R.color.coupon_terms_link, requireContext().theme)
        view?.findViewById<TextView>(R.id.termsView)?.setTextWithLink(termsText, clickPart, color, underlineLink = false) {
            // With no terms-content entry, tapping the link does nothing.
            coupon.metadata?.find { it.key == termsContentKey }?.description?.let {
                CouponTermsActivity.open(this, it)
            }
        }

        // Glide's RoundedCorners radius is in pixels, not dp.
        Glide.with(requireContext()).load(coupon.logoUrl).apply(RequestOptions().transform(RoundedCorners(16))).into(requireView().findViewById<ImageView>(R.id.logoView))

        requireView().findViewById<ImageView>(R.id.closeButton).setOnClickListener {
            dismiss()
        }

        // This is the first purchase step. It only swaps the buy button and bottom container for
        // the confirmation group.
        requireView().findViewById<AppCompatButton>(R.id.buyButton).setOnClickListener {
            requireView().findViewById<AppCompatButton>(R.id.buyButton).isVisible = false
            requireView().findViewById<LinearLayout>(R.id.bottomContainer).isVisible = false
            requireView().findViewById<Group>(R.id.buyConfirmGroup).isVisible = true
        }
        requireView().findViewById<Button>(R.id.buyConfirmButton).setOnClickListener {
            viewModel.buyCoupon()
        }
        // Cancel closes the whole dialog instead of returning to the buy button.
        requireView().findViewById<TextView>(R.id.buyCancelButton).setOnClickListener {
            dismiss()
        }
        // For a locked coupon, the buy button is hidden, so the purchase path cannot start.
        if (coupon.isLocked) {
            requireView().findViewById<Group>(R.id.lockedGroup).isVisible = true
            requireView().findViewById<AppCompatButton>(R.id.buyButton).isVisible = false
        }
    }

    companion object {
        private const val KEY_COUPON = "KEY_COUPON"
        private const val KEY_BALANCE = "KEY_BALANCE"

        fun show(fragment: Fragment, tag: String, coupon: Coupon, balance: Int) {
            val dialog = CouponDetailsDialog()
            val args = Bundle().apply {
                putParcelable(KEY_COUPON, coupon)
                putInt(KEY_BALANCE, balance)
            }
            dialog.arguments = args
            // Registering the caller as target with request code 1 lets onAttach find the
            // Listener.
            dialog.setTargetFragment(fragment, 1)
            dialog.show(fragment.parentFragmentManager, tag)
        }
    }
}
