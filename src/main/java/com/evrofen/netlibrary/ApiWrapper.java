/*
 * Exposes each server endpoint as an RxJava Observable. The constructor builds a Retrofit
 * implementation of ApiService over one OkHttp client that every instance shares, and each public
 * method passes the service's Observable to wrap. The client and its cookie jar are static, so
 * cookies received by a login through one ApiWrapper are sent with later requests from any other
 * instance. wrap turns an HTTP error status into an ApiException that carries the server's message
 * and passes other errors through unchanged. The base URL comes from the ibang.api system
 * property, read each time an instance is built.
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
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.CookieManager;
import java.util.List;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The app's client of the server: each call returns an Observable that does its work on the io
 * scheduler and delivers on the main thread. A non-2xx answer arrives as an ApiException.
 */
public class ApiWrapper {
    /**
     * Used when the ibang.api property is unset. Retrofit rejects a base URL that does not end in
     * a slash, and this one does end in one.
     */
    private static final String DEFAULT_BASE_URL = "https://v1.dinner.example/api/";
    /** One client for the process, so its cookie jar keeps the session. */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .cookieJar(new JavaNetCookieJar(new CookieManager()))
            .build();

    /**
     * Retrofit's generated implementation of ApiService, created once per ApiWrapper.
     */
    private final ApiService service;

    public ApiWrapper() {
        // The property is read here, so setting it after an instance exists affects only instances
        // built later. Gson fills the model classes by matching JSON keys to field names. The
        // RxJava adapter lets service methods return Observables.
        service = new Retrofit.Builder()
                .baseUrl(System.getProperty("ibang.api", DEFAULT_BASE_URL))
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public Observable<Me> getUser() {
        return wrap(service.getUser());
    }

    public Observable<Me> login(String username, String password) {
        return wrap(service.login(username, password));
    }

    public Observable<Me> saveName(String name) {
        return wrap(service.saveName(name));
    }

    public Observable<ShopDet> loadShop(int id) {
        return wrap(service.merchant(id));
    }

    public Observable<CtComment> CtComment(int shopId) {
        return wrap(service.comments(shopId));
    }

    public Observable<CtComment> ctCommentWithUrl(String url) {
        return wrap(service.commentsAt(url));
    }

    public Observable<Collection> save(int shopId) {
        return wrap(service.collect(shopId));
    }

    public Observable<Integer> DelSave(int shopId) {
        return wrap(service.uncollect(shopId));
    }

    public Observable<String[]> allcollection(boolean onlyId) {
        return wrap(service.collectionIds(onlyId));
    }

    public Observable<List<AllCollectionData>> getCollections() {
        return wrap(service.collections());
    }

    /**
     * The service parameter shadows the field, so the call goes through this.service.
     */
    public Observable<String> postOrderComment(int orderId, int ambiance, int service, int flavor, String message) {
        return wrap(this.service.commentOrder(orderId, ambiance, service, flavor, message));
    }

    public Observable<List<Px>> Px() {
        return wrap(service.filters());
    }

    /** Page 1 of the shop list; a null or "null" id means no filter. */
    public Observable<AllShops> SearchCg(String cx, String dz, String px, String key) {
        return wrap(service.merchants(cx, dz, px, key));
    }

    public Observable<AllShops> allshopWithUrl(String url) {
        return wrap(service.merchantsAt(url));
    }

    /**
     * Same endpoint as SearchCg, with all three filter arguments null so that only the keyword
     * narrows the list.
     */
    public Observable<AllShops> searchShops(String key) {
        return wrap(service.merchants(null, null, null, key));
    }

    public Observable<List<RecommendShops>> loadShops() {
        return wrap(service.recommended());
    }

    public Observable<List<BannerData>> getBanners(String position) {
        return wrap(service.banners(position));
    }

    public Observable<Order> Order(int merchantId, String name, String mobile, int people, String dinnerTime,
                                   int needBox, int boxHall, String message) {
        return wrap(service.order(merchantId, name, mobile, people, dinnerTime, needBox, boxHall, message));
    }

    public Observable<List<OrderListData>> getOrders() {
        return wrap(service.orders());
    }

    public Observable<OrderDetail> getOrderDetail(int id) {
        return wrap(service.order(id));
    }

    public Observable<Integer> CancelOrder(int id) {
        return wrap(service.cancelOrder(id));
    }

    public Observable<List<NewCentreData>> getMessages() {
        return wrap(service.messages());
    }

    public Observable<Integer> deleteMessage(int id) {
        return wrap(service.deleteMessage(id));
    }

    public Observable<List<Coupon>> getCoupons() {
        return wrap(service.coupons());
    }

    public Observable<Address> getAddress() {
        return wrap(service.address());
    }

    public Observable<Address> saveAddress(String name, String mobile, String address) {
        return wrap(service.saveAddress(name, mobile, address));
    }

    /**
     * The adapter from RxJavaCallAdapterFactory.create() runs the request on whichever thread
     * subscribes, so subscribeOn(io) keeps network work off the main thread. observeOn then
     * delivers onNext and onError, including a mapped ApiException, on the main thread. No request
     * is sent until something subscribes.
     */
    private static <T> Observable<T> wrap(Observable<T> call) {
        return call.onErrorResumeNext(new Func1<Throwable, Observable<T>>() {
            @Override
            public Observable<T> call(Throwable e) {
                if (e instanceof HttpException) {
                    // For example, a 401 whose JSON body has message "wrong password" arrives as
                    // an ApiException with that message. IOExceptions and conversion errors pass
                    // through unchanged.
                    return Observable.error(new ApiException(messageOf((HttpException) e)));
                }
                return Observable.error(e);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** The {@code message} of the error body, or the status line when the body has none. */
    private static String messageOf(HttpException e) {
        try {
            // string() consumes the error body, so it can be read only once. A null body, text
            // that is not JSON, or a JSON array each throws here and falls through to the status
            // line.
            JsonObject body = new JsonParser().parse(e.response().errorBody().string()).getAsJsonObject();
            if (body.has("message")) {
                // If message is JSON null or an object, getAsString throws, and that case also
                // falls back to the status.
                return body.get("message").getAsString();
            }
        } catch (Exception ignored) {
            // not a JSON object: fall back to the status
        }
        // e.message() is the HTTP reason phrase, so a 404 without a usable message gives "404 Not
        // Found" when the server sends that phrase.
        return e.code() + " " + e.message();
    }
}
