package com.selvono.news.model;

import com.selvono.news.dao.ChannelDao;
import com.selvono.news.db.SQLHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps the user's channels in the channel table through ChannelDao. One instance serves the app.
 */
public class ChannelManager {

	private static ChannelManager channelManager;

	private ChannelDao channelDao;

	private ChannelManager(SQLHelper sqlHelper) {
		channelDao = new ChannelDao(sqlHelper.getContext());
	}

	public static synchronized ChannelManager getInstance(SQLHelper sqlHelper) {
		if (channelManager == null) {
			channelManager = new ChannelManager(sqlHelper);
		}
		return channelManager;
	}

	/**
	 * Deletes every channel.
	 */
	public void clearAll() {
		channelDao.clearChannels();
	}

	/**
	 * Adds the channels in list order.
	 */
	public void saveSelectedChannels(List<ChannelItem> channels) {
		for (ChannelItem channel : channels) {
			channelDao.insertChannel(channel);
		}
	}

	/**
	 * The selected channels in the order they were saved.
	 */
	public List<ChannelItem> loadChannels() {
		List<Map<String, String>> rows = channelDao.queryChannels("selected= ?", new String[] { "1" });
		List<ChannelItem> channels = new ArrayList<ChannelItem>();
		for (Map<String, String> row : rows) {
			channels.add(new ChannelItem(Integer.parseInt(row.get("id")), row.get("name"),
					Integer.parseInt(row.get("orderId")), Integer.parseInt(row.get("selected")),
					row.get("arclist")));
		}
		return channels;
	}
}
