/*
 * Supplies the banner's indicator container by finding ll_indicator under the root that
 * BannerView.getRootOf returns; the cast throws if that id is missing or another view type.
 */
package com.callevex.resea.banner

import android.view.View

import androidx.appcompat.widget.LinearLayoutCompat

import com.bounty.wall.plus.rush.R

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class IndicatorProvider(private val bannerView: BannerView) : Lambda<LinearLayoutCompat>(0), Function0<LinearLayoutCompat> {
    override fun invoke(): LinearLayoutCompat = BannerView.getRootOf(bannerView).findViewById<View>(R.id.ll_indicator) as LinearLayoutCompat
}
