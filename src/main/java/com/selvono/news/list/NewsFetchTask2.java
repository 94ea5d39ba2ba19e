/*
 * Fetches articles for a NewsFragment on a background thread and posts them to the fragment's
 * NewsHandler. Mode 1 loads one item, takes its id list into allIds and slices it into batch1 to
 * batch7; modes 2 and 3 post one list request per id given; mode 5 asks for a numbered page. The
 * owner's fields are written from the worker thread in fetchNews. deliverNews, on the main thread,
 * sends a Message whose what is the mode and whose obj is the article list, which NewsHandler
 * turns into list updates.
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

class NewsFetchTask2 extends AsyncTask {

    private Context context;
    private int mode;

    final NewsFragment owner;

    public NewsFetchTask2(NewsFragment fragment, Context context, int mode) {
        owner = fragment;
        this.context = context;
        this.mode = mode;
    }

    /**
     * params[0] carries the request input: the full post body for mode 1, ids for modes 2 and 3,
     * and a page number as its first entry for mode 5.
     */
    protected ArrayList<NewsItem> fetchNews(List<String>... params) {

        //mode1：获取全部id+当前文章；mode2：获取首页新闻；mode3：获取加载更多新闻；mode5：按页码获取新闻
        String completeJson;
        ArrayList<NewsItem> list = new ArrayList<NewsItem>();

        if (mode == 1) {
            completeJson = HttpClient.postWithHandler("http://news.example/api.php?/list/randomlist/", params[0].get(0), owner.handler);
            if (completeJson != null) {
                owner.currentItem = ArticleJsonParser.parseArticle(completeJson);
                if (owner.currentItem != null) {
                    owner.currentItem.setShareUrl(owner.dateFormat.format(owner.now));
                    owner.allIds = owner.currentItem.getImageUrls();
                    if (owner.allIds != null
                            && owner.allIds.size() != 0) {
                        int size = owner.allIds.size();
                        int prev = 0;
                        // Blocks of 80 ids go to batch1 through batch6 while more than 80 ids lie
                        // beyond each block's start, and prev marks where batch7, the remainder,
                        // begins. With 250 ids: batch1 0..80, batch2 80..160, batch3 160..240,
                        // batch7 240..250. With 80 or fewer ids, batch7 holds all of them and
                        // batch1 keeps its previous contents.
                        if (size > 80) {
                            owner.batch1 = new ArrayList<String>(
                                    owner.allIds.subList(0, 80));
                            prev = 80;

                        }

                        if (size - 80 > 80) {
                            owner.batch2 = new ArrayList<String>(
                                    owner.allIds.subList(80, 160));
                            prev = 160;
                        }
                        if (size - 160 > 80) {
                            owner.batch3 = new ArrayList<String>(
                                    owner.allIds.subList(160, 240));
                            prev = 240;
                        }
                        if (size - 240 > 80) {
                            owner.batch4 = new ArrayList<String>(
                                    owner.allIds.subList(240, 320));
                            prev = 320;
                        }
                        if (size - 320 > 80) {
                            owner.batch5 = new ArrayList<String>(
                                    owner.allIds.subList(320, 400));
                            prev = 400;
                        }
                        if (size - 400 > 80) {
                            owner.batch6 = new ArrayList<String>(
                                    owner.allIds.subList(400, 480));
                            prev = 480;
                        }
                        owner.batch7 = new ArrayList<String>(
                                owner.allIds.subList(prev, size));
                    }
                    // The list holds at most this one item; NewsHandler stores it in items and
                    // then starts mode 2.
                    list.add(owner.currentItem);
                }
            }
        } else if (mode == 2) {
            for (int i = 0; i < params[0].size(); i++) {
                completeJson = HttpClient.postWithHandler("http://news.example/api.php?/list/arclist/",
                        "data={\"id2\":" + params[0].get(i) + "}", owner.handler);
                if (completeJson != null) {
                    ArrayList<NewsItem> listpart = ArticleJsonParser.parseArticleList(completeJson);
                    if (listpart.size() != 0) {
                        // firstId ends up as the category id of the first article in the last
                        // response that had any.
                        owner.firstId = listpart.get(0).getCategory().getId();
                        list.addAll(listpart);
                    }
                }
            }
        } else if (mode == 3) {
            for (int i = 0; i < params[0].size(); i++) {
                completeJson = HttpClient.postWithHandler("http://news.example/api.php?/list/arclist/",
                        "data={\"id2\":" + params[0].get(i) + "}", owner.handler);
                ArrayList<NewsItem> listpart = ArticleJsonParser.parseArticleList(completeJson);
                if (listpart.size() != 0)
                    list.addAll(listpart);
            }
        } else if (mode == 5) {
            List<String> postData = new ArrayList<String>();
            // Builds a body such as data={"x":1,"page_now":3} from arclist {"x":1} and page 3, by
            // removing every } from arclist and closing the object after the page field.
            postData.add("data=" + owner.arclist.replace("}", "") + ",\"page_now\":" + params[0].get(0) + "}");
            completeJson = HttpClient.postWithHandler("http://news.example/api.php?/list/arclist/", postData.get(0), owner.handler);
            if (completeJson != null && ArticleJsonParser.parseArticleList(completeJson).size() != 0) {
                list = ArticleJsonParser.parseArticleList(completeJson);
            }
        }

        return list;
    }

    protected void deliverNews(ArrayList<NewsItem> result) {
        super.onPostExecute(result);
        Message msg = new Message();
        // Left at 0 when mode 1 ends with allIds null, which NewsHandler treats as a network
        // error; a failed mode 1 request with allIds already set still sends 1.
        if (mode == 1 && owner.allIds != null) {
            msg.what = 1;
        } else if (mode == 2) {
            msg.what = 2;
        } else if (mode == 3) {
            msg.what = 3;
        } else if (mode == 5) {
            msg.what = 5;
        }
        msg.obj = result;
        owner.handler.sendMessage(msg);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Callers pass new List[]{...} to execute, and that array itself arrives here, so the cast
        // holds; a bare List passed to execute would arrive wrapped in an Object[] and fail this
        // cast.
        return fetchNews((List[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverNews((ArrayList) result);
    }
}
