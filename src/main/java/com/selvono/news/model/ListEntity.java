package com.selvono.news.model;

import java.io.Serializable;
import java.util.List;

/**
 * One parsed page of items. Pages are cached whole through CacheManager.saveObject.
 */
public class ListEntity<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<T> list;

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}
}
