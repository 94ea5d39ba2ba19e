/*
 * Runs one network step for NewsListFragment2 off the main thread and hands the parsed items to
 * the fragment's handler, with the message code taken from the mode. Mode 1 posts the arclist
 * request, keeps the returned item as currentItem and splits its id list into the batch fields.
 * Modes 2 and 3 fetch one article list per id and concatenate them. Mode 5 fetches one numbered
 * page. Mode 1 writes fragment fields from the background thread, and the handler reads them after
 * message 1.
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

/**
 * AsyncTask获取新闻数据
 *
 * @mode 1->获取列表数据
 * @mode 2->设置初始适配器
 * @mode 3->添加10条数据
 */
class NewsLoadTask extends AsyncTask<List<String>, Integer, ArrayList<NewsItem>> {

    final NewsListFragment2 fragment;
    /**
     * Selects both the request made in loadNews and msg.what in showResult; other values fetch
     * nothing and post code 0.
     */
    private int mode = 0;
    private Context context;

    public NewsLoadTask(NewsListFragment2 fragment, Context context, int mode) {
        super();
        this.fragment = fragment;
        this.context = context;
        this.mode = mode;
    }

    protected ArrayList<NewsItem> loadNews(List<String>... params) {
        ArrayList<NewsItem> responseList = new ArrayList<NewsItem>();

        // params[0].get(0) is the whole data=... body prepared by the caller.
        if (mode == 1) {
            String responseLocal = HttpClient.post("http://api.example/api.php?/list/randomlist/", params[0].get(0),
                    fragment.handler);
            if (responseLocal != null) {
                fragment.currentItem = ArticleJsonParser.parseArticle(responseLocal);
                if (fragment.currentItem != null) {
                    // shareUrl here holds the fragment's creation time, formatted, not a link.
                    fragment.currentItem.setShareUrl(fragment.dateFormat.format(fragment.now));
                    // The item's image URL list serves as the article id list that is split into
                    // batches.
                    fragment.allIds = fragment.currentItem.getImageUrls();
                    if (fragment.allIds != null && fragment.allIds.size() != 0) {
                        int allSize = fragment.allIds.size();
                        // 每80条分为一组，剩余的放入最后一组
                        int _80Size = 0;
                        // Worked for 250 ids: batch1 gets 0–80, batch2 gets 80–160, batch3 gets
                        // 160–240, the later checks fail, and batch7 gets 240–250. With 80 or
                        // fewer ids, only batch7 is assigned, to all of them. A batch whose check
                        // fails keeps whatever it held before.
                        if (allSize > 80) {
                            fragment.batch1 = new ArrayList<String>(fragment.allIds.subList(0, 80));
                            _80Size = 80;
                        }
                        if (allSize - 80 > 80) {
                            fragment.batch2 = new ArrayList<String>(fragment.allIds.subList(80, 160));
                            _80Size = 160;
                        }
                        if (allSize - 160 > 80) {
                            fragment.batch3 = new ArrayList<String>(fragment.allIds.subList(160, 240));
                            _80Size = 240;
                        }
                        if (allSize - 240 > 80) {
                            fragment.batch4 = new ArrayList<String>(fragment.allIds.subList(240, 320));
                            _80Size = 320;
                        }
                        if (allSize - 320 > 80) {
                            fragment.batch5 = new ArrayList<String>(fragment.allIds.subList(320, 400));
                            _80Size = 400;
                        }
                        if (allSize - 400 > 80) {
                            fragment.batch6 = new ArrayList<String>(fragment.allIds.subList(400, 480));
                            _80Size = 480;
                        }
                        // _80Size marks the end of the last full group, so batch7 can exceed 80
                        // ids once six groups exist. For example, 600 ids give batch7 the range
                        // 480–600.
                        fragment.batch7 = new ArrayList<String>(fragment.allIds.subList(_80Size, allSize));
                    }
                    responseList.add(fragment.currentItem);
                }
            }

        } else if (mode == 2) {
            for (int i = 0; i < params[0].size(); i++) {
                String _url3 = "http://api.example/api.php?/list/arclist/";
                // The id is placed unquoted into the JSON body.
                String postParam2 = "data={\"id2\":" + params[0].get(i) + "}";
                String responseLocal = HttpClient.post(_url3, postParam2, fragment.handler);
                if (responseLocal != null) {
                    ArrayList<NewsItem> listItem = ArticleJsonParser.parseArticleList(responseLocal);
                    if (listItem.size() != 0) {
                        // topId ends up as the category of the first item in the last non-empty
                        // response.
                        fragment.topId = listItem.get(0).getCategory().getId();
                        responseList.addAll(listItem);
                    }
                }
            }

        } else if (mode == 3) {
            for (int i = 0; i < params[0].size(); i++) {
                String _url = "http://api.example/api.php?/list/arclist/";
                String _params = "data={\"id2\":" + params[0].get(i) + "}";
                String _response = HttpClient.post(_url, _params, fragment.handler);

                ArrayList<NewsItem> listItem = ArticleJsonParser.parseArticleList(_response);

                // The result concatenates the article lists in the order of the given ids.
                if (listItem.size() != 0) {
                    responseList.addAll(listItem);
                }
            }

        } else if (mode == 5) {
            String _url2 = "http://api.example/api.php?/list/arclist/";
            List<String> res = new ArrayList<String>();
            // Every closing brace is removed from arcList before page_now is appended. For
            // example, {"a":1} with page 2 becomes data={"a":1,"page_now":2}; this gives valid
            // JSON only for a flat object.
            res.add("data=" + fragment.arcList.replace("}", "") + ",\"page_now\":" + params[0].get(0) + "}");
            String responseLocal = HttpClient.post(_url2, res.get(0), fragment.handler);
            if (responseLocal != null) {
                // An empty page leaves responseList empty, and the handler then adds nothing.
                if (ArticleJsonParser.parseArticleList(responseLocal).size() != 0)
                    responseList = ArticleJsonParser.parseArticleList(responseLocal);
            }
        }
        return responseList;
    }

    protected void showResult(ArrayList<NewsItem> result) {
        super.onPostExecute(result);
        Message msg = new Message();

        // With mode 1 and a null allIds, what keeps Message's default 0, which the handler treats
        // as the error code.
        if (mode == 1 && fragment.allIds != null) {
            msg.what = 1;

        } else if (mode == 2) {
            msg.what = 2;

        } else if (mode == 3) {
            msg.what = 3;

        } else if (mode == 5) {
            msg.what = 5;
        }
        msg.obj = result;
        // onPostExecute runs on the main thread; the result is still queued to the handler, so it
        // is applied in a later message pass.
        fragment.handler.sendMessage(msg);
    }

    @Override
    protected ArrayList<NewsItem> doInBackground(List<String>... params) {
        return loadNews(params);
    }

    @Override
    protected void onPostExecute(ArrayList<NewsItem> result) {
        showResult(result);
    }
}
