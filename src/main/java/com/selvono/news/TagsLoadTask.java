/*
 * Downloads the column list off the UI thread and hands it to MainActivity through its handler.
 * doInBackground fetches the tags endpoint and parses the JSON into ArticleMeta items.
 * onPostExecute wraps the result, which may be null, in a message with what code 6, the code
 * MainMessageHandler handles.
 */
package com.selvono.news;

import android.os.AsyncTask;
import android.os.Message;

import com.selvono.news.model.ArticleMeta;
import com.selvono.news.net.ArticleJsonParser;
import com.selvono.news.net.HttpClient;

import java.util.ArrayList;

class TagsLoadTask extends AsyncTask<Void, Void, ArrayList<ArticleMeta>> {
	final MainActivity activity;
	
	TagsLoadTask(MainActivity activity) {
		this.activity = activity;
	}
	
	protected ArrayList<ArticleMeta> loadTags(Void[] params) {
		String column = HttpClient.get("http://sample.example/api.php?/tags/all");
		//解析json数据
		ArrayList<ArticleMeta> result = ArticleJsonParser.parseColumns(column);
		return result;
	}
	
	protected void deliverTags(ArrayList<ArticleMeta> param) {
		super.onPostExecute(param);
		Message message = new Message();
		message.what = 6;
		message.obj = param;
		activity.mhandler.sendMessage(message);
	}
	
	//后台耗时操作，存在于子线程中
	@Override
	protected ArrayList<ArticleMeta> doInBackground(Void... params) {
		return loadTags(params);
	}
	
	//运行在ui线程中，可直接操作ui元素
	@Override
	protected void onPostExecute(ArrayList<ArticleMeta> param) {
		deliverTags(param);
	}
}
