/*
 * Runs the fee calculation against a two-rule table written to disk before each test. It checks
 * the total, charged and merchant-discount amounts for each sale type. Each test builds an
 * ExitInfoRequest and passes it through calculate, which collects the listener's answer, and then
 * asserts on that answer.
 */
package com.meltevel.calccost.sdk;

import android.content.Context;

import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The stand-alone fee as ExitAffirmPresenter.countMoney asks for it, on rule data stored where
 * Download stores it.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculateMoneyTest {

    /**
     * Entry time in epoch seconds; exit times are built as IN plus minutes times 60.
     */
    private static final long IN = 1704067200L;
    /**
     * Garage 1, card type 4, car type 1: 15 free minutes, 5.00 for each started hour, at most 40.00 a
     * day; car type 2 in any garage and card type: 10.00 an hour with no cap.
     */
    private static final String RULES = "{\"rules\":["
            + "{\"garageId\":1,\"cardTypeId\":4,\"carTypeId\":1,\"facient\":{\"LOGIC\":\"Time\",\"iFreeTime\":15,\"iUnitTime\":60,\"dUnitPrice\":5.0,\"dDayMax\":40.0}},"
            + "{\"garageId\":0,\"cardTypeId\":0,\"carTypeId\":2,\"facient\":{\"LOGIC\":\"Time\",\"iFreeTime\":15,\"iUnitTime\":60,\"dUnitPrice\":10.0,\"dDayMax\":0}}]}";

    private Context context;
    private ExitInfoRequest result;
    /**
     * Set by onFailure and read after a lookup that should match no rule.
     */
    private Exception failure;

    /**
     * The rules file is written again before each test, so every test prices against the same
     * table.
     */
    @Before
    public void setUp() throws IOException {
        context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getApplicationInfo().dataDir, ".tenet-calc-cost");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, "rules.json"));
        out.write(RULES.getBytes("UTF-8"));
        out.close();
    }

    /**
     * Garage 1 and card type 4 select the first rule for car type 1. The stay runs from IN for the
     * given minutes, and saleType and saleValue carry the merchant discount.
     */
    private ExitInfoRequest calculate(long carTypeId, long minutes, int saleType, double saleValue) {
        ExitInfoRequest request = new ExitInfoRequest();
        request.setParkGarageId(1);
        request.setCardTypeId(4L);
        request.setCarTypeId(carTypeId);
        request.setInTime(IN);
        request.setOutTime(IN + minutes * 60);
        request.setSaleType(saleType);
        request.setSaleValue(saleValue);
        return calculate(request);
    }

    private ExitInfoRequest calculate(ExitInfoRequest request) {
        // Cleared first, so a call that never reaches onResult returns null rather than the
        // previous call's answer.
        result = null;
        // The answer is read as soon as the call returns, so these tests need calculateMoney to
        // invoke the listener before it returns.
        CalculateMoney.calculateMoney(request, context, new CalculateMoney.ChargeMoneyListener() {
            @Override
            public void onResult(ExitInfoRequest data) {
                result = data;
            }

            @Override
            public void onFailure(Exception e) {
                failure = e;
            }
        });
        return result;
    }

    @Test
    public void ruleIsFoundByGarageCardAndCarType() {
        // Car type 2 matches the catch-all rule: 150 minutes are three started hours at 10.00,
        // giving 30. Car type 3 matches no rule, so no result comes back and a failure is
        // reported.
        assertEquals(30, calculate(2, 150, 0, 0).getMoney(), 0);
        assertNull(calculate(3, 150, 0, 0));
        assertNotNull(failure);
    }

    @Test
    public void merchantFreeChargesNothing() {
        // 150 minutes at 5.00 per started hour cost 15; sale type 1 moves the whole 15 to the
        // merchant and charges 0.
        ExitInfoRequest info = calculate(1, 150, 1, 0);
        assertEquals(0, info.getChargeMoney(), 0);
        assertEquals(15, info.getShopSaleMoney(), 0);
    }

    @Test
    public void merchantMinutesArePricedOff() {
        // Sale type 2 takes 60 minutes off the stay. The remaining 90 minutes are two started
        // hours, so 10 is charged, and the hour taken off, 5, is the merchant's share.
        ExitInfoRequest info = calculate(1, 150, 2, 60);
        assertEquals(10, info.getChargeMoney(), 0);
        assertEquals(5, info.getShopSaleMoney(), 0);
    }

    @Test
    public void merchantMinutesCountFromTheCentralPayment() {
        ExitInfoRequest request = new ExitInfoRequest();
        request.setParkGarageId(1);
        request.setCardTypeId(4L);
        request.setCarTypeId(1);
        request.setInTime(IN);
        request.setOutTime(IN + 5 * 3600);
        request.setPayTime(IN + 3 * 3600);
        request.setOutDelay(15);
        request.setSaleType(2);
        request.setSaleValue(60);
        // Priced from payTime + outDelay + 60 minutes: 45 minutes left.
        assertEquals(5, calculate(request).getChargeMoney(), 0);
    }

    @Test
    public void theCentrallyPaidPeriodIsNotChargedAgain() {
        ExitInfoRequest request = new ExitInfoRequest();
        request.setParkGarageId(1);
        request.setCardTypeId(4L);
        request.setCarTypeId(1);
        request.setInTime(IN);
        request.setOutTime(IN + 5 * 3600);
        request.setPayTime(IN + 4 * 3600);
        // Priced from payTime: one started hour, not the five since entry.
        ExitInfoRequest info = calculate(request);
        assertEquals(5, info.getMoney(), 0);
        assertEquals(5, info.getChargeMoney(), 0);
    }

    @Test
    public void merchantAmountIsTakenOffDownToNothing() {
        // Sale type 3 subtracts a fixed amount from the 15: 4 leaves 11, and 20 stops at 0 instead
        // of going negative.
        assertEquals(11, calculate(1, 150, 3, 4).getChargeMoney(), 0);
        assertEquals(0, calculate(1, 150, 3, 20).getChargeMoney(), 0);
    }

    @Test
    public void merchantPercentIsTheShareCharged() {
        // Sale type 4 charges saleValue percent of the 15: 80 gives 12, and the remaining 3 is the
        // merchant's share.
        ExitInfoRequest info = calculate(1, 150, 4, 80);
        assertEquals(12, info.getChargeMoney(), 0);
        assertEquals(3, info.getShopSaleMoney(), 0);
    }
}
