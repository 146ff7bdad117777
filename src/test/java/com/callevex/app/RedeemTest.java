package com.callevex.app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import unnamed.BonusRecord;
import unnamed.DefaultCurrency;
import unnamed.FormFieldFactory;
import unnamed.RedeemController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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

    /** A bonus record is one record by its id, whatever its state, in hashed collections as in lists. */
    @Test
    public void bonusRecordsWithTheSameIdAreOne() {
        BonusRecord stored = new BonusRecord();
        stored.setBonusId(7);
        BonusRecord claimed = new BonusRecord();
        claimed.setBonusId(7);
        claimed.setState(1);
        assertEquals(1, new HashSet<>(Arrays.asList(stored, claimed)).size());
    }
}
