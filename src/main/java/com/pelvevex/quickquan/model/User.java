/*
 * Holds the logged-in user's profile and session token, with a getter and setter for each of the
 * six fields, and makes it Parcelable. writeToParcel and createFromParcel must move the fields in
 * one fixed order. getString dumps all of them as text, the session token included.
 */
package com.pelvevex.quickquan.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户信息，登录后通过 Intent 返回
 */
public class User implements Parcelable {
	
	private String id;
	
	/** 用户名（手机号） */
	private String username;
	
	private String nickname;
	
	private String avatarUrl;
	
	private String sessionToken;
	
	/** 仅客户端使用 */
	private String etag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	public String getEtag() {
		return etag;
	}

	public void setEtag(String etag) {
		this.etag = etag;
	}

	public String getString() {
		// Prints every field on its own line, sessionToken among them; null fields show as "null".
		return "id = " + id
				+ "\nusername = " + username
				+ "\nnickname = " + nickname
				+ "\navatarUrl = " + avatarUrl
				+ "\nsessionToken = " + sessionToken
				+ "\netag = " + etag
				+ "\n";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The sequence id, username, nickname, avatarUrl, sessionToken, etag is the parcel layout,
		// and etag is written too, so it reaches the receiver. Any change here needs the same
		// change in createFromParcel.
		dest.writeString(id);
		dest.writeString(username);
		dest.writeString(nickname);
		dest.writeString(avatarUrl);
		dest.writeString(sessionToken);
		dest.writeString(etag);
	}

	public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {

		@Override
		public User createFromParcel(Parcel source) {
			// 读取顺序与 writeToParcel 一致
			User user = new User();
			user.id = source.readString();
			user.username = source.readString();
			user.nickname = source.readString();
			user.avatarUrl = source.readString();
			user.sessionToken = source.readString();
			user.etag = source.readString();
			return user;
		}

		@Override
		public User[] newArray(int size) {
			// Allocates an empty array of the requested size; no User objects are created.
			return new User[size];
		}

	};

}
