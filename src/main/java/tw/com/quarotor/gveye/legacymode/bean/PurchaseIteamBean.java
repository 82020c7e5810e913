/*
 * Plain mutable holder for one purchasable item: its id, name, detail text, price as text, an int
 * image value, a bought flag and a raw JSON string. The strings start null, the image 0 and the
 * bought flag false, and each getter returns the last value set.
 */
package tw.com.quarotor.gveye.legacymode.bean;

public class PurchaseIteamBean {

    private String item_id;
    private String iteam_Name;
    private String iteam_Detail;
    private String iteam_Price;
    /**
     * Stored as a bare int and left at 0 until set.
     */
    private int iteam_image;
    private boolean isBuy;
    /**
     * The JSON is kept as an unparsed string.
     */
    private String iteam_json;


    public boolean isBuy() {
        return isBuy;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getIteam_Name() {
        return iteam_Name;
    }

    public void setIteam_Name(String iteam_Name) {
        this.iteam_Name = iteam_Name;
    }

    public String getIteam_Detail() {
        return iteam_Detail;
    }

    public void setIteam_Detail(String iteam_Detail) {
        this.iteam_Detail = iteam_Detail;
    }

    public String getIteam_json() {
        return iteam_json;
    }

    public void setIteam_json(String iteam_json) {
        this.iteam_json = iteam_json;
    }

    public String getIteam_Price() {
        return iteam_Price;
    }

    public void setIteam_Price(String iteam_Price) {
        this.iteam_Price = iteam_Price;
    }

    public int getIteam_image() {
        return iteam_image;
    }

    public void setIteam_image(int iteam_image) {
        this.iteam_image = iteam_image;
    }


}
