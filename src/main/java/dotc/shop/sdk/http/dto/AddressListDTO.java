/*
 * Reply to ShopApi.getAddress: uid, email and a list of AddressDTO.
 */
package dotc.shop.sdk.http.dto;

import java.io.Serializable;
import java.util.List;

public class AddressListDTO implements Serializable {
    public int uid;
    public String email;
    public List<AddressDTO> address;
}
