/*
 * Orders Offer lists by weighted random draws. weightedShuffle repeatedly picks one remaining
 * offer with a chance proportional to its weight: updateTime by default, or duration when asked.
 * balancedSelect splits offers by isTrackingIdEmpty and computes how many offers should lead from
 * that first group. It then builds the result from weightedShuffle calls on the groups,
 * overwriting duration on some of the caller's Offer objects. formatItemList renders offer ids for
 * debug logs only when Logger4 is enabled.
 */
package unnamed

import kotlin.math.sqrt
import kotlin.random.Random

/**
 * Returns the first value of the pair that parseOpenState builds from the info config, with log
 * passed through.
 */
fun enableLogging(log: Boolean = true): Boolean =
    (OpenStateParser.parseOpenState(
        FeedbackMailer.getInfoConfig(),
        StringCipher.decrypt(""),
        true,
        StringCipher.decrypt(""),
        log
    ).first)

/**
 * Copies data so the caller's list is not reordered. Each round sums the weights and draws a
 * target below the total. Example: weights 3 and 1 give a total of 4; targets 0 to 2 pick the
 * first offer and 3 picks the second.
 */
fun weightedShuffle(data: MutableList<Offer>, sortByAppWeight: Boolean = false): MutableList<Offer> {
    val result = mutableListOf<Offer>()
    val sacs = mutableListOf<Offer>()
    sacs.addAll(data)

    // Zero or one offer is returned as is, without reading any weight.
    if (sacs.size <= 1) {
        result.addAll(sacs)
    } else {
        while (sacs.size > 0) {
            val logName = StringBuilder(StringCipher.decrypt(""))
            var allWeights = 0L
            for (sac in sacs) {
                allWeights += if (sortByAppWeight) sac.duration else sac.updateTime
                logName.append(StringCipher.decrypt("") + sac.offerId + StringCipher.decrypt("") + (if (sortByAppWeight) sac.duration else sac.updateTime) + "")
            }

            // Once the remaining weights sum to zero the loop stops, so leftover zero-weight
            // offers are not added and the result can be shorter than data. A negative total makes
            // Random.nextLong throw.
            if (allWeights == 0L) break

            val targetW = Random.nextLong(allWeights)
            var selectedApp: Offer? = null
            var asw = 0L

            // iterate over a copy, picked items are removed from sacs
            for (selected in sacs.toTypedArray()) {
                val ao = if (sortByAppWeight) selected.duration else selected.updateTime
                asw += ao

                // Picks the first offer whose cumulative weight exceeds the target; selectedApp
                // blocks further picks in this round.
                if (selectedApp == null && targetW < asw) {
                    result.add(selected)
                    sacs.remove(selected)
                    LogUtil.logDebug(StringCipher.decrypt(""), StringCipher.decrypt("") + allWeights + StringCipher.decrypt("") + targetW + StringCipher.decrypt("") + selected.offerId + "," + logName + "]")
                    selectedApp = selected
                }
            }
        }
    }
    LogUtil.logDebug(StringCipher.decrypt(""), StringCipher.decrypt("") + result.size + StringCipher.decrypt(""))
    return result
}

fun balancedSelect(data: MutableList<Offer>): MutableList<Offer> {
    val result = mutableListOf<Offer>()
    var ok = false
    val sac = mutableListOf<Offer>()
    sac.addAll(data)

    if (sac.isNotEmpty()) {
        if (sac.size <= 1) {
            if (Logger4.isEnabled()) {
                LogUtil.logDebugParts(
                    StringCipher.decrypt(""), StringCipher.decrypt(""),
                    StringCipher.decrypt(""), StringCipher.decrypt("")
                )
            }
            result.clear()
            result.addAll(sac)
        } else {
            val priSac = mutableListOf<Offer>()
            val secSac = mutableListOf<Offer>()
            for (value in sac) {
                if (value.isTrackingIdEmpty) {
                    priSac.add(value)
                } else {
                    secSac.add(value)
                }
            }
            // These constants define a downward parabola in the group-1 count x: count = wn·x² +
            // (j − e·round)·x + round, with round = 4/(3 − M) and M = max(total, 4). The floor of
            // 4 keeps M away from 3, where the denominator would be zero.
            val sTotalOfAddsCount: Double = sac.size * 1.0
            val sGroup1Count: Double = priSac.size * 1.0
            val g = 2.0
            val e = 1.5
            val m = 0.5
            val round = g / (e - Math.max(sTotalOfAddsCount, 4.0) * m)
            val j = 2.0
            val wn = m * round
            // n is the parabola's vertex, which works out to M/2; capping x at n keeps the count
            // from falling as group 1 grows. Example: total 10 gives n = 5, and group-1 sizes 0, 1
            // and 5 or more give counts −1, 2 and 7.
            val n = (j - (e * round)) / wn / -2.0
            val countOfAdsToShowFrom1Group = Math.round(
                (Math.pow(Math.min(sGroup1Count, n), j) * wn) + (Math.min(sGroup1Count, n) * (j - (e * round))) + round
            ).toInt()

            if (Logger4.isEnabled()) {
                LogUtil.logDebugParts(
                    StringCipher.decrypt(""), StringCipher.decrypt(""),
                    StringCipher.decrypt("")
                            + sTotalOfAddsCount
                            + StringCipher.decrypt("")
                            + sGroup1Count
                            + StringCipher.decrypt("")
                            + round + StringCipher.decrypt("") + wn + StringCipher.decrypt("")
                            + (j - (e * round)) + StringCipher.decrypt("") + n + StringCipher.decrypt("")
                            + countOfAdsToShowFrom1Group
                )
            }
            // With no group-1 offers, or a count that is not positive, the whole list falls back
            // to one plain weighted shuffle and the final log is skipped.
            if (sGroup1Count <= 0.0 || sTotalOfAddsCount <= 0.0 || countOfAdsToShowFrom1Group <= 0) {
                if (Logger4.isEnabled()) {
                    LogUtil.logDebugParts(
                        StringCipher.decrypt(""), StringCipher.decrypt(""),
                        StringCipher.decrypt("")
                    )
                }
                return weightedShuffle(sac)
            } else {
                if (Logger4.isEnabled()) {
                    val r = weightedShuffle(sac)
                    LogUtil.logDebugParts(
                        StringCipher.decrypt(""), StringCipher.decrypt(""),
                        StringCipher.decrypt("") + formatItemList(r)
                    )
                    LogUtil.logDebugParts(
                        StringCipher.decrypt(""), StringCipher.decrypt(""),
                        StringCipher.decrypt("") + formatItemList(priSac)
                    )
                    LogUtil.logDebugParts(
                        StringCipher.decrypt(""), StringCipher.decrypt(""),
                        StringCipher.decrypt("")
                    )
                }
                // Group 1 is too small to fill the lead, so the first diff offers of the shuffled
                // second group join it. That combined set is then reordered by duration, set to
                // the square root of updateTime, and the rest of the second group follows.
                // Example: total 10 with group-1 size 1 gives count 2 and diff 1.
                if (sGroup1Count < countOfAdsToShowFrom1Group) {
                    val diff = (countOfAdsToShowFrom1Group - sGroup1Count).toInt()
                    val r = weightedShuffle(secSac)
                    val g1 = mutableListOf<Offer>()
                    val g2 = mutableListOf<Offer>()
                    g1.addAll(r.take(diff))
                    g2.addAll(r.drop(diff))
                    val precalc = priSac + g1
                    val rawPre = mutableListOf<Offer>()
                    for (app in precalc) {
                        // Writes to the shared Offer objects, so callers see the changed duration.
                        app.duration = sqrt(app.updateTime.toDouble()).toLong()
                        rawPre.add(app)
                    }
                    val precalcShuffle = weightedShuffle(rawPre, true)
                    result.clear()
                    result.addAll(precalcShuffle)
                    result.addAll(g2)
                    if (Logger4.isEnabled()) {
                        LogUtil.logDebugParts(
                            StringCipher.decrypt(""), StringCipher.decrypt(""),
                            StringCipher.decrypt("") + diff + StringCipher.decrypt(""),
                            StringCipher.decrypt("") + formatItemList(priSac),
                            StringCipher.decrypt("") + formatItemList(r),
                            StringCipher.decrypt("") + formatItemList(g1),
                            StringCipher.decrypt("") + formatItemList(precalcShuffle),
                            StringCipher.decrypt("") + formatItemList(result)
                        )
                    }
                } else {
                    // Group 1 fills the lead: the first count of its shuffled offers go first, and
                    // any surplus is mixed with the whole second group in one more weighted
                    // shuffle that forms the tail.
                    val diff = sGroup1Count - countOfAdsToShowFrom1Group
                    val shuffledSecSac = weightedShuffle(priSac)
                    val g1 = mutableListOf<Offer>()
                    g1.addAll(if (diff > 0) shuffledSecSac.take(countOfAdsToShowFrom1Group) else shuffledSecSac)
                    val others = mutableListOf<Offer>()
                    others.addAll(
                        if (diff > 0) shuffledSecSac.drop(countOfAdsToShowFrom1Group)
                        else mutableListOf<Offer>()
                    )
                    for (value in others) value.duration = value.updateTime
                    others.addAll(secSac)
                    val g2 = weightedShuffle(others)
                    result.clear()
                    result.addAll(g1)
                    result.addAll(g2)
                    if (Logger4.isEnabled()) LogUtil.logDebugParts(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt("") + diff + StringCipher.decrypt(""),
                        StringCipher.decrypt("") + formatItemList(shuffledSecSac),
                        StringCipher.decrypt("") + formatItemList(g1),
                        StringCipher.decrypt("") + formatItemList(g2),
                        StringCipher.decrypt("") + formatItemList(result)
                    )
                }
            }
            if (Logger4.isEnabled()) {
                LogUtil.logDebugParts(
                    StringCipher.decrypt(""), StringCipher.decrypt(""),
                    StringCipher.decrypt("")
                )
            }
            ok = true
        }
    }

    if (ok && Logger4.isEnabled()) {
        LogUtil.logDebug(StringCipher.decrypt(""), StringCipher.decrypt("") + formatItemList(result))
    }
    return result
}

/**
 * Returns an empty string when Logger4 is disabled. Otherwise it joins offer ids with commas,
 * drops the last character when the text ends with the decrypted suffix string, and wraps the
 * result in brackets.
 */
fun formatItemList(data: MutableList<Offer>): String {
    var r = ""
    if (Logger4.isEnabled()) {
        val sb = StringBuilder()
        for (value in data) {
            sb.append("${value.offerId},")
        }
        r = sb.toString()
        if (r.endsWith(StringCipher.decrypt(""))) {
            r = r.substring(0, r.length - 1)
        }
        r = "[$r]"
    }
    return r
}
