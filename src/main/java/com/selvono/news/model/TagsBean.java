package com.selvono.news.model;

/**
 * One tag of tags/all: a tab name and the arclist query its tab sends.
 */
public class TagsBean extends Entity {

	private static final long serialVersionUID = 1L;

	private String name;
	private String arclist;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getArclist() {
		return arclist;
	}

	public void setArclist(String arclist) {
		this.arclist = arclist;
	}
}
