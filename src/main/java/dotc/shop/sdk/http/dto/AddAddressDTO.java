/*
 * Reply carrying one AddressDTO together with the owner's uid.
 */
package dotc.shop.sdk.http.dto;

import java.io.Serializable;

public class AddAddressDTO implements Serializable {
    public int uid;
    public AddressDTO address;
}
