/*
 * Shows a list of coupons in a RecyclerView, choosing one of two card layouts per item:
 * PERFORMANCE coupons get the performance card and every other CouponType gets the promotional
 * card. getItemViewType returns the layout resource id itself, so onCreateViewHolder compares
 * against it and inflates that same id without a separate mapping. Both holders fill in title,
 * points price, logo and locked/redeemed/expired markers from the Coupon. They show a purchase
 * date only when the adapter's ViewType is MY_COUPONS. Taps on any card pass that card's coupon to
 * the CouponClickListener given at construction.
 */
package com.veldevan.viper.features.coupons.misc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.veldevan.viper.R
import com.veldevan.viper.features.coupons.CouponsViewModel
import com.veldevan.viper.utils.TripUtils

/**
 * items is indexed directly by position in getItemViewType and onBindViewHolder, so its size and
 * order must match what getItemCount last reported to the RecyclerView.
 */
class CouponsAdapter(
    val items: List<Coupon>,
    val couponsViewType: CouponsViewModel.ViewType,
    private val clickListener: CouponClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The two layout ids double as view-type values; being distinct resource ids, they keep the
     * two card kinds in separate recycling pools.
     */
    private val performanceCard = R.layout.performance_coupon_card
    private val promotionalCard = R.layout.promotional_coupon_card

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Any view type other than the performance layout id falls through to the promotional
        // card.
        return if (viewType == performanceCard) {
            val itemView = layoutInflater.inflate(performanceCard, parent, false)
            PerformanceViewHolder(itemView)
        } else {
            val itemView = layoutInflater.inflate(promotionalCard, parent, false)
            PromotionalViewHolder(itemView)
        }
    }

    /**
     * The click listener is replaced on every bind, so a recycled view reports the coupon at its
     * new position, not the one it showed before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val coupon = items[position]
        if (holder is PerformanceViewHolder) {
            holder.bind(coupon, couponsViewType)
            holder.itemView.setOnClickListener { clickListener.onCouponClicked(coupon) }
        } else if (holder is PromotionalViewHolder) {
            holder.bind(coupon, couponsViewType)
            holder.itemView.setOnClickListener { clickListener.onCouponClicked(coupon) }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // For example, a coupon whose type is PERFORMANCE yields R.layout.performance_coupon_card,
        // and any other CouponType value yields R.layout.promotional_coupon_card.
        return if (items[position].type == CouponType.PERFORMANCE) performanceCard else promotionalCard
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Views are looked up once per holder; each !! makes holder creation throw at once if the
     * inflated layout lacks that id.
     */
    class PerformanceViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val couponTitle = view.findViewById<TextView>(R.id.couponTitle)!!
        private val couponPrice = view.findViewById<TextView>(R.id.couponPrice)!!
        private val couponPurchaseDate = view.findViewById<TextView>(R.id.couponPurchaseDate)!!
        private val couponLogo = view.findViewById<ImageView>(R.id.couponCardLogoImage)!!
        private val lockedView = view.findViewById<ImageView>(R.id.lockedView)!!
        private val couponCardBackgroundImage =
            view.findViewById<ImageView>(R.id.couponCardBackgroundImage)!!
        private val couponRoot = view.findViewById<ConstraintLayout>(R.id.couponRoot)!!
        private val expiredGroup = view.findViewById<Group>(R.id.expiredGroup)!!
        private val redeemedGroup = view.findViewById<Group>(R.id.redeemedGroup)!!

        fun bind(coupon: Coupon, couponsViewType: CouponsViewModel.ViewType) {
            couponTitle.text = coupon.title
            couponPrice.text =
                itemView.context.getString(
                    R.string.coupon_cost_in_points,
                    coupon.price.toInt().toString()
                )

            // Keeps the text before the first '+' and then before the first '.', dropping a
            // plus-sign offset and fractional seconds; a string with neither is kept whole, and an
            // empty string stays empty.
            val rawPurchaseDate =
                coupon.purchasedDate.split("+").first().split(".").first()
            // Every marker is set explicitly on each bind, because a recycled holder otherwise
            // keeps the visibility left by its previous coupon.
            lockedView.isVisible = coupon.isLocked
            // Redeemed takes precedence: a coupon that is both redeemed and expired shows only the
            // redeemed group.
            if (coupon.isRedeemed) {
                redeemedGroup.isVisible = true
                expiredGroup.isVisible = false
            } else {
                redeemedGroup.isVisible = false
                expiredGroup.isVisible = coupon.isExpired
            }

            // A blank or empty string skips parsing and leaves the date text empty.
            val date = if (rawPurchaseDate.isNotEmpty() && rawPurchaseDate.isNotBlank()) {
                // Zone suffix is dropped and the timestamp is read as UTC
                val timeStamp = rawPurchaseDate + "Z"
                TripUtils.getDateFromTimestamp(timeStamp)
            } else {
                ""
            }

            // The signature ties the cached logo to offeringUpdateDate, so a new value refetches
            // the image even when logoUrl is unchanged; while it is null the key stays constant.
            Glide.with(itemView.context)
                .load(coupon.logoUrl)
                .apply(RequestOptions().transform(RoundedCorners(24)))
                .placeholder(R.drawable.ic_coupon_logo_placeholder)
                .signature(ObjectKey(coupon.offeringUpdateDate ?: ""))
                .into(couponLogo)

            // The background is a bitmap already held on the Coupon; nothing is loaded here.
            couponCardBackgroundImage.setImageBitmap(coupon.backgroundLogo)

            couponPurchaseDate.text = date

            // The date text is set on every card but made visible only in MY_COUPONS mode.
            when (couponsViewType) {
                CouponsViewModel.ViewType.MY_COUPONS -> {
                    couponPurchaseDate.isVisible = true
                }
                else -> {
                    couponPurchaseDate.isVisible = false
                }
            }
        }
    }

    /**
     * Unlike the performance holder, this one also shows a description and only parses the
     * purchase date in MY_COUPONS mode.
     */
    class PromotionalViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val titleView = view.findViewById<TextView>(com.alrajhitakaful.tarffag.R.id.titleView)!!
        private val descriptionView = view.findViewById<TextView>(com.alrajhitakaful.tarffag.R.id.descriptionView)!!
        private val priceView = view.findViewById<TextView>(com.alrajhitakaful.tarffag.R.id.priceView)!!
        private val logoView = view.findViewById<ImageView>(com.alrajhitakaful.tarffag.R.id.logoView)!!
        private val purchaseDateView = view.findViewById<TextView>(R.id.purchaseDateView)!!
        private val lockedView = view.findViewById<ImageView>(R.id.lockedView)!!
        private val expiredView = view.findViewById<View>(R.id.expiredView)!!
        private val redeemedView = view.findViewById<View>(R.id.redeemedView)!!

        fun bind(coupon: Coupon, couponsViewType: CouponsViewModel.ViewType) {
            titleView.text = coupon.title
            descriptionView.text = coupon.description
            priceView.text =
                itemView.context.getString(
                    R.string.coupon_cost_in_points,
                    coupon.price.toInt().toString()
                )
            Glide.with(itemView.context)
                .load(coupon.logoUrl)
                .apply(RequestOptions().transform(RoundedCorners(16)))
                .placeholder(R.drawable.ic_coupon_logo_placeholder)
                .signature(ObjectKey(coupon.offeringUpdateDate ?: ""))
                .into(logoView)

            lockedView.isVisible = coupon.isLocked
            if (coupon.isRedeemed) {
                redeemedView.isVisible = true
                expiredView.isVisible = false
            } else {
                redeemedView.isVisible = false
                expiredView.isVisible = coupon.isExpired
            }
            // Outside MY_COUPONS the date view is hidden without its text being reset.
            when (couponsViewType) {
                CouponsViewModel.ViewType.MY_COUPONS -> {
                    // Same trimming as in the performance card: text before the first '+', then
                    // before the first '.'.
                    val rawPurchaseDate =
                        coupon.purchasedDate.split("+").first().split(".").first()

                    val date = if (rawPurchaseDate.isNotEmpty() && rawPurchaseDate.isNotBlank()) {
                        // Zone suffix is dropped and the timestamp is read as UTC
                        val timeStamp = rawPurchaseDate + "Z"
                        TripUtils.getDateFromTimestamp(timeStamp)
                    } else {
                        ""
                    }

                    purchaseDateView.text = date
                    purchaseDateView.isVisible = true
                }
                else -> {
                    purchaseDateView.isVisible = false
                }
            }
        }
    }

    /**
     * Receives the coupon that was bound to the tapped card when its listener was set.
     */
    interface CouponClickListener {
        fun onCouponClicked(coupon: Coupon)
    }
}
