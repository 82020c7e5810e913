/*
 * Binding request that adds an e-mail and a token, sent under the name googleAuthToken, to the
 * device fields.
 */
package tw.com.quarotor.gvrelayapi.request;

public class BindWithGoogleToken extends BindBase {
    public final String googleAuthToken;
    public final String email;

    public BindWithGoogleToken(MobileDetail details, String uuid, String authToken, String email) {
        super(details, uuid);

        this.googleAuthToken = authToken;
        this.email = email;
    }
}
