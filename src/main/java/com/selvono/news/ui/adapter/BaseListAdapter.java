package com.selvono.news.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over items of type T. Its ItemCallback picks each row's layout; convert binds the
 * item to the row's ViewHolder, whose getViewType is that layout.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	/**
	 * Picks the row layouts of a list.
	 */
	public interface ItemCallback<T> {
		/** Every layout a row of the list can have. */
		int[] getLayoutIds();

		/** The layout of the row that shows item. */
		int getLayoutId(T item);
	}

	private final Context context;
	private final ItemCallback<T> itemCallback;
	private final List<T> data = new ArrayList<T>();

	public BaseListAdapter(Context context, ItemCallback<T> itemCallback) {
		this.context = context;
		this.itemCallback = itemCallback;
	}

	public abstract void convert(ViewHolder holder, T item);

	public void addData(List<T> items) {
		data.addAll(items);
		notifyDataSetChanged();
	}

	public void clearData() {
		data.clear();
		notifyDataSetChanged();
	}

	public void insert(T item, int index) {
		data.add(index, item);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return itemCallback.getLayoutIds().length;
	}

	@Override
	public int getItemViewType(int position) {
		int layoutId = itemCallback.getLayoutId(getItem(position));
		int[] layoutIds = itemCallback.getLayoutIds();
		for (int i = 0; i < layoutIds.length; i++) {
			if (layoutIds[i] == layoutId) {
				return i;
			}
		}
		return IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		T item = getItem(position);
		ViewHolder holder = ViewHolder.get(context, convertView, parent,
				itemCallback.getLayoutId(item));
		convert(holder, item);
		return holder.getConvertView();
	}
}
