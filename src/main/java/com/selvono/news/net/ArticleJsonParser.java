/*
 * Converts server JSON text into app model objects: a single article built from "top" records plus
 * image URLs from "rows", a list of column key/value pairs, and a page of articles that share one
 * page-count holder. The article readers copy each JSON key into a NewsItem setter whose name
 * differs from the key, for example "lid" into the title, "pubdate" into the share URL and
 * "click30" into the hot value. They skip the setter when the value is an empty string. Keys
 * checked with has() first are optional, and all others are required.
 */
package com.selvono.news.net;

import com.selvono.news.model.ArticleMeta;
import com.selvono.news.model.ArticleSource;
import com.selvono.news.model.ArticleTag;
import com.selvono.news.model.NewsItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns server JSON into model objects. getString throws when a key is absent, and every method
 * here catches all exceptions. A missing required key makes parseArticle return null and drops that
 * one row from parseArticleList; parseColumns returns the columns built up to that point.
 */
public class ArticleJsonParser {

	/**
	 * Returns null when the text is not JSON, lacks "rows" or "top", or any "top" record misses a
	 * required key such as "aid" or "picname". Otherwise every "top" record writes into the same
	 * item, so a later record's non-empty values overwrite an earlier one's.
	 */
	public static NewsItem parseArticle(String result) {
		NewsItem item = new NewsItem();
		try {
			JSONObject obj = new JSONObject(result);
			JSONArray rowsArray = obj.getJSONArray("rows");
			JSONArray topArray = obj.getJSONArray("top");


			List<String> imageUrls = new ArrayList<String>();
			// Each row holding key "0" appends its value, and the same list is set again on every
			// hit. With no such row, the item's image URLs are never set.
			for (int i = 0; i < rowsArray.length(); i++) {
				JSONObject indexObj = rowsArray.getJSONObject(i);

				if (indexObj.has("0")) {

					imageUrls.add(rowsArray.getJSONObject(i).getString("0"));
					item.setImageUrls(imageUrls);
				}

			}

			for (int i = 0; i < topArray.length(); i++) {
				JSONObject topObj = topArray.getJSONObject(i);
				// A required key fails here only when absent; an empty string is accepted and just
				// leaves that field unset.
				if (!("".equals(topObj.getString("aid")))) {
					item.setPublishTime(topObj.getString("aid"));
				}
				if (!("".equals(topObj.getString("update")))) {
					item.setCover(topObj.getString("update"));
				}
				if (!("".equals(topObj.getString("id")))) {
					item.setPageUrl(topObj.getString("id"));
				}
				if (!("".equals(topObj.getString("lid")))) {
					item.setTitle(topObj.getString("lid"));
				}
				if (!("".equals(topObj.getString("uid")))) {
					item.setSummary(topObj.getString("uid"));
				}
				if (!("".equals(topObj.getString("title")))) {
					item.setContent(topObj.getString("title"));
				}
				if (!("".equals(topObj.getString("shorttitle")))) {
					item.setCommentCount(topObj.getString("shorttitle"));
				}
				if (!("".equals(topObj.getString("pubdate")))) {
					item.setShareUrl(topObj.getString("pubdate"));
				}
				if (!("".equals(topObj.getString("picname")))) {
					item.setThumbnail(topObj.getString("picname"));
				}
				// Unlike most keys, "rtitle" and "rpicname" are copied even when empty.
				if (topObj.has("rtitle")) {
					item.setKeywords(topObj.getString("rtitle"));
				}
				if (topObj.has("rpicname")) {
					item.setSubtitle(topObj.getString("rpicname"));
				}
				if (!("".equals(topObj.getString("keywords")))) {
					item.setVideoUrl(topObj.getString("keywords"));
				}
				if (!("".equals(topObj.getString("description")))) {
					item.setAuthorAvatar(topObj.getString("description"));
				}
				if (topObj.has("weburl")) {
					if (!("".equals(topObj.getString("weburl"))))
					item.setChannelName(topObj.getString("weburl"));
				}
				if (topObj.has("murl")) {
					if (!("".equals(topObj.getString("murl"))))
					item.setDate(topObj.getString("murl"));
				}
				if (!("".equals(topObj.getString("arcurl")))) {
					item.setLocation(topObj.getString("arcurl"));
				}
				if (topObj.has("marticle")) {
					if (!("".equals(topObj.getString("marticle"))))
					item.setPhotoUrl(topObj.getString("marticle"));
				}
				if (!("".equals(topObj.getString("click")))) {
					item.setSourceName(topObj.getString("click"));
				}
				if (!("".equals(topObj.getString("click1")))) {
					item.setLikeCount(topObj.getString("click1"));
				}
				if (!("".equals(topObj.getString("click7")))) {
					item.setShareCount(topObj.getString("click7"));
				}
				if (!("".equals(topObj.getString("click30")))) {
					item.setHot(topObj.getString("click30"));
				}
				if (!("".equals(topObj.getString("imgs_totalresult")))) {
					item.setCommentUrl(topObj.getString("imgs_totalresult"));
				}
				if (topObj.optJSONArray("imgs") != null) {
					// Only an array in "imgs" is read. Each entry must have "pimg1", and only
					// non-empty values become tags.
					JSONArray relatedArray = topObj.getJSONArray("imgs");
					List<ArticleTag> relatedArticles = new ArrayList<ArticleTag>();
					ArticleTag tag;
					for (int j = 0; j < relatedArray.length(); j++) {
						JSONObject relatedObj = relatedArray.getJSONObject(j);
						tag = new ArticleTag();
						// A related entry without "pimg1" throws and makes the whole article null.
						if(!"".equals(relatedObj.getString("pimg1"))){
						tag.setText(relatedObj.getString("pimg1"));
						relatedArticles.add(tag);
						}
					}
					// Set even when empty, e.g. when every "pimg1" is an empty string.
					item.setRelatedArticles(relatedArticles);
				}
				if (!("".equals(topObj.getString("imgs_totalresult")))&&topObj.getString("imgs_totalresult")!=null) {
					item.setCommentUrl(topObj.getString("imgs_totalresult"));
				}

			}
		} catch (Exception e) {
			// Partial progress is discarded, so callers get null rather than a half-filled item.
			e.printStackTrace();
			return null;
		}

		return item;

	}

	/**
	 * Returns null if the text is not JSON or has no "rows". Each row becomes one ArticleMeta
	 * holding "name" as key and "arclist" as value, and a row with neither key still adds an empty
	 * ArticleMeta.
	 */
	public static ArrayList<ArticleMeta> parseColumns(String result) {
		ArrayList<ArticleMeta> columns = null;
		try {
			JSONObject obj = new JSONObject(result);
			JSONArray rowsArray = obj.getJSONArray("rows");
			columns = new ArrayList<ArticleMeta>();
			for (int i = 0; i < rowsArray.length(); i++) {
				JSONObject columnObj = rowsArray.getJSONObject(i);
				ArticleMeta column = new ArticleMeta();
				if (columnObj.has("arclist")) {
					String value = columnObj.getString("arclist");
						column.setValue(value);
				}

				if (columnObj.has("name")) {
					String key = columnObj.getString("name");
					column.setKey(key);
				}
				

				columns.add(column);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return columns;
	}

	public static ArrayList<NewsItem> parseArticleList(String result) {
		// Never null. If the text is not JSON the caller gets an empty list. A row that lacks a
		// required key is dropped alone, because an article is added only once all its fields have
		// been read.
		ArrayList<NewsItem> articleList = new ArrayList<NewsItem>();
		try {
			JSONObject articlesObj = new JSONObject(result);

			JSONArray rowsArray = articlesObj.getJSONArray("rows");
			// A missing "page" object throws to the outer catch, so the caller gets an empty list
			// even when rows are present.
			JSONObject pageObj = articlesObj.getJSONObject("page");
			// One instance is shared by every article on the page. Its id holds the page's
			// "totalpage" value.
			ArticleSource category = new ArticleSource();
			// Without "totalpage", the shared category still goes on every article, with its id
			// unset.
			if (pageObj.has("totalpage")) {
				category.setId(pageObj.getString("totalpage"));
			}
			for (int i = 0; i < rowsArray.length(); i++) {
				// This inner try confines a failure to the current row, and the loop moves on to
				// the next index.
				try {
				JSONObject articleObj = rowsArray.getJSONObject(i);
				NewsItem article = new NewsItem();
				if (articleObj.has("i")){
					String tag = articleObj.getString("i");
					// The value is read as text and parsed again, so "i" may hold a nested object
					// or a string containing one. Any other value throws and drops the row.
					JSONObject tagObj = new JSONObject(tag);
					if(tagObj.has("1")){						
						JSONArray tagIdArray = tagObj.getJSONArray("1");
						// When several entries carry "id", the last one wins:
						// [{"id":"7"},{"id":"9"}] gives "9". If none does, the id stays unset
						// rather than "0".
						for (int j = 0; j < tagIdArray.length(); j++){
							JSONObject tagIdObj = tagIdArray.getJSONObject(j);
							if (tagIdObj.has("id")){
								article.setId(tagIdObj.getString("id"));
							}
							
						}						
					}
					else{
						// No "1" list means id "0"; the "5" list below supplies the author the
						// same way.
						article.setId("0");
					}
					if(tagObj.has("5")){						
						JSONArray channelIdArray = tagObj.getJSONArray("5");
						for (int j = 0; j < channelIdArray.length(); j++){
							JSONObject channelIdObj = channelIdArray.getJSONObject(j);
							if(channelIdObj.has("id")){
								article.setAuthor(channelIdObj.getString("id"));
							}
							
						}						
					}
					else{
						article.setAuthor("0");
					}
				}
				else{
					// Without "i", both id and author default to "0", matching the absent-list
					// branches above.
					article.setId("0");
					article.setAuthor("0");
				}
				// From here "aid", "update", "id", "lid", "uid", "title", "shorttitle", "pubdate",
				// "click", "click1", "click7", "click30" and "imgs_totalresult" are required. A
				// missing one throws and drops the row.
				if (!("".equals( articleObj.getString("aid")))) {
						article.setPublishTime(articleObj.getString("aid"));
				}
				if (!("".equals( articleObj.getString("update")))) {
					article.setCover(articleObj.getString("update"));
				}
				if (!("".equals( articleObj.getString("id")))) {
					article.setPageUrl(articleObj.getString("id"));
				}
				if (!("".equals( articleObj.getString("lid")))) {
					article.setTitle(articleObj.getString("lid"));
				}
				if (!("".equals( articleObj.getString("uid")))) {
					article.setSummary(articleObj.getString("uid"));
				}
				if (!("".equals( articleObj.getString("title")))) {
					article.setContent(articleObj.getString("title"));
				}
				if (!("".equals( articleObj.getString("shorttitle")))) {
					article.setCommentCount(articleObj.getString("shorttitle"));
				}
				if (!("".equals( articleObj.getString("pubdate")))) {
					article.setShareUrl(articleObj.getString("pubdate"));
				}
				if (articleObj.has("rtitle")) {
					article.setKeywords(articleObj.getString("rtitle"));
				}
				if (articleObj.has("rpicname")) {
					article.setSubtitle(articleObj.getString("rpicname"));
				}
				// Here "picname", "keywords", "description" and "arcurl" are optional, while
				// parseArticle requires them.
				if (articleObj.has("picname")) {
					if(!"".equals( articleObj.getString("picname")))
					article.setThumbnail(articleObj.getString("picname"));
				}
				if (articleObj.has("keywords")) {
					if(!"".equals( articleObj.getString("keywords")))
					article.setVideoUrl(articleObj.getString("keywords"));
				}
				if (articleObj.has("description")) {
					if(!"".equals( articleObj.getString("description")))
					article.setAuthorAvatar(articleObj.getString("description"));
				}
				if (articleObj.has("weburl")) {
					if (!("".equals(articleObj.getString("weburl"))))
					article.setChannelName(articleObj.getString("weburl"));
				}
				if (articleObj.has("murl")) {
					if (!("".equals(articleObj.getString("murl"))))
					article.setDate(articleObj.getString("murl"));
				}
				if (articleObj.has("arcurl")) {
					if(!"".equals( articleObj.getString("arcurl")))
					article.setLocation(articleObj.getString("arcurl"));
				}
				if (articleObj.has("marticle")) {
					if(!"".equals( articleObj.getString("marticle"))){
					article.setPhotoUrl(articleObj.getString("marticle"));
					}
				}
				if (!("".equals( articleObj.getString("click")))) {
					article.setSourceName(articleObj.getString("click"));
				}
				if (!("".equals( articleObj.getString("click1")))) {
					article.setLikeCount(articleObj.getString("click1"));
				}
				if (!("".equals( articleObj.getString("click7")))) {
					article.setShareCount(articleObj.getString("click7"));
				}
				if (!("".equals( articleObj.getString("click30")))) {
					article.setHot(articleObj.getString("click30"));
				}
				if (!("".equals( articleObj.getString("imgs_totalresult")))) {
					article.setCommentUrl(articleObj.getString("imgs_totalresult"));
				}
				// Only an array in "imgs" is read; null or any other value leaves the images unset.
				if (articleObj.optJSONArray("imgs") != null) {

					JSONArray relatedArray = articleObj.getJSONArray("imgs");
					List<ArticleTag> relatedArticles = new ArrayList<ArticleTag>();
					ArticleTag tag;
					for (int j = 0; j < relatedArray.length(); j++) {
						JSONObject relatedObj = relatedArray.getJSONObject(j);
						tag = new ArticleTag();
						
						// A missing "pimg1" throws and drops only this row, not the whole page.
						if(!"".equals(relatedObj.getString("pimg1"))){
							tag.setText(relatedObj.getString("pimg1"));
							relatedArticles.add(tag);
						}
						
					}
					article.setRelatedArticles(relatedArticles);
				}				
				if ((!("".equals( articleObj.getString("imgs_totalresult"))))&&articleObj.getString("imgs_totalresult")!=null) {
					article.setCommentUrl(articleObj.getString("imgs_totalresult"));
				}
				// Every article on the page gets the same category object, so changing its id
				// affects them all.
				article.setCategory(category);
				articleList.add(article);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return articleList;
	}

}
