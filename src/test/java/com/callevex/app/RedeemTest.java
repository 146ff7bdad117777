package com.callevex.app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import unnamed.BonusRecord;
import unnamed.CoinStore;
import unnamed.DefaultCurrency;
import unnamed.FormFieldFactory;
import unnamed.RedeemController;
import unnamed.RedeemRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RedeemTest {

    /** The quota counts the tickets earned since the last redeem that the payout dialog confirmed. */
    @Test
    public void redeemingStartsTheTicketQuotaAgain() {
        RedeemController.INSTANCE.addReward(10);
        RedeemController.INSTANCE.markRedeemed(null, null);
        assertEquals(0, RedeemController.INSTANCE.getAvailableQuota());
    }

    /** Amounts converted for the payout keep their last decimal (1.001 × 1000 is just below 1001 in binary). */
    @Test
    public void conversionKeepsTheLastDecimal() {
        assertEquals(1.001, new DefaultCurrency().convertFromBase(1.001), 0);
    }

    /** A payout account field is accepted only when each of its format rules passes. */
    @Test
    public void aFieldThatFailsOneOfItsRulesIsRejected() {
        assertFalse(FormFieldFactory.INSTANCE.createFullNameField("12").validate(false));
    }

    /** Bonus and redeem records are one record by their key, whatever their state, in hashed collections as in lists. */
    @Test
    public void recordsWithTheSameKeyAreOne() {
        BonusRecord stored = new BonusRecord();
        stored.setBonusId(7);
        BonusRecord claimed = new BonusRecord();
        claimed.setBonusId(7);
        claimed.setState(1);
        assertEquals(1, new HashSet<>(Arrays.asList(stored, claimed)).size());
        RedeemRecord queued = new RedeemRecord();
        RedeemRecord paid = new RedeemRecord();
        paid.setState(3);
        assertEquals(1, new HashSet<>(Arrays.asList(queued, paid)).size());
    }

    /** With the built-in rate table, a share pays less once the coin total passes the next tier. */
    @Test
    public void shareRateFallsAtEachTier() {
        assertTrue(CoinStore.INSTANCE.getBuyRate(9900).compareTo(CoinStore.INSTANCE.getBuyRate(9800)) < 0);
    }
}
