/*
 * Declares the relay server's endpoints as a Retrofit interface: each method maps to a path
 * relative to the base URL, and Retrofit builds an implementation whose methods return a Call that
 * sends nothing until it is executed or enqueued. Request objects from the request package become
 * the body through whatever converter the Retrofit instance is built with. The e-mail and binding
 * calls carry no credentials, while every other call sends the caller's token in the x-auth-token
 * header.
 */
package tw.com.quarotor.gvrelayapi;

import retrofit2.Call;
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

public interface GvRelayApi {
    /**
     * Header name shared by every authenticated endpoint, so changing it changes what the server
     * receives on all of them.
     */
    String X_AUTH = "x-auth-token";

    /**
     * The e-mail is sent as a query parameter, as in ?email=..., and the fixed content-type header
     * is added to this request only.
     */
    @Headers("Content-type: application/x-www-form-urlencoded")
    @GET("sendAuthCodeToEmail")
    Call<SendAuthCodeToEmailResult> sendAuthCodeTo(@Query("email") String email);

    @POST("bindingWithAuthCode")
    Call<BindResult> bindWithAuthCode(@Body BindWithAuthCode bindWithAuthCode);

    @POST("bindingWithGoogleToken")
    Call<BindResult> bindWithGoogleToken( @Body BindWithGoogleToken bindWithGoogleToken );

    @POST("bindingWithShareCode")
    Call<BindWithShareCodeResult> bindWithShareCode( @Body BindWithShareCode bindWithShareCode);

    @GET("getMobileDeviceList")
    Call<GetMobileDeviceListResult> getMobileDeviceList(
            @Header(X_AUTH) String authToken);

    @GET("getShareCode")
    Call<GetShareCodeResult> getShareCode(
            @Header(X_AUTH) String authToken);

    /**
     * Sends the UUID of the mobile device to remove in the body, as unBindingTargetMobileUUID,
     * alongside the caller's token.
     */
    @POST("unbinding")
    Call<Result> unbind(
            @Header(X_AUTH) String authToken,
            @Body Unbind unbind);

    @GET("getRemainingDataFlowing")
    Call<GetRemainingTrafficResult> getRemainingTraffic(
            @Header(X_AUTH) String authToken);

    @GET("getRemainingAndPaymentInfo")
    Call<GetRemainingTrafficAndPaymentInfoResult> getRemainingTrafficAndPaymentInfo(
            @Header(X_AUTH) String authToken);

    @POST("sendPaymentInfo")
    Call<Result> sendPaymentInfo(
            @Header(X_AUTH) String authToken,
            @Body SendPaymentInfo sendPaymentInfo);

    @POST("updateNotificationToken")
    Call<Result> updateNotificationToken(
            @Header(X_AUTH) String authToken,
            @Body UpdateNotificationToken updateNotificationToken);
}
