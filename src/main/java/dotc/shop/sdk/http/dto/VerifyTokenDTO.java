/*
 * Reply to UserApi.verifyToken: a new token and its expire_time as a long.
 */
package dotc.shop.sdk.http.dto;

import java.io.Serializable;

public class VerifyTokenDTO implements Serializable {
    public long expire_time;
    public String new_token;
}
