/*
 * Adds an email address to the bind response. The result code and auth token go up to BindResult,
 * and this class stores only the email.
 */
package tw.com.quarotor.gvrelayapi.response;

import tw.com.quarotor.gvrelayapi.Enums;

public class BindWithShareCodeResult extends BindResult {
    public final String email;

    public BindWithShareCodeResult(Enums.RESPONSE_RESULT_CODE resultCodeEnum, String authToken, String email) {
        super(resultCodeEnum, authToken);

        this.email = email;
    }

    public String getEmail() {
        return this.email;
    }
}
