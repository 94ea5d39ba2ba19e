package com.selvono.news.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user (uid, nickname, avatar, and the password a login sends) and the server's answer to a
 * login or register: {"result":{"code":1,"description":".."},"user":{"uid":..,"nickname":..,
 * "avatar":..}}. Code 1 means success; "user" comes only with success.
 */
public class UserBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String uid;
	private String nickname;
	private String avatar;
	private String password;
	private Result result;
	private UserBean user;

	/**
	 * Fills this bean from a login or register answer and returns it. A missing "result" throws.
	 */
	public UserBean parseJSON(JSONObject json) throws JSONException {
		JSONObject resultObj = json.getJSONObject("result");
		result = new Result(resultObj.getInt("code"), resultObj.optString("description"));
		if (json.has("user")) {
			JSONObject userObj = json.getJSONObject("user");
			user = new UserBean();
			user.uid = userObj.getString("uid");
			user.nickname = userObj.getString("nickname");
			user.avatar = userObj.getString("avatar");
		}
		return this;
	}

	public String getUid() {
		return uid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Result getResult() {
		return result;
	}

	public UserBean getUser() {
		return user;
	}

	/**
	 * Outcome of a user request.
	 */
	public static class Result implements Serializable {

		private static final long serialVersionUID = 1L;

		private final int code;
		private final String description;

		public Result(int code, String description) {
			this.code = code;
			this.description = description;
		}

		public boolean OK() {
			return code == 1;
		}

		public String getDescription() {
			return description;
		}
	}
}
