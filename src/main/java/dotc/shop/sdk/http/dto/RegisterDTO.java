/*
 * Plain fields; both stay null until something fills them.
 */
package dotc.shop.sdk.http.dto;

import java.io.Serializable;

/**
 * Reply to UserApi.register: the shop user's id and session token.
 */
public class RegisterDTO implements Serializable {
    public String uid;
    public String token;
}
