/*
 * Request body naming the device to unbind, with the field sent as unBindingTargetMobileUUID.
 */
package tw.com.quarotor.gvrelayapi.request;

import com.google.gson.annotations.SerializedName;

public class Unbind {
    @SerializedName("unBindingTargetMobileUUID")
    public final String mobileUUID;

    public Unbind(String mobileUUID) {
        this.mobileUUID = mobileUUID;
    }
}
