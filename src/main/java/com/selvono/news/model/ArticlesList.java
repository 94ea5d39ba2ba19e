/*
 * A page of Article rows that CacheManager stores as one object.
 */
package com.selvono.news.model;

public class ArticlesList extends ListEntity<Article> {

	private static final long serialVersionUID = 1L;
}
