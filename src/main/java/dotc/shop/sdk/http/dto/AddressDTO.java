/*
 * Plain public fields with no checks. Serializable, so a whole address can be put into an Intent
 * or a Bundle.
 */
package dotc.shop.sdk.http.dto;

import java.io.Serializable;

/**
 * A postal address; state is a CountryStateBean.State code.
 */
public class AddressDTO implements Serializable {
    public String id;
    public String name;
    public String phone;
    public String address1;
    public String address2;
    public String city;
    public String state;
    public String zip;
    public String country;
}
