package com.selvono.news.cache;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Serialized objects kept as files in the app's private files directory, one file per cache key.
 */
public class CacheManager {

	/**
	 * A cache file written longer ago than this is expired.
	 */
	private static final long CACHE_TIME = 60 * 60 * 1000;

	/**
	 * Writes the object under the key; returns false when it could not be written.
	 */
	public static boolean saveObject(Context context, Serializable object, String key) {
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(context.openFileOutput(key, Context.MODE_PRIVATE));
			out.writeObject(object);
			out.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			close(out);
		}
	}

	/**
	 * Returns the object saved under the key, or null when there is none or it cannot be read;
	 * a file that no longer reads as the saved class is deleted.
	 */
	public static Serializable readObject(Context context, String key) {
		if (!hasCache(context, key)) {
			return null;
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(getCacheFile(context, key)));
			return (Serializable) in.readObject();
		} catch (IOException | ClassNotFoundException | ClassCastException e) {
			e.printStackTrace();
			getCacheFile(context, key).delete();
			return null;
		} finally {
			close(in);
		}
	}

	public static boolean hasCache(Context context, String key) {
		return getCacheFile(context, key).exists();
	}

	public static boolean isCacheExist(Context context, String key) {
		return hasCache(context, key);
	}

	public static boolean isReadable(Context context, String key) {
		return hasCache(context, key);
	}

	/**
	 * A missing cache counts as expired.
	 */
	public static boolean isCacheExpired(Context context, String key) {
		File file = getCacheFile(context, key);
		return !file.exists() || System.currentTimeMillis() - file.lastModified() > CACHE_TIME;
	}

	private static File getCacheFile(Context context, String key) {
		return context.getFileStreamPath(key);
	}

	private static void close(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
