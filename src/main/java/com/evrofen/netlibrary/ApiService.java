/*
 * Retrofit interface of the server's routes; each method returns an RxJava Observable that
 * performs the request when subscribed. It is package-private, so only code in
 * com.evrofen.netlibrary can use it directly. Form-encoded POSTs carry @Field values in the body,
 * and GETs pass filters as @Query values.
 */
package com.evrofen.netlibrary;

import com.evrofen.netlibrary.model.Address;
import com.evrofen.netlibrary.model.Coupon;
import com.evrofen.netlibrary.model.Me;
import com.evrofen.netlibrary.model.NewCentreData;
import com.evrofen.netlibrary.model.dinner.AllCollectionData;
import com.evrofen.netlibrary.model.dinner.AllShops;
import com.evrofen.netlibrary.model.dinner.BannerData;
import com.evrofen.netlibrary.model.dinner.Collection;
import com.evrofen.netlibrary.model.dinner.CtComment;
import com.evrofen.netlibrary.model.dinner.Order;
import com.evrofen.netlibrary.model.dinner.OrderDetail;
import com.evrofen.netlibrary.model.dinner.OrderListData;
import com.evrofen.netlibrary.model.dinner.Px;
import com.evrofen.netlibrary.model.dinner.RecommendShops;
import com.evrofen.netlibrary.model.dinner.ShopDet;

import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The server's routes, relative to the base URL.
 */
interface ApiService {
    @GET("user")
    Observable<Me> getUser();

    @FormUrlEncoded
    @POST("login")
    Observable<Me> login(@Field("username") String username, @Field("password") String password);

    @FormUrlEncoded
    @POST("user/name")
    Observable<Me> saveName(@Field("name") String name);

    @GET("merchants")
    Observable<AllShops> merchants(@Query("category") String category, @Query("district") String district,
                                   @Query("sort") String sort, @Query("key") String key);

    @GET
    Observable<AllShops> merchantsAt(@Url String url);

    @GET("merchants/recommended")
    Observable<List<RecommendShops>> recommended();

    @GET("merchants/filters")
    Observable<List<Px>> filters();

    @GET("merchants/{id}")
    Observable<ShopDet> merchant(@Path("id") int id);

    @GET("merchants/{id}/comments")
    Observable<CtComment> comments(@Path("id") int id);

    @GET
    Observable<CtComment> commentsAt(@Url String url);

    @POST("merchants/{id}/collection")
    Observable<Collection> collect(@Path("id") int id);

    /**
     * Collecting and removing a collection share one path, and the HTTP verb decides which
     * happens.
     */
    @DELETE("merchants/{id}/collection")
    Observable<Integer> uncollect(@Path("id") int id);

    /**
     * Both collection methods hit the same route. With only_id the reply is decoded as an array of
     * id strings, and without it as full collection entries.
     */
    @GET("collections")
    Observable<String[]> collectionIds(@Query("only_id") boolean onlyId);

    @GET("collections")
    Observable<List<AllCollectionData>> collections();

    @GET("banners")
    Observable<List<BannerData>> banners(@Query("position") String position);

    /**
     * The two order methods are overloads: this one creates an order from form fields, and the one
     * taking only an id fetches a single order's detail.
     */
    @FormUrlEncoded
    @POST("orders")
    Observable<Order> order(@Field("merchant_id") int merchantId, @Field("name") String name,
                            @Field("mobile") String mobile, @Field("people_number") int people,
                            @Field("dinner_time") String dinnerTime, @Field("need_box") int needBox,
                            @Field("box_hall") int boxHall, @Field("message") String message);

    @GET("orders")
    Observable<List<OrderListData>> orders();

    @GET("orders/{id}")
    Observable<OrderDetail> order(@Path("id") int id);

    @POST("orders/{id}/cancel")
    Observable<Integer> cancelOrder(@Path("id") int id);

    /**
     * The three integer fields are separate ratings sent with the text message.
     */
    @FormUrlEncoded
    @POST("orders/{id}/comment")
    Observable<String> commentOrder(@Path("id") int id, @Field("ambiance") int ambiance,
                                    @Field("service") int service, @Field("flavor") int flavor,
                                    @Field("message") String message);

    @GET("messages")
    Observable<List<NewCentreData>> messages();

    /**
     * MessageCenterActivity calls this per swiped row and does not look at the returned integer.
     */
    @DELETE("messages/{id}")
    Observable<Integer> deleteMessage(@Path("id") int id);

    @GET("coupons")
    Observable<List<Coupon>> coupons();

    @GET("address")
    Observable<Address> address();

    @FormUrlEncoded
    @POST("address")
    Observable<Address> saveAddress(@Field("name") String name, @Field("mobile") String mobile,
                                    @Field("address") String address);
}
