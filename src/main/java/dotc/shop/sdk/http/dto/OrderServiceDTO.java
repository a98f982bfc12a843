/*
 * Reply to ShopApi.postOrderService, holding only a state string.
 */
package dotc.shop.sdk.http.dto;

import java.io.Serializable;

public class OrderServiceDTO implements Serializable {

    public String state;
}
