/*
 * Declares the shop endpoints as a Retrofit interface that ShopHttpClient turns into a proxy
 * against its shop base URL. Each method returns an RxJava Observable, and Retrofit's RxJava2
 * adapter sends the request only when that Observable is subscribed. Most replies are wrapped in
 * BaseHttpResult, whose code and msg surround the typed data; uploadFile instead returns
 * FileUploadHttpResult. Every call is a POST that sends form fields, a body marked JsonBody, a
 * multipart part, or nothing at all.
 */
package dotc.shop.sdk.http;

import io.reactivex.Observable;
import okhttp3.MultipartBody;

import dotc.shop.sdk.http.core.JsonBody;
import dotc.shop.sdk.http.body.AlbumMakeBody;
import dotc.shop.sdk.http.body.OrderBody;
import dotc.shop.sdk.http.dto.AddressListDTO;
import dotc.shop.sdk.http.dto.AlbumInfoDTO;
import dotc.shop.sdk.http.dto.AlbumListDTO;
import dotc.shop.sdk.http.dto.AlbumMakeDTO;
import dotc.shop.sdk.http.dto.AlbumStylesDTO;
import dotc.shop.sdk.http.dto.BaseHttpResult;
import dotc.shop.sdk.http.dto.OrderCreateDTO;
import dotc.shop.sdk.http.dto.OrderInfoDTO;
import dotc.shop.sdk.http.dto.OrderResultDTO;
import dotc.shop.sdk.http.dto.OrderServiceDTO;
import dotc.shop.sdk.http.dto.OrdersListDTO;
import dotc.shop.sdk.http.dto.ProductInfoDTO;
import dotc.shop.sdk.http.dto.ProductListDTO;
import dotc.shop.sdk.http.httpresult.FileUploadHttpResult;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 相册和商品api
 */
public interface ShopApi {

    @FormUrlEncoded
    @POST("template/categoryList")
    Observable<BaseHttpResult<AlbumListDTO>> getAlbumList(@Field("category_id") int category_id);

    @JsonBody
    @POST("MakeAlbum/getAlbumData")
    Observable<BaseHttpResult<AlbumMakeDTO>> makeAlbum(@Body AlbumMakeBody body);

    @JsonBody
    @POST("order/create")
    Observable<BaseHttpResult<OrderCreateDTO>> createOrder(@Body OrderBody body);

    /**
     * Sends an empty POST; no argument narrows the list here.
     */
    @POST("product/lists")
    Observable<BaseHttpResult<ProductListDTO>> getProductList();

    @FormUrlEncoded
    @POST("template/templateInfo")
    Observable<BaseHttpResult<AlbumInfoDTO>> getTemplateInfo(@Field("template_id") String id);

    /**
     * album_merge_id has the same field name as the id that makeAlbum returns in AlbumMakeDTO.
     */
    @FormUrlEncoded
    @POST("order/checkoutInfo")
    Observable<BaseHttpResult<OrderResultDTO>> getCheckoutInfo(@Field("checkout_token") String checkout_token,
                                                        @Field("album_merge_id") int album_merge_id);

    @FormUrlEncoded
    @POST
    Observable<BaseHttpResult<OrderServiceDTO>> postOrderService(@Url String url,
                                                          @Field("content") String content,
                                                          @Field("email") String email,
                                                          @Field("orderId") String orderId);

    /**
     * The ids and the token travel in the query string, and only the file goes in the multipart
     * body; the reply is not wrapped in BaseHttpResult.
     */
    @Multipart
    @POST("fileupload/upload")
    Observable<FileUploadHttpResult> uploadFile(@Query("uid") String uid, @Query("token") String token,
                                         @Query("app_id") String appid, @Query("prd_id") String prdid,
                                         @Part MultipartBody.Part file);

    @POST("template/category")
    Observable<BaseHttpResult<AlbumStylesDTO>> getAlbumStyles();

    @FormUrlEncoded
    @POST("order/getOrderInfo")
    Observable<BaseHttpResult<OrderInfoDTO>> getOrderInfo(@Field("order_id") String orderId);

    @POST("order/lists")
    Observable<BaseHttpResult<OrdersListDTO>> getOrdersList();

    @FormUrlEncoded
    @POST("product/getProductInfo")
    Observable<BaseHttpResult<ProductInfoDTO>> getProductInfo(@Field("product_id") String productId);

    /**
     * Asks for addresses by address_id, yet the reply is the list type AddressListDTO.
     */
    @FormUrlEncoded
    @POST("address/get")
    Observable<BaseHttpResult<AddressListDTO>> getAddress(@Field("address_id") String addresdId);
}
