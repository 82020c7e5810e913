/*
 * Holds the answer to one disk query: a queryId, a result code, and a list of disks, each with an
 * ID, type, total and free size, and a list of partitions. Each partition carries an ID, a name
 * and the same total and free size figures. Sizes are ints whose unit is not fixed here, and lists
 * are stored by reference.
 */
package tw.com.quarotor.android.bean;

import java.io.Serializable;
import java.util.List;

// Answer to a disk query of a recorder: its disks and their partitions.
public class QueryDeviceHddBean implements Serializable {
    private long queryId;
    public long getQueryId() { return queryId; }
    public void setQueryId(long queryId) { this.queryId = queryId; }
    /**
     * hdd_result has a setter but no getter, and its codes are not defined in this class.
     */
    private int hdd_result;
    public void setHdd_result(int hdd_result) { this.hdd_result = hdd_result; }
    private List<HddInfo> hdd_info_list;
    public List<HddInfo> getHdd_info_list() { return hdd_info_list; }
    public void setHdd_info_list(List<HddInfo> hdd_info_list) { this.hdd_info_list = hdd_info_list; }
    public static class HddInfo implements Serializable {
        private int disk_id;
        public int getDisk_id() { return disk_id; }
        public void setDisk_id(int disk_id) { this.disk_id = disk_id; }
        private String disk_type;
        public String getDisk_type() { return disk_type; }
        public void setDisk_type(String disk_type) { this.disk_type = disk_type; }
        /**
         * The free size is stored apart from the total and is not checked against it.
         */
        private int disk_total_size;
        public int getDisk_total_size() { return disk_total_size; }
        public void setDisk_total_size(int disk_total_size) { this.disk_total_size = disk_total_size; }
        private int disk_total_free_size;
        public int getDisk_total_free_size() { return disk_total_free_size; }
        public void setDisk_total_free_size(int disk_total_free_size) { this.disk_total_free_size = disk_total_free_size; }
        /**
         * partitions may be null or empty, and their sizes are not summed or checked against the
         * disk's own figures.
         */
        private List<HddPartitions> partitions;
        public List<HddPartitions> getPartitions() { return partitions; }
        public void setPartitions(List<HddPartitions> partitions) { this.partitions = partitions; }
    }
    /**
     * One partition's ID, name and sizes, each read and written through a plain getter and setter.
     */
    public static class HddPartitions implements Serializable {
        private int partition_id;
        public int getPartition_id() { return partition_id; }
        public void setPartition_id(int partition_id) { this.partition_id = partition_id; }
        private String partition_name;
        public String getPartition_name() { return partition_name; }
        public void setPartition_name(String partition_name) { this.partition_name = partition_name; }
        private int partition_total_size;
        public int getPartition_total_size() { return partition_total_size; }
        public void setPartition_total_size(int partition_total_size) { this.partition_total_size = partition_total_size; }
        private int partition_total_free_size;
        public int getPartition_total_free_size() { return partition_total_free_size; }
        public void setPartition_total_free_size(int partition_total_free_size) { this.partition_total_free_size = partition_total_free_size; }
    }
}
