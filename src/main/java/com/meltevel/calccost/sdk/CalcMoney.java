/*
 * Static entry point that runs a cost calculation on Android. Each call builds a new CalcImpl,
 * backed by a dex-loading logic container and an ApplicationInfo that reports the app's data
 * directory, and passes every argument through unchanged. calc returns only the REAL amount from
 * the resulting MoneyMap, while calculate returns the whole map.
 */
package com.meltevel.calccost.sdk;

import android.content.Context;

import com.meltevel.calccost.core.ApplicationInfo;
import com.meltevel.calccost.core.Calc;
import com.meltevel.calccost.core.CalcImpl;
import com.meltevel.calccost.core.LogicContainer;
import com.meltevel.calccost.core.MoneyMap;
import com.meltevel.calccost.core.MoneyType;

public class CalcMoney {

  public static double calc(Long parkGarageId, Integer cardTypeId,
                            Long carTypeId, Long mainInDate, Long mainOutDate, Long secondInDate,
                            Long secondOutDate, String holiday, Context context) throws Exception {
    MoneyMap moneyMap = calculate(parkGarageId, cardTypeId, carTypeId,
            mainInDate, mainOutDate, secondInDate, secondOutDate, holiday,
            context);
    return moneyMap.get(MoneyType.REAL);
  }

  public static MoneyMap calculate(Long parkGarageId, Integer cardTypeId,
                                   Long carTypeId, Long mainInDate, Long mainOutDate, Long secondInDate,
                                   Long secondOutDate, String holiday, Context context) throws Exception {
    return getCalcImpl(context).calculate(parkGarageId, cardTypeId, carTypeId,
            mainInDate, mainOutDate, secondInDate, secondOutDate, holiday);
  }

  /**
   * A new container and CalcImpl are built on every call, so no state carries over between
   * calculations.
   */
  private static Calc getCalcImpl(final Context context) {
    LogicContainer logicContainer = new LogicContainer4AndroidImpl();
    return new CalcImpl(logicContainer, new ApplicationInfo() {
      @Override
      public String getApplicationPath() {
        // The data directory is read from the captured Context each time the path is asked for.
        return context.getApplicationInfo().dataDir;
      }
    });
  }
}
