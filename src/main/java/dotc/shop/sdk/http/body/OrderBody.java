/*
 * Request body for ShopApi.createOrder: the buyer's uid and email, shipping and billing addresses,
 * and line_items, each naming a variant id and a quantity.
 */
package dotc.shop.sdk.http.body;

import dotc.shop.sdk.http.dto.AddressDTO;
import dotc.shop.sdk.support.NoProguard;

import java.util.List;

public class OrderBody implements NoProguard {
    public String uid;
    public String email;
    public List<LineItem> line_items;
    public AddressDTO shipping_address;
    public AddressDTO billing_address;

    public static class LineItem {
        public String variant_id;
        public int quantity;

        public LineItem(String id, int num) {
            this.variant_id = id;
            this.quantity = num;
        }
    }
}
