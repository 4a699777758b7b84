/*
 * Builds HamButton builders for a boom menu. Each builder takes its icon and label from two
 * parallel four-entry arrays, and two shared counters step through the arrays so that successive
 * builders cycle through the four menu entries.
 */
package net.cyvotor.app.utils

import android.graphics.Color

import com.nightonke.boommenu.BoomButtons.HamButton

import net.cyvotor.app.R

object BuilderManager {

    private var imageResourceIndex: Int = 0
    private var titleResourceIndex: Int = 0

    private val imageResources = intArrayOf(R.drawable.ic_action_qibla_compass, R.drawable.ic_action_calendar, R.drawable.ic_action_quran, R.drawable.ic_action_settings)

    private val titleResources = arrayOf("Qibla Compass", "Hijri Calendar", "Quran", "Settings")

    val instance = this
    /**
     * Each read makes a new builder and advances both counters together, so the nth read pairs
     * entry n mod 4 of each array. For example, the fifth read wraps back to the compass icon and
     * "Qibla Compass".
     */
    internal val hamButtonBuilderWithDifferentPieceColor: HamButton.Builder
        get() = HamButton.Builder()
                .normalImageRes(imageResource)
                .normalText(stringResource)
                .normalTextColor(Color.WHITE)
                .pieceColor(Color.WHITE)


    private val imageResource: Int
        get() {
            // Resets before indexing, so the index stays in 0..3. The post-increment returns the
            // current entry and then moves to the next one.
            if (imageResourceIndex >= imageResources.size) {
                imageResourceIndex = 0
            }
            return imageResources[imageResourceIndex++]
        }

    private val stringResource: String
        get() {
            if (titleResourceIndex >= titleResources.size) {
                titleResourceIndex = 0
            }
            return titleResources[titleResourceIndex++]
        }
}
