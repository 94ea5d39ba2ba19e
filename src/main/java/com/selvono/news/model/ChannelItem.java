package com.selvono.news.model;

/**
 * A channel (tab) as stored in the channel table: selected is 1 for a channel the user shows.
 */
public class ChannelItem {

	private int id;
	private String name;
	private int orderId;
	private int selected;
	private String arclist;

	public ChannelItem(int id, String name, int orderId, int selected, String arclist) {
		this.id = id;
		this.name = name;
		this.orderId = orderId;
		this.selected = selected;
		this.arclist = arclist;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getOrderId() {
		return orderId;
	}

	public int getSelected() {
		return selected;
	}

	public String getArclist() {
		return arclist;
	}
}
