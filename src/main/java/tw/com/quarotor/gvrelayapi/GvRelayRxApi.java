/*
 * Declares the same relay endpoints, paths, headers and bodies as the Call-based interface, but
 * each method returns an RxJava Flowable. Retrofit can only build this interface when an RxJava 2
 * call adapter factory is registered with it. The HTTP request runs on subscription, and the
 * Flowable emits the parsed response body once and completes, or signals an error for a non-2xx
 * status or a network failure.
 */
package tw.com.quarotor.gvrelayapi;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import tw.com.quarotor.gvrelayapi.request.BindWithAuthCode;
import tw.com.quarotor.gvrelayapi.request.BindWithGoogleToken;
import tw.com.quarotor.gvrelayapi.request.BindWithShareCode;
import tw.com.quarotor.gvrelayapi.request.SendPaymentInfo;
import tw.com.quarotor.gvrelayapi.request.Unbind;
import tw.com.quarotor.gvrelayapi.request.UpdateNotificationToken;
import tw.com.quarotor.gvrelayapi.response.BindResult;
import tw.com.quarotor.gvrelayapi.response.BindWithShareCodeResult;
import tw.com.quarotor.gvrelayapi.response.GetMobileDeviceListResult;
import tw.com.quarotor.gvrelayapi.response.GetRemainingTrafficAndPaymentInfoResult;
import tw.com.quarotor.gvrelayapi.response.GetRemainingTrafficResult;
import tw.com.quarotor.gvrelayapi.response.GetShareCodeResult;
import tw.com.quarotor.gvrelayapi.response.Result;
import tw.com.quarotor.gvrelayapi.response.SendAuthCodeToEmailResult;

public interface GvRelayRxApi {
    /**
     * Same header name as in the Call-based interface, but held as a separate constant, so a
     * change to one does not reach the other.
     */
    String X_AUTH = "x-auth-token";

    @Headers("Content-type: application/x-www-form-urlencoded")
    @GET("sendAuthCodeToEmail")
    Flowable<SendAuthCodeToEmailResult> sendAuthCodeTo(@Query("email") String email);

    @POST("bindingWithAuthCode")
    Flowable<BindResult> bindWithAuthCode(@Body BindWithAuthCode bindWithAuthCode);

    @POST("bindingWithGoogleToken")
    Flowable<BindResult> bindWithGoogleToken( @Body BindWithGoogleToken bindWithGoogleToken );

    @POST("bindingWithShareCode")
    Flowable<BindWithShareCodeResult> bindWithShareCode( @Body BindWithShareCode bindWithShareCode);

    @GET("getMobileDeviceList")
    Flowable<GetMobileDeviceListResult> getMobileDeviceList(
            @Header(X_AUTH) String authToken);

    @GET("getShareCode")
    Flowable<GetShareCodeResult> getShareCode(
            @Header(X_AUTH) String authToken);

    /**
     * Removes the device whose UUID is in the body, authorised by the caller's token; each
     * subscription sends a new request.
     */
    @POST("unbinding")
    Flowable<Result> unbind(
            @Header(X_AUTH) String authToken,
            @Body Unbind unbind);

    @GET("getRemainingDataFlowing")
    Flowable<GetRemainingTrafficResult> getRemainingTraffic(
            @Header(X_AUTH) String authToken);

    @GET("getRemainingAndPaymentInfo")
    Flowable<GetRemainingTrafficAndPaymentInfoResult> getRemainingTrafficAndPaymentInfo(
            @Header(X_AUTH) String authToken);

    /**
     * Reports one purchase, sending its receipt, product id, time and platform with the caller's
     * token.
     */
    @POST("sendPaymentInfo")
    Flowable<Result> sendPaymentInfo(
            @Header(X_AUTH) String authToken,
            @Body SendPaymentInfo sendPaymentInfo);

    @POST("updateNotificationToken")
    Flowable<Result> updateNotificationToken(
            @Header(X_AUTH) String authToken,
            @Body UpdateNotificationToken updateNotificationToken);
}
