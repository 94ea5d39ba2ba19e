package com.selvono.news.model;

import java.io.Serializable;

/**
 * The page an article came in; its id holds the page's "totalpage" value.
 */
public class ArticleSource implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
