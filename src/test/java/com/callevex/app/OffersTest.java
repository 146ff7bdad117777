package com.callevex.app;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.bounty.wall.plus.rush.R;
import com.bounty.wall.plus.rush.AppStart;
import com.callevex.app.banner.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.BannerEntry;
import unnamed.HttpReporter;
import unnamed.Offer;
import unnamed.OfferSource;
import unnamed.WeightedOrderKt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The offer list's order and the offer banner on top of it. */
@RunWith(RobolectricTestRunner.class)
public class OffersTest {

    private static Offer offer(int id, String trackingId, long weight) {
        Offer offer = new Offer(id);
        offer.setTrackingId(trackingId);
        offer.setUpdateTime(weight);
        return offer;
    }

    /** After the user swipes the banner, the next automatic turn goes on from the page the user chose. */
    @Test
    public void bannerTurnsOnFromTheSwipedPage() {
        AppStart.deviceUp();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerView banner = new BannerView(activity, null);
        List<BannerEntry> entries = new ArrayList<>();
        for (int id = 1; id <= 3; id++) entries.add(new BannerEntry(offer(id, "", 1)));
        banner.setEntries$app(entries);
        ViewPager pager = banner.findViewById(R.id.view_pager);

        pager.setCurrentItem(5);
        banner.autoScroll();
        assertEquals(6, pager.getCurrentItem());
    }

    /** A banner shown before it has entries lets its timer pass without failing on the timer's thread. */
    @Test
    public void bannerWithoutEntriesWaitsOnItsTimer() throws InterruptedException {
        AppStart.deviceUp();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Throwable> failures = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failures.add(e));
        try {
            activity.setContentView(new BannerView(activity, null));
            Thread.sleep(4500);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        assertEquals(new ArrayList<Throwable>(), failures);
    }

    /**
     * The offers without a tracking id come first in a weighted draw; when the tracked offers that would fill their share
     * all weigh nothing, the draw drops them and the list is built from what is left.
     */
    @Test
    public void orderSurvivesTrackedOffersThatWeighNothing() {
        Offer untracked = offer(1, "", 4);
        List<Offer> offers = new ArrayList<>(Arrays.asList(untracked, offer(2, "t", 0), offer(3, "t", 0), offer(4, "t", 0)));
        assertEquals(Arrays.asList(untracked), WeightedOrderKt.balancedSelect(offers));
    }

    /** An offer request that fails before it is sent still reaches the offer list, which stops loading. */
    @Test
    public void offerRequestThatFailsToBuildEndsTheLoading() throws InterruptedException {
        AppStart.deviceUp();
        OfferSource.INSTANCE.setLoading(true);
        new HttpReporter(RuntimeEnvironment.getApplication()).setUrl("http://localhost/").setListener(OfferSource.INSTANCE.getCallback());
        for (int waited = 0; OfferSource.INSTANCE.getLoading() && waited < 5000; waited += 50) Thread.sleep(50);
        assertFalse(OfferSource.INSTANCE.getLoading());
    }
}
