/*
 * Reply to ShopApi.getOrdersList: the orders, and a count that is read separately from the list's
 * size.
 */
package dotc.shop.sdk.http.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class OrdersListDTO implements Serializable {
    public ArrayList<Order> orders;
    public int count;

    /**
     * Same fields as OrderInfoDTO.Order, without the delivery and payment blocks.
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
    }

}
