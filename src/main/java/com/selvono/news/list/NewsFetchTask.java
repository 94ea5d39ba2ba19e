/*
 * Runs the network requests behind NewsListFragment on a background thread and hands the parsed
 * NewsItem list to the fragment's handler as a Message whose what matches the task type. Type 1
 * loads one article from the random-list endpoint and splits its image-url list into the
 * fragment's id batches. Types 2 and 3 load an article list for each given id, and type 5 loads a
 * numbered page for the fragment's arcList. loadNews writes fragment fields from the worker
 * thread, and deliverResult then runs on the UI thread.
 */
package com.selvono.news.list;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;

import com.selvono.news.model.NewsItem;
import com.selvono.news.net.ArticleJsonParser;
import com.selvono.news.net.HttpClient;

import java.util.ArrayList;
import java.util.List;

class NewsFetchTask extends AsyncTask{
    final NewsListFragment fragment;
    private Context context;
    private int taskType;
    /**
     * type selects both the branch of loadNews and the Message what. The values handled are 1, 2,
     * 3 and 5; any other value returns an empty list.
     */
    public NewsFetchTask(NewsListFragment fragment,Context context,int type){
        super();
        this.fragment = fragment;
        this.context = context;
        this.taskType = type;
    }
    protected ArrayList<NewsItem> loadNews(List<String>... params){
        ArrayList<NewsItem> news = new ArrayList<>();
        if(taskType==1){
            final String originalUrl = "http://api.newsreader.example/api.php?/list/randomlist/";
            String data = params[0].get(0);
            final String requestResponse = HttpClient.request(originalUrl,data,fragment.handler);
            if(requestResponse != null) {
                fragment.currentNews = ArticleJsonParser.parseArticle(requestResponse);
                if (fragment.currentNews != null) {
                    fragment.currentNews.setShareUrl(fragment.dateFormat.format(fragment.currentDate));
                    fragment.idList = fragment.currentNews.getImageUrls();
                    if (fragment.idList != null && fragment.idList.size() != 0) {
                        // split the ids into batches of 80; the remainder goes to the last batch
                        int total = fragment.idList.size();
                        int start;
                        // Worked case: 200 ids give firstIdBatch 0..80 and secondIdBatch 80..160,
                        // and since 200-160=40 is not over 80 the seventh batch takes 160..200.
                        // With 80 or fewer ids start stays 0 and the seventh batch holds all of
                        // them; above 560 ids the seventh batch takes everything from 480, so it
                        // can hold more than 80.
                        if (total > 80) {
                            fragment.firstIdBatch = new ArrayList<>(fragment.idList.subList(0, 80));
                            start = 80;
                        } else {
                            start = 0;
                        }
                        if ((total - 80) > 80) {
                            fragment.secondIdBatch = new ArrayList<>(fragment.idList.subList(80, 160));
                            start = 160;
                        }
                        if ((total - 160) > 80) {
                            start = 240;
                            fragment.thirdIdBatch = new ArrayList<>(fragment.idList.subList(160, 240));
                        }
                        if ((total - 240) > 80) {
                            start = 320;
                            fragment.fourthIdBatch = new ArrayList<>(fragment.idList.subList(240, 320));
                        }
                        if ((total - 320) > 80) {
                            start = 400;
                            fragment.fifthIdBatch = new ArrayList<>(fragment.idList.subList(320, 400));
                        }
                        if ((total - 400) > 80) {
                            start = 480;
                            fragment.sixthIdBatch = new ArrayList<>(fragment.idList.subList(400, 480));
                        }
                        // Each subList view is copied into a new ArrayList, so pickRandomIds can
                        // remove ids from a batch without changing idList.
                        fragment.seventhIdBatch = new ArrayList<>(fragment.idList.subList(start, total));
                    }
                    news.add(fragment.currentNews);
                }
            }
        }else if (taskType == 2) {
            for (int i = 0;i < params[0].size();i++){
                final String originalUrl = "http://api.newsreader.example/api.php?/list/arclist/";
                // Each id is sent as its own request with the body data={"id2":<id>}, so ten ids
                // mean ten requests made one after another on this thread.
                String data = "data={\"id2\":" + params[0].get(i) + "}";
                final String requestResponse = HttpClient.request(originalUrl,data,fragment.handler);
                if(requestResponse != null) {
                    ArrayList<NewsItem> results = ArticleJsonParser.parseArticleList(requestResponse);
                    if (results.size() != 0) {
                        fragment.lastNewsId = results.get(0).getCategory().getId();
                        news.addAll(results);
                    }
                }
            }
        }else if (taskType == 3){
            // Type 3 loads the same per-id lists as type 2 but leaves lastNewsId alone, and
            // NewsMessageHandler appends its result instead of building a new adapter.
            for (int i = 0;i < params[0].size();i++){
                final String originalUrl = "http://api.newsreader.example/api.php?/list/arclist/";
                String data = "data={\"id2\":" + params[0].get(i) + "}";
                final String requestResponse = HttpClient.request(originalUrl,data,fragment.handler);
                ArrayList<NewsItem> results = ArticleJsonParser.parseArticleList(requestResponse);
                if(results.size()!=0){
                    news.addAll(results);
                }
            }
        }else if(taskType == 5){
            final String originalUrl = "http://api.newsreader.example/api.php?/list/arclist/";
            final List<String> parames = new ArrayList<>();
            // Worked case: arcList {"a":1} with page 2 becomes data={"a":1,"page_now":2}. Every
            // closing brace is removed and one is added back, so arcList is expected to be a
            // single flat JSON object.
            String temp = fragment.arcList.replace("}","");
            parames.add("data=" + temp +",\"page_now\":" + params[0].get(0) + "}");
            String data = parames.get(0);
            final String requestResponse = HttpClient.request(originalUrl,data,fragment.handler);
            if (requestResponse != null) {
               ArrayList<NewsItem> results = ArticleJsonParser.parseArticleList(requestResponse);
               if(results.size() != 0){
                    // The second parse replaces news, so the result holds only this page; an empty
                    // parse leaves the empty list.
                    news = ArticleJsonParser.parseArticleList(requestResponse);
               }
            }
        }
        return news;
    }

    protected void deliverResult(ArrayList<NewsItem> news){
        super.onPostExecute(news);
        Message msg = new Message();
        // A type-1 run whose idList is null, or any unknown type, leaves what at 0, which
        // NewsMessageHandler treats as a network failure.
        if (taskType==1 && fragment.idList !=null){
            msg.what = 1;
        }else if(taskType == 2){
            msg.what = 2;
        }else if(taskType == 3 ){
            msg.what = 3;
        }else if(taskType == 5){
            msg.what = 5;
        }
        msg.obj = news;
        fragment.handler.sendMessage(msg);
    }
    @Override
    protected Object doInBackground(Object[] params) {
        // execute gets the new List[]{...} array itself as its varargs array, so params really is
        // a List[] at runtime and this cast succeeds.
        return loadNews((List<String>[])params);
    }

    @Override
    protected void onPostExecute(Object o) {
        deliverResult((ArrayList<NewsItem>)o);
    }
}
