package com.selvono.news.model;

/**
 * The notice MainActivity keeps in currentNotice.
 */
public class Notice extends Entity {

	private static final long serialVersionUID = 1L;
}
