package com.selvono.news.api;

import com.selvono.news.model.UserBean;

/**
 * Receives the user the server answered with for a third-party login (ApiClient.login).
 */
public interface ApiCallBack {

	void resultReturned(UserBean model);
}
