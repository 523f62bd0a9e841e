/*
 * Shows one row per score category, each with a localized title, a number and a color. Every row
 * draws on the same trip score data. The adapter hands each row the shared ScoreItemView and
 * ScoreRanges. The private view holder then picks the count for its category, writes it as text
 * and colors both the number and an optional progress bar. The color comes from getScoreColor over
 * the good, average and bad ranges, resolved through ContextCompat against MyApp.context.
 */
package com.veldevan.viper.features.log_book

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.veldevan.viper.R
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.features.log_book.models.ScoreCategory
import com.veldevan.viper.features.trip_details.model.ScoreItemView
import com.veldevan.viper.model.rating.ScoreRanges
import com.veldevan.viper.utils.getScoreColor

/**
 * Items fix the row count and order; scoreItemView and range are the same for every row, so only
 * the category differs between positions.
 */
class ScoreCategoriesListAdapter(
    private val items: List<ScoreCategory>,
    private val scoreItemView: ScoreItemView,
    private val range: ScoreRanges
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ScoreCategoryViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ScoreCategoryViewHolder) {
            val category = items[position]
            holder.bind(category, scoreItemView, range)
        }
    }

    override fun getItemCount() = items.size

    /**
     * The title and the indicator container are looked up once per inflated row; the bar and score
     * label inside the indicator are looked up again on each bind.
     */
    private class ScoreCategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val scoreCategoryTitle: TextView = view.findViewById(R.id.categoryTitle)
        private val scoreCategoryIndicator: View = view.findViewById(R.id.categoryProgressIndicator)
        fun bind(scoreCategory: ScoreCategory, scoreItemView: ScoreItemView, range: ScoreRanges) {
            // Declared nullable so that a missing progressBar id only skips the tint below; this
            // adapter sets no progress value on the bar.
            val scoreCategoryProgressBar: ProgressBar? = scoreCategoryIndicator.findViewById(R.id.progressBar)
            val scoreCategoryScore = scoreCategoryIndicator.findViewById<TextView>(R.id.scoreLabel)
            // The when is an expression without else, so Kotlin requires it to cover every
            // ScoreCategory; each branch sets the title and number text and yields that count's
            // color.
            val color = when (scoreCategory) {
                ScoreCategory.DISTRACTED_DRIVING -> {
                    scoreCategoryTitle.text = MyApp.context.getText(R.string.distracted_driving)
                    scoreCategoryScore.text =
                        scoreItemView.distractedDrivingExceptionCount.toString()
                    getItemColor(scoreItemView.distractedDrivingExceptionCount, range)
                }
                ScoreCategory.BRAKING -> {
                    scoreCategoryTitle.text = MyApp.context.getText(R.string.braking)
                    scoreCategoryScore.text = scoreItemView.brakingExceptionCount.toString()
                    getItemColor(scoreItemView.brakingExceptionCount, range)
                }
                ScoreCategory.SPEEDING -> {
                    scoreCategoryTitle.text = MyApp.context.getText(R.string.speeding)
                    scoreCategoryScore.text = scoreItemView.speedingExceptionCount.toString()
                    getItemColor(scoreItemView.speedingExceptionCount, range)
                }
                ScoreCategory.ACCELERATION -> {
                    scoreCategoryTitle.text = MyApp.context.getText(R.string.acceleration)
                    scoreCategoryScore.text = scoreItemView.accelerationExceptionCount.toString()
                    getItemColor(scoreItemView.accelerationExceptionCount, range)
                }
                ScoreCategory.CORNERING -> {
                    scoreCategoryTitle.text = MyApp.context.getText(R.string.cornering)
                    scoreCategoryScore.text = scoreItemView.corneringExceptionCount.toString()
                    getItemColor(scoreItemView.corneringExceptionCount, range)
                }
                ScoreCategory.DISTANCE -> {
                    scoreCategoryTitle.text = MyApp.context.getText(R.string.distance)
                    scoreCategoryScore.text =
                        scoreItemView.distance.toString()
                    getItemColor(scoreItemView.distance, range)
                }
                ScoreCategory.TIME_OF_DAY -> {
                    scoreCategoryTitle.text = MyApp.context.getText(R.string.time_of_day)
                    scoreCategoryScore.text = scoreItemView.timeOfDayCount.toString()
                    getItemColor(scoreItemView.timeOfDayCount, range)
                }
            }
            // One color goes to both the number and the bar tint, so the two always match within a
            // row.
            scoreCategoryScore.setTextColor(color)
            scoreCategoryProgressBar?.progressTintList = ColorStateList.valueOf(color)
        }

        /**
         * Builds inclusive IntRanges from each range's from and to, for example good.from 0 and
         * good.to 2 give 0..2. It then turns the resource id picked by getScoreColor into a color
         * int.
         */
        private fun getItemColor(
            score: Int,
            scoreRanges: ScoreRanges
        ): Int {
            return ContextCompat.getColor(
                MyApp.context,
                getScoreColor(
                    score,
                    (scoreRanges.good.from..scoreRanges.good.to),
                    (scoreRanges.average.from..scoreRanges.average.to),
                    (scoreRanges.bad.from..scoreRanges.bad.to)
                )
            )
        }

        companion object {
            fun create(parent: ViewGroup): ScoreCategoryViewHolder {
                // attachToRoot is false because RecyclerView adds the row itself; parent is still
                // passed so the root's layout params are honored.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_score_category, parent, false)
                return ScoreCategoryViewHolder(view)
            }
        }
    }
}
