/*
 * Supplies the banner's ViewPager by finding view_pager under BannerView.getRootOf; the cast
 * throws if that id is missing or another view type.
 */
package com.callevex.resea.banner

import android.view.View

import androidx.viewpager.widget.ViewPager

import com.bounty.wall.plus.rush.R

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ViewPagerProvider(private val bannerView: BannerView) : Lambda<ViewPager>(0), Function0<ViewPager> {
    override fun invoke(): ViewPager = BannerView.getRootOf(bannerView).findViewById<View>(R.id.view_pager) as ViewPager
}
