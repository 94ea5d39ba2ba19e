/*
 * Runs one network request sequence on a background thread and hands the parsed articles to the
 * owning fragment's handler. The constructor's mode picks the request: 1 fetches a single item and
 * splits its id list into the owner's batch1 to batch7, 2 and 3 fetch article lists for a list of
 * ids, and 5 fetches a numbered page. fetchNews writes results into owner fields (currentItem,
 * allIds, the batches, topId) off the main thread. deliverNews then posts a Message whose what
 * equals the mode, with the article list as obj.
 */
package com.selvono.news.list;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;

import com.selvono.news.model.NewsItem;
import com.selvono.news.net.ArticleJsonParser;
import com.selvono.news.net.HttpClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class ArticleFetchTask extends AsyncTask {

    private Context context;
    /**
     * Selects both the request made in fetchNews and the what code set in deliverNews; any value
     * other than 1, 2, 3 or 5 yields an empty list and what 0.
     */
    private int mode;

    final NewsListFragmentTwo owner;

    public ArticleFetchTask(NewsListFragmentTwo fragment, Context context, int mode){
        owner = fragment;
        this.context = context;
        this.mode = mode;
    }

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
                    // The id pool is whatever getImageUrls returns on the fetched item; allIds is
                    // replaced only when parsing produced an item.
                    owner.allIds = owner.currentItem.getImageUrls();
                    if (owner.allIds != null
                            && owner.allIds.size() != 0) {
                        // Ids are cut into blocks of 80, each later block taken only when more
                        // than 80 ids remain past its start, and batch7 takes the rest from prev.
                        // Example: 170 ids give batch1 = 0..80, batch2 = 80..160, batch7 =
                        // 160..170; 50 ids leave batch1 untouched and put all 50 in batch7.
                        int size = owner.allIds.size();
                        int prev = 0;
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
                        // Each non-empty response overwrites topId, so it ends as the category id
                        // of the first article of the last non-empty response.
                        owner.topId = listpart.get(0).getCategory().getId();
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
            // Every closing brace is stripped from arcList, the page number is appended, and one
            // brace is put back; for arcList {"x":1} and page 2 the body is
            // data={"x":1,"page_now":2}.
            postData.add("data=" + owner.arcList.replace("}", "") + ",\"page_now\":" + params[0].get(0) + "}");
            completeJson = HttpClient.postWithHandler("http://news.example/api.php?/list/arclist/", postData.get(0), owner.handler);
            // The response is parsed once for the emptiness test and again for the result; an
            // empty or null response leaves the empty list in place.
            if (completeJson != null && ArticleJsonParser.parseArticleList(completeJson).size() != 0) {
                list = ArticleJsonParser.parseArticleList(completeJson);
            }
        }

        return list;
    }

    protected void deliverNews(ArrayList<NewsItem> result) {
        super.onPostExecute(result);
        Message msg = new Message();
        // what stays at the Message default of 0 for mode 1 only when allIds is null; a mode 1 run
        // whose request failed still sends 1, since allIds keeps its earlier value.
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

    /**
     * The callers pass a single List to execute, which arrives inside an Object[], so the lists
     * are copied into a List[].
     */
    @Override
    protected Object doInBackground(Object[] params) {
        return fetchNews(Arrays.copyOf(params, params.length, List[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverNews((ArrayList) result);
    }
}
