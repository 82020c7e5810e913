/*
 * Holds one saved host's connection data: address, web, command and log ports, credentials, MAC,
 * model, host type, connect type and the list of device info beans attached to it. The constructor
 * assigns a random UUID, so each new instance gets its own identity. clone is shallow: the copy
 * shares the same UUID object and the same device list instance, so edits to that list show
 * through both copies, while fields later reassigned on one copy do not affect the other.
 */
package tw.com.quarotor.gveye.legacymode.bean;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import tw.com.quarotor.android.bean.MyDeviceInfoBean;
import tw.com.quarotor.gveye.legacymode.utils.DbUtil;
import tw.com.quarotor.module.utility.common.Constants;

public class HostBean implements Cloneable{
    private UUID uuid;
	private Long hostId;
	private Long groupId;
	/**
	 * String fields start empty rather than null, while ids, ports and the connect type stay null
	 * until set, so an unboxed read of a port before it is set throws NullPointerException.
	 */
	private String ip = "";
	private Integer webPort;
	private Integer commandPort;
	private String username = "";
	private String password = "";
	private String mac = "";
	private String modelID = "";
	/**
	 * A new host counts as a camera until the type is changed.
	 */
	private DbUtil.HostType hostType = DbUtil.HostType.CAMERA;
	private String strHostName = "";
	private String uid = "";
	private Constants.DEVICE_CONNECT_TYPE connectType;
	/**
	 * CopyOnWriteArrayList lets one thread iterate while another adds, at the cost of copying the
	 * array on each write; the setter can replace it with any List type.
	 */
	private List<MyDeviceInfoBean> deviceInfoBeanList = new CopyOnWriteArrayList<MyDeviceInfoBean>();
	private Integer viewLogPort;
	private Boolean isDemoSite = false;
	private static final long serialVersionUID = 6760480983459817039L;

	public HostBean() {
	    setUUID(UUID.randomUUID());
	}

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public List<MyDeviceInfoBean> getDeviceInfoBeanList() {
        // Returns the live list, so callers that add to it change this host.
        return deviceInfoBeanList;
    }

    public void setDeviceInfoBeanList(List<MyDeviceInfoBean> deviceInfoBeanList) {
        this.deviceInfoBeanList = deviceInfoBeanList;
    }

    public String getStrHostName() {
		return strHostName;
	}
	public void setStrHostName(String strHostName) {
		this.strHostName = strHostName;
	}
	public Long getHostId() {
		return hostId;
	}
	public void setHostId(Long hostId) {
		this.hostId = hostId;
	}
	public Long getGroupId() {
		return groupId;
	}
	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public Integer getWebPort() {
		return webPort;
	}
	public void setWebPort(Integer webPort) {
		this.webPort = webPort;
	}
	public Integer getCommandPort() {
		return commandPort;
	}
	public void setCommandPort(Integer commandPort) {
		this.commandPort = commandPort;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public Constants.DEVICE_CONNECT_TYPE getConnectType() {
		return connectType;
	}
	public void setConnectType(Constants.DEVICE_CONNECT_TYPE connectType) {
		this.connectType = connectType;
	}
	public DbUtil.HostType getHostType() {
		return hostType;
	}
	public void setHostType(DbUtil.HostType hostType) {
		this.hostType = hostType;
	}
	public String getMac() {
		return mac;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	public String getModelID() {
		return modelID;
	}
	public void setModelID(String modelID) {
		this.modelID = modelID;
	}
	public Integer getViewLogPort() {
		return viewLogPort;
	}
	public void setViewLogPort(Integer viewLogPort) {
		this.viewLogPort = viewLogPort;
	}

	public Boolean getDemoSite() {
		return isDemoSite;
	}

	public void setDemoSite(Boolean demoSite) {
		isDemoSite = demoSite;
	}

	public HostBean clone(){
        HostBean o = null;
        try{
            // The class declares Cloneable, so super.clone succeeds; the catch would only leave
            // null to be returned.
            o = (HostBean)super.clone();
        }catch(CloneNotSupportedException e){
            e.printStackTrace();
        }
        return o;
    }

}
