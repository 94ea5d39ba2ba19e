/*
 * A page of TagsBean tabs that CacheManager saves and reads whole.
 */
package com.selvono.news.model;

public class TagsList extends ListEntity<TagsBean> {

	private static final long serialVersionUID = 1L;
}
