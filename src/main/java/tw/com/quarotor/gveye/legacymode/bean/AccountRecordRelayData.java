package tw.com.quarotor.gveye.legacymode.bean;

/**
 * One purchase of relay traffic as the account page lists it: the product (SKU, title,
 * description, price), the date paid (seconds) and the phone that paid.
 */
public class AccountRecordRelayData {
    private String sku;
    private String title;
    private String description;
    private String price;
    private String deviceName;
    private long payDate;

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public long getPayDate() {
        return payDate;
    }

    public void setPayDate(long payDate) {
        this.payDate = payDate;
    }
}
