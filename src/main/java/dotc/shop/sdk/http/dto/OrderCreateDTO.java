/*
 * Reply to ShopApi.createOrder with the order id, a token, a web_url and optional error codes.
 */
package dotc.shop.sdk.http.dto;

import java.io.Serializable;
import java.util.List;

public class OrderCreateDTO implements Serializable {
    public String orderId;

    public String token;

    public String web_url;

    // 2100、2101: 邮政编码错误
    public List<Integer> error_code;

    /**
     * A null list gives false; otherwise any entry of 2100 or 2101 gives true, so [2000, 2101]
     * returns true and [2000] returns false.
     */
    public boolean isPostalCodeError() {
        if (error_code != null) {
            for (int code : error_code) {
                if (code == 2100 || code == 2101) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public String toString() {
        return "OrderCreateDTO{" +
                "orderId='" + orderId + '\'' +
                ", token='" + token + '\'' +
                ", web_url='" + web_url + '\'' +
                '}';
    }
}
