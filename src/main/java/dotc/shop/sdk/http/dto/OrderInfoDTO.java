/*
 * Reply to ShopApi.getOrderInfo: uid, email and one Order whose fields match OrdersListDTO.Order,
 * plus delivery and payment details.
 */
package dotc.shop.sdk.http.dto;

import java.io.Serializable;

public class OrderInfoDTO implements Serializable {
    public String uid;
    public String email;
    public Order order;

    /**
     * This is a non-static inner class, as are the nested DeliveryInfo and PaymentInfo. Prices and
     * totals are doubles, while page and album counts are ints.
     */
    public class Order implements Serializable {
        public String orderId;
        public String orderName;
        public int orderState;
        public String orderNumber;
        public double orderPrice;
        public double orderShipping;
        public double orderTotal;
        public String albumImg;
        public String albumSize;
        public int pageCount;
        public double pageTotal;
        public int albumCount;

        /**
         * Each block stays null if the reply has no such object.
         */
        public DeliveryInfo deliveryInfo;
        public PaymentInfo paymentInfo;

        public class PaymentInfo implements Serializable {
            public String billAddress;
            public String method;
        }

        public class DeliveryInfo implements Serializable {
            public String option;
            public String number;
            public String address;
            public String name;
            public String phone;
        }
    }
}
