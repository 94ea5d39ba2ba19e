/*
 * A page of Message entries that is cached as one serialized object.
 */
package com.selvono.news.model;

public class MessageList extends ListEntity<Message> {

	private static final long serialVersionUID = 1L;
}
