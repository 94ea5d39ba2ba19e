package com.selvono.news.model;

import java.io.Serializable;

/**
 * One picture of an article: text holds its path on the content host.
 */
public class ArticleTag implements Serializable {

	private static final long serialVersionUID = 1L;

	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
