/*
 * Supplies a new view inflated from the banner layout with the banner's context; the null parent
 * leaves it unattached, so the caller must add it.
 */
package com.callevex.resea.banner

import android.view.LayoutInflater
import android.view.View

import com.bounty.wall.plus.rush.R

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class InflatedViewProvider(private val bannerView: BannerView) : Lambda<View>(0), Function0<View> {
    override fun invoke(): View =
        LayoutInflater.from(bannerView.getContext()).inflate(R.layout.fph_zq_cbcfd, null)
}
