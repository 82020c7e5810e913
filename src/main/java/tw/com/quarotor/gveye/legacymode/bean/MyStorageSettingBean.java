/*
 * Serializable holder for one SMB storage setting, made up of host name, share path, user name,
 * password and a display name, together with a Long key. Every field starts null and is filled
 * only through its setter, and the getters return what was last set.
 */
package tw.com.quarotor.gveye.legacymode.bean;

import java.io.Serializable;

public class MyStorageSettingBean implements Serializable {
	/**
	 * Boxed Long, so it stays null until a key is assigned.
	 */
	private Long keyId;
	private String smb_hostname;
	private String smb_path;
	private String smb_username;
	private String smb_password;
	private String storage_name;

	/** 保留一個版本ID編號使用來做JAVA的序列化動作 */
	static private final long serialVersionUID = -4868702508458126910L;

	public Long getKeyId() {
		return keyId;
	}
	
	public void setKeyId(Long keyId) {
		this.keyId = keyId;
	}
			
	public String getSmb_hostname() {
		return smb_hostname;
	}

	public void setSmb_hostname(String smb_hostname) {
		this.smb_hostname = smb_hostname;
	}

	public String getSmb_path() {
		return smb_path;
	}
	
	public void setSmb_path(String smb_path) {
		this.smb_path = smb_path;
	}

	public String getSmb_username() {
		return smb_username;
	}
	public void setSmb_username(String smb_username) {
		this.smb_username = smb_username;
	}
	public String getSmb_password() {
		return smb_password;
	}
	public void setSmb_password(String smb_password) {
		this.smb_password = smb_password;
	}
	public String getStorage_name() {
		return storage_name;
	}
	public void setStorage_name(String storage_name) {
		this.storage_name = storage_name;
	}
}
