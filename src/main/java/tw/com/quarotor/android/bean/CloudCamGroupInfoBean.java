package tw.com.quarotor.android.bean;

import java.io.Serializable;

// One camera group of a cloud account, as the server's JSON names it.
public class CloudCamGroupInfoBean implements Serializable {
}
