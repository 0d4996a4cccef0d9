/*
 * Pairs the pay presenter, which builds a URL with or without plate/card data, with the view that
 * receives the finished URL.
 */
package com.meltevel.parkingmanagement.ui.pay;

import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.base.BaseView;

public class PayContact {

    interface Presenter extends BasePresenter {

        void getPayUrl();

        void getPayUrlPlate(String plate, String cardNo);
    }

    public interface View extends BaseView<Presenter> {

        void getPayUrlSuccess(String payUrl);
    }
}
