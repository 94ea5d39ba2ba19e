/*
 * Checks CacheManager's file cache in the app's private files directory. An entry saved under a
 * key can be found and read back as the same object, and it counts as expired when it is missing
 * or its file is more than an hour old. A file that does not hold a serialized object reads as
 * null and is then no longer reported as cached.
 */
package com.selvono.news.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.selvono.news.model.TagsBean;
import com.selvono.news.model.TagsList;

import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

	@Test
	public void entryIsFoundReadBackAndExpiresAfterAnHour() {
		Context context = RuntimeEnvironment.getApplication();
		// A missing key is not cached, reads as null and counts as expired.
		assertFalse(CacheManager.hasCache(context, "tags_list"));
		assertNull(CacheManager.readObject(context, "tags_list"));
		assertTrue(CacheManager.isCacheExpired(context, "tags_list"));

		TagsBean tag = new TagsBean();
		tag.setName("推荐");
		TagsList tags = new TagsList();
		tags.setList(Collections.singletonList(tag));
		// saveObject returns true when the entry was written.
		assertTrue(CacheManager.saveObject(context, tags, "tags_list"));
		assertTrue(CacheManager.hasCache(context, "tags_list"));
		assertTrue(CacheManager.isReadable(context, "tags_list"));
		assertFalse(CacheManager.isCacheExpired(context, "tags_list"));
		TagsList read = (TagsList) CacheManager.readObject(context, "tags_list");
		assertEquals("推荐", read.getList().get(0).getName());

		// Moving the file time back 61 minutes puts it past the one-hour limit.
		context.getFileStreamPath("tags_list").setLastModified(System.currentTimeMillis() - 61 * 60 * 1000);
		assertTrue(CacheManager.isCacheExpired(context, "tags_list"));
	}

	@Test
	public void unreadableEntryIsDropped() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Junk is written straight into the files directory through openFileOutput, the same place
		// getFileStreamPath above points at.
		FileOutputStream out = context.openFileOutput("news_42", Context.MODE_PRIVATE);
		out.write("not a serialized object".getBytes("UTF-8"));
		out.close();
		assertNull(CacheManager.readObject(context, "news_42"));
		// After the failed read, hasCache reports no entry for the key.
		assertFalse(CacheManager.hasCache(context, "news_42"));
	}
}
