/*
 * Stores one grid page's settings in boxed fields, each with a plain getter and setter.
 */
package tw.com.quarotor.android.bean;

import java.io.Serializable;

// One page of the multi-view grid: its title, columns and rows, database key and place.
public class PageLayoutBean implements Serializable {
    private String title;
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    /**
     * Every number and flag field is a boxed type that is null until set, so unboxing a getter's
     * result on a fresh bean, e.g. int cols = getColum_num(), throws NullPointerException.
     */
    private Integer colum_num;
    public Integer getColum_num() { return colum_num; }
    public void setColum_num(Integer colum_num) { this.colum_num = colum_num; }
    private Integer row_num;
    public Integer getRow_num() { return row_num; }
    public void setRow_num(Integer row_num) { this.row_num = row_num; }
    private Long key_id;
    public Long getKey_id() { return key_id; }
    public void setKey_id(Long key_id) { this.key_id = key_id; }
    private Integer page_index;
    public Integer getPage_index() { return page_index; }
    public void setPage_index(Integer page_index) { this.page_index = page_index; }
    private Boolean isDemoPage;
    public Boolean getIsDemoPage() { return isDemoPage; }
    public void setIsDemoPage(Boolean isDemoPage) { this.isDemoPage = isDemoPage; }
}
