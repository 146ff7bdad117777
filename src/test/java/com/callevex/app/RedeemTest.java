package com.callevex.app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.RedeemController;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RedeemTest {

    /** The quota counts the tickets earned since the last redeem that the payout dialog confirmed. */
    @Test
    public void redeemingStartsTheTicketQuotaAgain() {
        RedeemController.INSTANCE.addReward(10);
        RedeemController.INSTANCE.markRedeemed(null, null);
        assertEquals(0, RedeemController.INSTANCE.getAvailableQuota());
    }
}
