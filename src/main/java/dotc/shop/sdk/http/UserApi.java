/*
 * Declares the user endpoints, register and verifyToken, on the Retrofit client that
 * ShopHttpClient builds from the CPP base URL; replies come wrapped in BaseHttpResult.
 */
package dotc.shop.sdk.http;

import io.reactivex.Observable;

import dotc.shop.sdk.http.core.JsonBody;
import dotc.shop.sdk.http.body.RegisterBody;
import dotc.shop.sdk.http.dto.BaseHttpResult;
import dotc.shop.sdk.http.dto.RegisterDTO;
import dotc.shop.sdk.http.dto.VerifyTokenDTO;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 *  用户相关api
 */
public interface UserApi {

    @JsonBody
    @POST("v3/user/register")
    Observable<BaseHttpResult<RegisterDTO>> register(@Body RegisterBody body);


    /**
     * uid and token go as form fields, and the reply carries an expiry time and a new token.
     */
    @FormUrlEncoded
    @POST("v1/user/verify_token")
    Observable<BaseHttpResult<VerifyTokenDTO>> verifyToken(@Field("uid") String uid, @Field("token") String token);
}
