/*
 * Binding request that adds only a share code to the shared device fields.
 */
package tw.com.quarotor.gvrelayapi.request;

public class BindWithShareCode extends BindBase {
    public final String shareCode;

    public BindWithShareCode(MobileDetail details, String uuid, String shareCode) {
        super(details, uuid);

        this.shareCode = shareCode;
    }
}
