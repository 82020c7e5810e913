/*
 * Binding request that adds an e-mail and the code for it to the shared device fields.
 */
package tw.com.quarotor.gvrelayapi.request;

public class BindWithAuthCode extends BindBase {
    public final String authCode;
    public final String email;

    public BindWithAuthCode(MobileDetail details, String uuid, String authCode, String email) {
        super(details, uuid);

        this.authCode = authCode;
        this.email = email;
    }
}
