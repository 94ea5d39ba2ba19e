package com.selvono.news.model;

/**
 * One row of tags/all as the old version reads it: key is the tab name, value its arclist query.
 */
public class ArticleMeta {

	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
