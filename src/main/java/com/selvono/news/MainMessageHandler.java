/*
 * Runs on the thread that owns the handler and applies the column list that TagsLoadTask posts
 * under what code 6. A non-null list replaces every stored channel with one row per column, in
 * list order. The user channel list is then reloaded from storage, and MainActivity builds its
 * fragments from it.
 */
package com.selvono.news;

import android.os.Handler;
import android.os.Message;

import com.selvono.news.app.MyApplication;
import com.selvono.news.model.ChannelItem;
import com.selvono.news.model.ChannelManager;

import java.util.ArrayList;
import java.util.List;

class MainMessageHandler extends Handler {
	final MainActivity activity;
	
	MainMessageHandler(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg){
		switch (msg.what) {		
		case 6:	//设置栏目数据列表
			MainActivity.tagsList = (ArrayList) msg.obj;//栏目数据列表	
			// With a null list, the stored channels are left as they were and reloaded unchanged.
			if (MainActivity.tagsList != null){
				//清空旧栏目，逐个保存新栏目
				ChannelManager.getInstance(MyApplication.getInstance().getSqlHelper()).clearAll();
				for (int i = 0; i < MainActivity.tagsList.size(); i++){
					List<ChannelItem> channelItem = new ArrayList<ChannelItem>();
					// Each column is saved by its own call with a one-item list, and index i fills
					// both the first and third constructor arguments.
					channelItem.add(new ChannelItem(i, MainActivity.tagsList.get(i).getKey(), i, 1, MainActivity.tagsList.get(i).getValue()));
					ChannelManager.getInstance(MyApplication.getInstance().getSqlHelper()).saveSelectedChannels(channelItem);
				}
			}
			// 获取”用户栏目“的数据列表
			MainActivity.userChannelList = (ArrayList<ChannelItem>) ChannelManager.getInstance(MyApplication.getInstance().getSqlHelper()).loadChannels();
			activity.initFragment();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
