package com.example.gvsdk;


import com.lannovio.core.entity.CardInfo;
import com.lannovio.core.entity.ObuSysInfo;
import com.lannovio.core.entity.TransInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import etc.genvict.lib.M910bLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The ETC SDK as ETCPayConsume drives it: EtcConsume's scan and debit on the M700's built-in
 * reader.
 */
@RunWith(RobolectricTestRunner.class)
public class EtcConsumeTest {

    @Before
    public void setUp() {
        ShadowBuild.setModel("M700");
        EtcConsume.getInstance().initSdk(RuntimeEnvironment.getApplication());
    }

    @Test
    public void readingTheObuGivesTheCardNumberPlateAndBalance() throws Exception {
        CardInfo card = checkObu();

        assertEquals(M910bLib.CARD_ID, card.getCardId());
        assertEquals(M910bLib.PLATE, card.getLicencePlateNum());
        assertEquals(M910bLib.balance, card.getCardBalance());
    }

    @Test
    public void debitLowersTheBalanceByItsAmountAndReturnsTheTransaction() throws Exception {
        int before = checkObu().getCardBalance();

        Reply<Integer, TransInfo> reply = new Reply<>();
        EtcConsume.getInstance().consume(M910bLib.PLATE, 1250, reply);
        TransInfo trans = reply.await().data;

        assertEquals(1250, trans.getPayMoney());
        assertEquals(before - 1250, trans.getCardBalance());
        assertEquals(8, trans.getTac().length());
        assertEquals(before - 1250, checkObu().getCardBalance());
    }

    @Test
    public void debitOfAnotherPlateIsRefused() throws Exception {
        int before = checkObu().getCardBalance();

        Reply<Integer, TransInfo> reply = new Reply<>();
        EtcConsume.getInstance().consume("京B54321", 1250, reply);

        assertEquals(Integer.valueOf(EtcConsume.EtcCallBack.ETC_ERROR_PLATENUM), reply.await().errorCode);
        assertNull(reply.data);
        assertEquals(before, checkObu().getCardBalance());
    }

    private static CardInfo checkObu() throws InterruptedException {
        Reply<ObuSysInfo, CardInfo> reply = new Reply<>();
        EtcConsume.getInstance().checkObu(reply);
        return reply.await().data;
    }

    /**
     * Waits for the callback, which EtcConsume calls on its worker thread.
     */
    private static class Reply<V, T> implements EtcConsume.EtcCallBack<V, T> {
        private final CountDownLatch done = new CountDownLatch(1);
        private T data;
        private Integer errorCode;

        @Override
        public void onConsumeSuccess(V result, T data) {
            this.data = data;
            done.countDown();
        }

        @Override
        public void onConsumeFailur(int errorCode, String errorMsg) {
            this.errorCode = errorCode;
            done.countDown();
        }

        Reply<V, T> await() throws InterruptedException {
            assertTrue(done.await(30, TimeUnit.SECONDS));
            return this;
        }
    }
}
