/*
 * Holds the result of an auth-token check as four setter-filled fields: the account, the user
 * token id, the checked auth token id, and that token's expiry time as a long.
 */
package tw.com.quarotor.android.bean;

import java.io.Serializable;

// The VSM server's answer to an auth-token check.
public class VerifyAuthTokenResponseInfoBean implements Serializable {
    private String user_account;
    public void setUser_account(String user_account) { this.user_account = user_account; }
    private String user_token_id;
    public void setUser_token_id(String user_token_id) { this.user_token_id = user_token_id; }
    private String auth_token_id;
    public void setAuth_token_id(String auth_token_id) { this.auth_token_id = auth_token_id; }
    /**
     * A primitive long, so it reads 0 until the setter runs.
     */
    private long auth_token_expired_time;
    public void setAuth_token_expired_time(long auth_token_expired_time) { this.auth_token_expired_time = auth_token_expired_time; }
}
