/*
 * Holds an auth token next to the result code kept by the base Result. The token is a final field,
 * readable directly or through the getter.
 */
package tw.com.quarotor.gvrelayapi.response;

import tw.com.quarotor.gvrelayapi.Enums;

public class BindResult extends Result {
    public final String authToken;

    public BindResult(Enums.RESPONSE_RESULT_CODE resultCodeEnum, String authToken) {
        super(resultCodeEnum);

        this.authToken = authToken;
    }

    public String getAuthToken() {
        return this.authToken;
    }
}
