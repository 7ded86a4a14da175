/*
 * Serializable user bean with an id, name and image, plus a group of sina-prefixed fields for an
 * external account's id, name, image, token, secret, authorization time and expiry. Every field is
 * private and reached only through a plain getter and setter, none of which checks or changes the
 * value.
 */
package com.brimeto.online.shared;

import java.io.Serializable;

public class XyzUser  implements Serializable {
	
    private long id;
    private String name;
    private String image;
    /**
     * Credential text; it is written out with any serialized XyzUser because the field is not
     * transient.
     */
    private String sinaSecret;
    private String sinaUserId;
    private String sinaUserName;
    private String  sinaUserImage;
    private String sinaToken;
    /**
     * Kept as a String while the matching expiry is a long; nothing here fixes a unit or format
     * for either.
     */
    private String sinaOauthTime;
    private long sinaExpiresIn;
    
	public long getId() {
		return id;
	}
	public String getImage() {
		return image;
	}
	public String getName() {
		return name;
	}
	public long getSinaExpiresIn() {
		return sinaExpiresIn;
	}
	public String getSinaOauthTime() {
		return sinaOauthTime;
	}
	public String getSinaSecret() {
		return sinaSecret;
	}
	public String getSinaToken() {
		return sinaToken;
	}
	public String getSinaUserId() {
		return sinaUserId;
	}
	public String getSinaUserImage() {
		return sinaUserImage;
	}
	public String getSinaUserName() {
		return sinaUserName;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSinaExpiresIn(long sinaExpiresIn) {
		this.sinaExpiresIn = sinaExpiresIn;
	}
	public void setSinaOauthTime(String sinaOauthTime) {
		this.sinaOauthTime = sinaOauthTime;
	}
	public void setSinaSecret(String sinaSecret) {
		this.sinaSecret = sinaSecret;
	}
	public void setSinaToken(String sinaToken) {
		this.sinaToken = sinaToken;
	}
	public void setSinaUserId(String sinaUserId) {
		this.sinaUserId = sinaUserId;
	}
	public void setSinaUserImage(String sinaUserImage) {
		this.sinaUserImage = sinaUserImage;
	}
	public void setSinaUserName(String sinaUserName) {
		this.sinaUserName = sinaUserName;
	}

  

}
