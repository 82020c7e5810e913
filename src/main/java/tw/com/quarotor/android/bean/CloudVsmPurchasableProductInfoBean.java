/*
 * A serializable holder pairing an int host type with a list of product ID strings, set through
 * two setters; the list reference is stored as given, so later changes to that list show through
 * the bean.
 */
package tw.com.quarotor.android.bean;

import java.io.Serializable;
import java.util.List;

// The products a VSM host type can buy.
public class CloudVsmPurchasableProductInfoBean implements Serializable {
    private int host_type;
    public void setHost_type(int host_type) { this.host_type = host_type; }
    private List<String> productIDArray;
    public void setProductIDArray(List<String> productIDArray) { this.productIDArray = productIDArray; }
}
