/*
 * Runs the network requests behind NewsListFragment3 on a background thread and posts the parsed
 * NewsItem list to that fragment's handler with what set to the task type. Type 1 loads one
 * article and splits its image-url list into batch1 to batch7. Type 2 builds the first page from
 * per-id article lists, type 3 builds a load-more page the same way, and type 5 loads a numbered
 * page for arclist. Types 2 and 3 may insert up to two items from pickRecommendations, depending
 * on pageCount and lastPage, which the refresh and load-more handlers set before they start the
 * task.
 */
package com.selvono.news.list;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import com.selvono.news.model.NewsItem;
import com.selvono.news.net.ArticleJsonParser;
import com.selvono.news.net.HttpClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class RandomNewsFetchTask extends AsyncTask {
    final NewsListFragment3 fragment;
    private Context context;
    private int taskType;

    public RandomNewsFetchTask(NewsListFragment3 fragment, Context context, int type) {
        super();
        this.fragment = fragment;
        this.context = context;
        this.taskType = type;
    }

    protected ArrayList<NewsItem> loadNews(List<String>... params) {
        ArrayList<NewsItem> news = new ArrayList<>();
        if (taskType == 1) {
            final String originalUrl = "http://api.newsreader.example/api.php?/list/randomlist/";
            String data = params[0].get(0);
            final String requestResponse = HttpClient.request(originalUrl, data, fragment.handler);
            if (requestResponse != null) {
                fragment.currentItem = ArticleJsonParser.parseArticle(requestResponse);
                if(fragment.currentItem != null){
                    fragment.currentItem.setShareUrl(fragment.dateFormat.format(fragment.now));
                    fragment.allIds = fragment.currentItem.getImageUrls();
                    if(fragment.allIds != null && fragment.allIds.size() != 0) {
                        // split the ids into batches of 80; the remainder goes to the last batch
                        int total = fragment.allIds.size();
                        int start;
                        // Worked case: 300 ids give batch1 0..80, batch2 80..160 and batch3
                        // 160..240. Since 300-240=60 is not over 80, batch7 takes 240..300.
                        if (total > 80) {
                            fragment.batch1 = new ArrayList<>(fragment.allIds.subList(0, 80));
                            start = 80;
                        } else {
                            start = 0;
                        }
                        if ((total - 80) > 80) {
                            fragment.batch2 = new ArrayList<>(fragment.allIds.subList(80, 160));
                            start = 160;
                        }
                        if ((total - 160) > 80) {
                            start = 240;
                            fragment.batch3 = new ArrayList<>(fragment.allIds.subList(160, 240));
                        }
                        if ((total - 240) > 80) {
                            start = 320;
                            fragment.batch4 = new ArrayList<>(fragment.allIds.subList(240, 320));
                        }
                        if ((total - 320) > 80) {
                            start = 400;
                            fragment.batch5 = new ArrayList<>(fragment.allIds.subList(320, 400));
                        }
                        if ((total - 400) > 80) {
                            start = 480;
                            fragment.batch6 = new ArrayList<>(fragment.allIds.subList(400, 480));
                        }
                        fragment.batch7 = new ArrayList<>(fragment.allIds.subList(start, total));
                    }
                    news.add(fragment.currentItem);
                }
            }
        }else if (taskType == 2) {
            for (int i = 0;i < params[0].size();i++){
                final String originalUrl = "http://api.newsreader.example/api.php?/list/arclist/";
                String data = "data={\"id2\":" + params[0].get(i) + "}";
                final String requestResponse = HttpClient.request(originalUrl, data, fragment.handler);
                if (requestResponse != null) {
                    ArrayList<NewsItem> results = ArticleJsonParser.parseArticleList(requestResponse);
                    if (results.size() != 0) {
                        // firstId ends as the category id of the first item from the last id whose
                        // list was not empty.
                        fragment.firstId = results.get(0).getCategory().getId();
                        news.addAll(results);
                    }
                }
            }
            // Only on the first page after a refresh are up to two recommendations put at positions
            // 1 and 8. news.size() >= 10 keeps index 8 in range after the first insert. The second
            // is put only when there are two.
            if (fragment.pageCount == 1) {
                ArrayList<NewsItem> advertisementList = fragment.pickRecommendations();
                // Worked case: ten articles and two recommendations make eleven items after the
                // first insert, so index 8 is valid, and twelve in all. The first recommendation
                // ends up second in the list and the second ends up ninth.
                if ((advertisementList.size() != 0)&&(news.size() >= 10)) {
                    news.add(1, advertisementList.get(0));
                    if (advertisementList.size() > 1)
                        news.add(8, advertisementList.get(1));
                }
            }
        }else if (taskType == 3){
            for (int i = 0;i < params[0].size();i++){
                final String originalUrl = "http://api.newsreader.example/api.php?/list/arclist/";
                String data = "data={\"id2\":" + params[0].get(i) + "}";
                final String requestResponse = HttpClient.request(originalUrl, data, fragment.handler);
                ArrayList<NewsItem> results = ArticleJsonParser.parseArticleList(requestResponse);
                if(results.size()!=0){
                    news.addAll(results);
                }
            }
            // lastPage is 2 only on the first load more after a refresh, because LoadMoreHandler
            // raises pageCount from 1 and copies it into lastPage. That page gets the same
            // insertion rule as the type-2 page.
            if((fragment.lastPage == 2)){
                ArrayList<NewsItem> advertisementList = fragment.pickRecommendations();
                if(advertisementList.size() != 0 && news.size()>=10){
                    news.add(1,advertisementList.get(0));
                    if(advertisementList.size() > 1)
                        news.add(8,advertisementList.get(1));
                }
            }
        }else if(taskType == 5){
            final String originalUrl = "http://api.newsreader.example/api.php?/list/arclist/";
            final List<String> parames = new ArrayList<>();
            // Worked case: arclist {"a":1} with page 3 becomes data={"a":1,"page_now":3}. Every
            // closing brace is removed and one is added back, so arclist is expected to be a flat
            // JSON object.
            String temp = fragment.arclist.replace("}","");
            parames.add("data=" + temp +",\"page_now\":" + params[0].get(0) + "}");
            // Writes the full request body to the log under the data_str tag.
            Log.i("data_str",parames.get(0));
            String data = parames.get(0);
            final String requestResponse = HttpClient.request(originalUrl, data, fragment.handler);
            if (requestResponse != null) {
               ArrayList<NewsItem> results = ArticleJsonParser.parseArticleList(requestResponse);
               if(results.size() != 0){
                    // The second parse replaces news, so the message carries only this page.
                    news = ArticleJsonParser.parseArticleList(requestResponse);
               }
            }
        }
        return news;
    }

    protected void deliverResult(ArrayList<NewsItem> news) {
        super.onPostExecute(news);
        Message msg = new Message();
        // what stays 0 for a type-1 run whose allIds is null, and for any type other than 1, 2, 3
        // and 5.
        if (taskType == 1 && fragment.allIds != null) {
            msg.what = 1;
        }else if(taskType == 2){
            msg.what = 2;
        } else if(taskType == 3 ){
            msg.what = 3;
        }else if(taskType == 5){
            msg.what = 5;
        }
        msg.obj = news;
        fragment.handler.sendMessage(msg);
    }

    /**
     * Arrays.copyOf copies the elements into a new List[], which works whatever the runtime type
     * of params is. It throws ArrayStoreException if an element is not a List.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        // ArticleListHandler passes a single List, which arrives inside an Object[].
        return loadNews(Arrays.copyOf(params, params.length, List[].class));
    }

    @Override
    protected void onPostExecute(Object o) {
        deliverResult((ArrayList<NewsItem>) o);
    }
}
