/*
 * Reply to ShopApi.getCheckoutInfo, carrying one order.
 */
package dotc.shop.sdk.http.dto;

import java.io.Serializable;

public class OrderResultDTO implements Serializable {
    public Order order;

    public class Order implements Serializable {

        public int financial_status;

        public String total_price;

        public long id;

        /**
         * True only when financial_status is 2; 0, 1 or any other value returns false.
         */
        public boolean isSuccess() {
            return financial_status == 2;
        }

    }

}
