/*
 * Keeps accounts, sessions and codes only in this object's maps, under its lock, so every binding,
 * token and purchase is lost when the process ends.
 */
package tw.com.quarotor.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import tw.com.quarotor.gvrelayapi.Enums.RESPONSE_RESULT_CODE;
import tw.com.quarotor.gvrelayapi.GvRelayApi;
import tw.com.quarotor.gvrelayapi.request.BindBase;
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
import tw.com.quarotor.gvrelayapi.response.GetRemainingTrafficAndPaymentInfoResult.PaymentRecord;
import tw.com.quarotor.gvrelayapi.response.GetRemainingTrafficResult;
import tw.com.quarotor.gvrelayapi.response.GetShareCodeResult;
import tw.com.quarotor.gvrelayapi.response.Result;
import tw.com.quarotor.gvrelayapi.response.SendAuthCodeToEmailResult;

/**
 * Stand-in for the relay account server behind {@code gvrelayapi.GvRelayApi}, kept in memory:
 * accounts by e-mail, the phones bound to each, auth tokens, e-mailed auth codes (kept in a mailbox
 * that a test or a run reads: {@link #lastAuthCode}), share codes, traffic and purchases.
 * Every answer is HTTP 200 with the API's result code. New accounts start with no traffic; each
 * purchase adds {@link #KB_PER_PURCHASE}.
 */
public class RelayApiServer implements HttpHandler {
    static final String PATH = "/relay/";
    static final long CODE_LIFETIME_SECONDS = 600;
    public static final long KB_PER_PURCHASE = 1024 * 1024;

    private static class Account {
        final String email;
        final Map<String, BindBase.MobileDetail> mobiles = new LinkedHashMap<>();
        final List<PaymentRecord> payments = new ArrayList<>();
        long freeKB, payKB;

        Account(String email) {
            this.email = email;
        }
    }

    private static class Session {
        final Account account;
        final String mobileUUID;

        Session(Account account, String mobileUUID) {
            this.account = account;
            this.mobileUUID = mobileUUID;
        }
    }

    private static class Code {
        final String code, email;
        final long expire;

        Code(String code, String email) {
            this.code = code;
            this.email = email;
            this.expire = now() + CODE_LIFETIME_SECONDS;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Code> authCodes = new HashMap<>();   // by e-mail
    private final Map<String, Code> shareCodes = new HashMap<>();  // by code
    private final Set<String> receipts = new HashSet<>();

    /** The auth code last mailed to this address, as the user would read it from the mail; null if none. */
    public synchronized String lastAuthCode(String email) {
        Code c = authCodes.get(email);
        return c == null ? null : c.code;
    }

    /** The push token last given by the phone of this auth token's session; null if none. */
    public synchronized String notificationToken(String authToken) {
        Session s = sessions.get(authToken);
        return s == null ? null : s.account.mobiles.get(s.mobileUUID).notificationToken;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(PATH.length());
        String token = ex.getRequestHeaders().getFirst(GvRelayApi.X_AUTH);
        String body = StubServer.body(ex);
        Result answer;
        synchronized (this) {
            Session s = token == null ? null : sessions.get(token);
            switch (name) {
                case "sendAuthCodeToEmail": answer = sendAuthCode(StubServer.query(ex, "email")); break;
                case "bindingWithAuthCode": answer = bindWithAuthCode(read(body, BindWithAuthCode.class)); break;
                case "bindingWithGoogleToken": answer = bindWithGoogleToken(read(body, BindWithGoogleToken.class)); break;
                case "bindingWithShareCode": answer = bindWithShareCode(read(body, BindWithShareCode.class)); break;
                case "getMobileDeviceList": answer = s == null ? invalidToken() : mobileDeviceList(s.account); break;
                case "getShareCode": answer = s == null ? invalidToken() : shareCode(s.account); break;
                case "unbinding": answer = s == null ? invalidToken() : unbind(s.account, read(body, Unbind.class)); break;
                case "getRemainingDataFlowing": answer = s == null ? invalidToken()
                        : new GetRemainingTrafficResult(RESPONSE_RESULT_CODE.OK, s.account.freeKB, s.account.payKB); break;
                case "getRemainingAndPaymentInfo": answer = s == null ? invalidToken()
                        : new GetRemainingTrafficAndPaymentInfoResult(RESPONSE_RESULT_CODE.OK, s.account.freeKB, s.account.payKB, new ArrayList<>(s.account.payments)); break;
                case "sendPaymentInfo": answer = s == null ? invalidToken() : payment(s, read(body, SendPaymentInfo.class)); break;
                case "updateNotificationToken": answer = s == null ? invalidToken() : notificationToken(s, read(body, UpdateNotificationToken.class)); break;
                default:
                    StubServer.send(ex, 404, "text/plain", "no such API: " + name);
                    return;
            }
        }
        StubServer.sendJson(ex, 200, answer);
    }

    private static <T> T read(String body, Class<T> type) {
        return StubServer.GSON.fromJson(body, type);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static Result invalidToken() {
        return new Result(RESPONSE_RESULT_CODE.INVALID_AUTH_TOKEN);
    }

    private static boolean isEmail(String email) {
        return email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    private Result sendAuthCode(String email) {
        if (!isEmail(email)) return new Result(RESPONSE_RESULT_CODE.INVALID_EMAIL);
        Code c = new Code(digits(6), email);
        authCodes.put(email, c);
        // The code goes only to standard output and to lastAuthCode, and no mail is sent.
        System.out.println("RelayApiServer: mail to " + email + ": your auth code is " + c.code);
        return new SendAuthCodeToEmailResult(RESPONSE_RESULT_CODE.OK, c.expire);
    }

    /** Binds the phone of the request to the account of this e-mail (made on first use) and opens a session. */
    private String bind(String email, BindBase request) {
        Account a = accounts.computeIfAbsent(email, Account::new);
        a.mobiles.put(request.mobileUUID, request.mobileDetail);
        String token = UUID.randomUUID().toString();
        sessions.put(token, new Session(a, request.mobileUUID));
        return token;
    }

    private Result bindWithAuthCode(BindWithAuthCode request) {
        if (!isEmail(request.email)) return new Result(RESPONSE_RESULT_CODE.INVALID_EMAIL);
        Code c = authCodes.get(request.email);
        if (c == null || c.expire < now() || !c.code.equals(request.authCode)) return new Result(RESPONSE_RESULT_CODE.INVALID_AUTH_CODE);
        authCodes.remove(request.email);
        return new BindResult(RESPONSE_RESULT_CODE.OK, bind(request.email, request));
    }

    /** Google's check of the token cannot be had here: any token given with a valid e-mail passes. */
    private Result bindWithGoogleToken(BindWithGoogleToken request) {
        if (!isEmail(request.email)) return new Result(RESPONSE_RESULT_CODE.INVALID_EMAIL);
        if (request.googleAuthToken == null || request.googleAuthToken.isEmpty()) return new Result(RESPONSE_RESULT_CODE.INVALID_GOOGLE_AUTH_TOKEN);
        return new BindResult(RESPONSE_RESULT_CODE.OK, bind(request.email, request));
    }

    private Result bindWithShareCode(BindWithShareCode request) {
        Code c = request.shareCode == null ? null : shareCodes.get(request.shareCode);
        if (c == null || c.expire < now()) return new Result(RESPONSE_RESULT_CODE.INVALID_SHARD_CODE);
        return new BindWithShareCodeResult(RESPONSE_RESULT_CODE.OK, bind(c.email, request), c.email);
    }

    private Result mobileDeviceList(Account a) {
        List<GetMobileDeviceListResult.MobileDeviceInfo> list = new ArrayList<>();
        for (Map.Entry<String, BindBase.MobileDetail> m : a.mobiles.entrySet()) {
            BindBase.MobileDetail d = m.getValue();
            list.add(new GetMobileDeviceListResult.MobileDeviceInfo(m.getKey(), d.platform, d.appVersion, d.model, d.deviceName));
        }
        return new GetMobileDeviceListResult(RESPONSE_RESULT_CODE.OK, list);
    }

    private Result shareCode(Account a) {
        Code c = new Code(digits(8), a.email);
        shareCodes.put(c.code, c);
        return new GetShareCodeResult(RESPONSE_RESULT_CODE.OK, c.code, c.expire);
    }

    /** Removes the phone from the account; its sessions end, so its token is then invalid. */
    private Result unbind(Account a, Unbind request) {
        if (request.mobileUUID == null || a.mobiles.remove(request.mobileUUID) == null) {
            return new Result(RESPONSE_RESULT_CODE.INVALID_UNBINDING_TARGET_MOBILE_UUID);
        }
        sessions.values().removeIf(s -> s.account == a && s.mobileUUID.equals(request.mobileUUID));
        return new Result(RESPONSE_RESULT_CODE.OK);
    }

    private Result payment(Session s, SendPaymentInfo request) {
        if (request.receiptId == null || request.receiptId.isEmpty()) return new Result(RESPONSE_RESULT_CODE.INVALID_RECEIPTED);
        if (!receipts.add(request.receiptId)) return new Result(RESPONSE_RESULT_CODE.RECEIPT_ID_HAS_BEEN_USED);
        BindBase.MobileDetail d = s.account.mobiles.get(s.mobileUUID);
        s.account.payments.add(new PaymentRecord(request.purchaseTime, request.iapId, request.receiptId,
                new PaymentRecord.MobileDetail(d.platform, d.appVersion, d.model, d.deviceName)));
        s.account.payKB += KB_PER_PURCHASE;
        return new Result(RESPONSE_RESULT_CODE.OK);
    }

    private Result notificationToken(Session s, UpdateNotificationToken request) {
        BindBase.MobileDetail d = s.account.mobiles.get(s.mobileUUID);
        s.account.mobiles.put(s.mobileUUID, new BindBase.MobileDetail(d.platform, d.appVersion, d.model, d.deviceName, request.notificationToken));
        return new Result(RESPONSE_RESULT_CODE.OK);
    }
}
