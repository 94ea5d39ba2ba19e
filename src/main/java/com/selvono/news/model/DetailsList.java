/*
 * A page of DetailModel entries that is cached as one serialized object.
 */
package com.selvono.news.model;

public class DetailsList extends ListEntity<DetailModel> {

	private static final long serialVersionUID = 1L;
}
