package com.selvono.news.model;

import java.io.Serializable;

/**
 * Base type of the items the new version's lists, adapters and detail screens hold. Items are
 * cached through CacheManager.saveObject, so every entity is Serializable.
 */
public abstract class Entity implements Serializable {

	private static final long serialVersionUID = 1L;
}
