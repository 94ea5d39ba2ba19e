/*
 * Shows one news article and its comments: the base detail activity drives loading, and this
 * subclass supplies the layout, the HTTP calls, the parsing and the click handling. fetchContent
 * downloads the article page, parseContent turns it into a DetailModel with Jsoup, and buildHtml
 * wraps that model in a page that loads bundled CSS and scripts. Comments are requested by
 * loadComments, parsed by parseComments and shown through a CommentsAdapter. New comments and
 * replies go through a CommentDialog, which calls back onSendMessage. onClick handles back, the
 * share panel, the comment pane toggle, follow or unfollow, and four share platforms, each share
 * gated by isShareReady.
 */
package com.selvono.news.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.OnClick;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.selvono.news.R;
import com.selvono.news.api.ApiClient2;
import com.selvono.news.api.ArticleParser;
import com.selvono.news.app.AppContext;
import com.selvono.news.model.Comment;
import com.selvono.news.model.CommentList;
import com.selvono.news.model.DetailModel;
import com.selvono.news.ui.adapter.CommentsAdapter;
import com.selvono.news.ui.base.BaseDetailActivity;
import com.selvono.news.ui.widgets.CommentDialog;
import com.selvono.news.ui.widgets.MainTools;
import com.selvono.news.util.HtmlDecoder;
import com.selvono.news.util.StringUtils;

import java.io.Serializable;
import java.util.Locale;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.safety.Whitelist;

public class NewsDetailActivity extends BaseDetailActivity implements CommentDialog.OnCommentListener {

    /**
     * Records which pane the container shows; it starts false, so the first comment_layout tap
     * calls scrollToSecondView and the next one scrolls back.
     */
    private boolean commentExpanded = false;
    /**
     * One handler is reused for every comment sent from the dialog, whether it is top-level or a
     * reply.
     */
    private JsonHttpResponseHandler sendCommentHandler = new CommentSendHandler(this);

    /**
     * Each showCommentDialog call replaces this with a new dialog, so only the latest one is
     * referenced.
     */
    CommentDialog commentDialog;

    /**
     * All four share actions report their results to this same callback.
     */
    private UMShareListener shareCallback = new ShareCallback(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    protected CommentsAdapter createAdapter() {
        return new CommentsAdapter(this);
    }

    @Override
    public void initViews() {
        // The web view is configured before super.initViews runs, so the base setup finds it
        // already prepared.
        MainTools.initAnotherWebView(mWebView, this);
        super.initViews();
    }

    @Override
    protected void loadComments() {
        // Requests the current comment page using the page counter from the base class;
        // onSendMessage uses the same call with a message and a reply id instead.
        ApiClient2.comment("1", articleId, page, "", jsonResponseHandler);
    }

    @Override
    protected void fetchContent() {
        ApiClient2.getDetail(articleUrl, textResponseHandler);
    }

    @Override
    protected CommentList parseComments(JSONObject json) throws Exception {
        // Any parse failure is printed and swallowed, so callers get null rather than an exception
        // even though the method declares throws.
        CommentList list = null;
        try {
            list = ArticleParser.parseCommentList(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    protected void loadCommentPage(int page) {

    }

    @Override
    protected String buildHtml(Serializable content) {
        // content must be the DetailModel built by parseContent; any other Serializable here
        // throws ClassCastException.
        return buildHtmlPage((DetailModel) content);
    }

    @Override
    protected Serializable parseContent(String respContent) {
        return parseArticle(respContent);
    }

    // Extracts the article fields from the page HTML
    protected DetailModel parseArticle(String respContent) {
        DetailModel news = new DetailModel();
        Document document;
        // The raw response goes through HtmlDecoder before Jsoup parses it, so selectors run on
        // the decoded markup.
        respContent = HtmlDecoder.decode(respContent);
        document = Jsoup.parse(respContent);

        // Takes the src of the first matching img inside div.arc_body; jsoup returns an empty
        // string when nothing matches.
        news.setImage_url(document.body().select("div[class=arc_body]").select("img[src]").attr("src"));
        // The whole arc_body div, tags included, is stored as the body; articleMarkup filters it
        // only when the page is built.
        news.setArticle_content(document.body().select("div[class=arc_body]").toString());
        news.setArticle_title(document.body().select("h1").text());
        // Time and author are read by position from the first and second span.color-a-1, so a page
        // with fewer than two such spans makes get throw IndexOutOfBoundsException.
        news.setArticle_time(document.select("span[class=color-a-1]").get(0).text());
        news.setArticle_user(document.select("span[class=color-a-1]").get(1).text());
        // The source link is the href of an a.laiyuan inside those spans, or an empty string if
        // there is none.
        news.setUser_url(document.select("span[class=color-a-1]").select("a[class=laiyuan]").attr("href"));

        return news;
    }

    // Wraps the article in a local page that loads the bundled styles and scripts
    protected String buildHtmlPage(DetailModel content) {
        // The nine %s slots are filled in order: title colour, extra CSS, the enableImage and
        // enableFlashToHtml5 values written into the config object, then title, time, source href,
        // author and body. Title, time and author are HTML-escaped, the href goes through
        // linkTarget and the body through articleMarkup. The inline jQuery handler strips width,
        // height, style and border from every img once the DOM is ready.
        return String.format(Locale.CHINA,
                "<!DOCTYPE html><html><head><title></title><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"/><link  rel=\"stylesheet\" href=\"file:///android_asset/style.css\" type=\"text/css\"/><style>.title{color: #%s;}%s</style><script>var config = {\"enableImage\":%s,\"enableFlashToHtml5\":%s};</script><script type=\"text/javascript\" charset=\"utf-8\" src=\"file:///android_asset/jquery-1.7.1.min.js\"></script><script type=\"text/javascript\">$(function(){$(\"img\").removeAttr(\"width\");$(\"img\").removeAttr(\"height\");$(\"img\").removeAttr(\"style\");$(\"img\").removeAttr(\"border\");})</script><script src=\"file:///android_asset/BaseTool.js\"></script><script src=\"file:///android_asset/ImageTool.js\"></script><script src=\"file:///android_asset/VideoTool.js\"></script></head><body><div><div class=\"title\">%s</div><div class=\"from\">%s&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"%s\">%s</a></span></div><div id=\"content\">%s</div></div><script src=\"file:///android_asset/loder.js\"></script></body></html>",
                "000000",
                "#introduce{background-color:#F1F1F1;color: #444;}",
                "true",
                "true",
                TextUtils.htmlEncode(content.getArticle_title()),
                TextUtils.htmlEncode(content.getArticle_time()),
                linkTarget(content.getUser_url()),
                TextUtils.htmlEncode(content.getArticle_user()),
                articleMarkup(content.getArticle_content()));
    }

    private String articleMarkup(String html) {
        // A null body becomes an empty content div instead of failing.
        if (html == null) {
            return "";
        }
        // Starts from jsoup's relaxed list and keeps relative links as written. It also allows
        // embed with its src, type, size and flashvars attributes, with src limited to http or
        // https.
        Whitelist whitelist = Whitelist.relaxed()
                .preserveRelativeLinks(true)
                .addTags("embed")
                .addAttributes("embed", "src", "type", "width", "height", "flashvars")
                .addProtocols("embed", "src", "http", "https");
        // articleUrl is the base URI for resolving relative links during the protocol check; an
        // empty base is used when it is null.
        return Jsoup.clean(html, articleUrl != null ? articleUrl : "", whitelist);
    }

    /**
     * Returns the trimmed URL HTML-escaped, or an empty string when it is null or has a scheme
     * other than http or https.
     */
    private static String linkTarget(String url) {
        if (url == null) {
            return "";
        }
        String u = url.trim();
        int colon = u.indexOf(':');
        int slash = u.indexOf('/');
        if (colon >= 0 && (slash < 0 || colon < slash)) {
            String scheme = u.substring(0, colon).toLowerCase(Locale.US);
            if (!scheme.equals("http") && !scheme.equals("https")) {
                return "";
            }
        }
        return TextUtils.htmlEncode(u);
    }

    @Override
    // @formatter:off
    @OnClick({R.id.txt_no_comment, R.id.like_layout, R.id.back_layout, R.id.share_layout,
            R.id.comment_layout, R.id.btn_sina_share, R.id.btn_wechat_share,
            R.id.btn_friend_share, R.id.talk_layout, R.id.btn_zone_share})
    // @formatter:on
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                onBackPressed();
                break;
            case R.id.share_layout:
                showShareDialog();
                break;
            case R.id.comment_layout:
                // Toggles between the two container views and flips the flag so the next tap
                // reverses direction.
                if (!commentExpanded) {
                    container.scrollToSecondView();
                    commentExpanded = true;
                } else {
                    container.scrollToFirstView();
                    commentExpanded = false;
                }
                break;
            case R.id.like_layout:
                // Following also requires checkCanComment; the inherited collected flag chooses
                // between the follow and cancel requests.
                if (checkCanComment()) {
                    if (!collected) {
                        ApiClient2.follow(articleId, "follow", new FollowCallback(this));
                    } else {
                        ApiClient2.follow(articleId, "cancel", new CancelFollowCallback(this));
                    }
                }
                break;
            case R.id.talk_layout:
                if (checkCanComment()) {
                    showCommentDialog(this, null);
                }
                break;
            case R.id.txt_no_comment:
                if (checkCanComment()) {
                    showCommentDialog(this, null);
                }
                break;
            case R.id.btn_sina_share:
                // Each share is skipped silently when the title, excerpt or URL is empty.
                if (isShareReady()) {
                    shareToSina(this);
                }
                break;
            case R.id.btn_wechat_share:
                if (isShareReady()) {
                    shareToWeixin(this);
                }
                break;
            case R.id.btn_zone_share:
                if (isShareReady()) {
                    shareToQzone(this);
                }
                break;
            case R.id.btn_friend_share:
                if (isShareReady()) {
                    shareToWeixinCircle(this);
                }
                break;

        }
    }

    @Override
    protected int getHeaderLayoutId() {
        return 0;
    }

    @Override
    protected int getFooterLayoutId() {
        return 0;
    }

    @Override
    protected String getShareTitle() {
        // This cast requires content to hold the parsed DetailModel; it is used by both
        // isShareReady and the share actions.
        return ((DetailModel) content).getArticle_title();
    }

    @Override
    protected String getShareContent() {
        // The excerpt is the article body passed through sanitize, then cut by
        // StringUtils.substring with bounds 0 and 55.
        return StringUtils.substring(0, 55, sanitize(((DetailModel) content).getArticle_content()));
    }

    @Override
    protected String getShareUrl() {
        return articleUrl;
    }

    private void shareToWeixinCircle(Activity acy) {
        new ShareAction(acy).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareCallback)
                .withTitle(getShareTitle())
                .withMedia(shareImage())
                .withText(getShareContent())
                .withTargetUrl(getShareUrl())
                .share();
    }

    private void shareToWeixin(Activity acy) {
        new ShareAction(acy).setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(shareCallback)
                .withTitle(getShareTitle())
                .withMedia(shareImage())
                .withText(getShareContent())
                .withTargetUrl(getShareUrl())
                .share();
    }

    private void shareToSina(Activity acy) {
        // The Sina share sets no separate title; instead the title goes inside 【】 brackets at the
        // start of the text, followed by a fixed credit.
        new ShareAction(acy).setPlatform(SHARE_MEDIA.SINA)
                .setCallback(shareCallback)
                .withMedia(shareImage())
                .withText("【" + getShareTitle() + "】" + "(分享自@ExampleNews)")
                .withTargetUrl(getShareUrl())
                .share();
    }

    private void shareToQzone(Activity acy) {
        new ShareAction(acy).setPlatform(SHARE_MEDIA.QZONE)
                .setCallback(shareCallback)
                .withTitle(getShareTitle())
                .withMedia(shareImage())
                .withText(getShareContent())
                .withTargetUrl(getShareUrl())
                .share();
    }

    private UMImage shareImage() {
        // Every share uses the bundled drawable; the parsed article image URL is not used.
        return new UMImage(this, R.drawable.selvono_share_img);
    }

    private boolean isShareReady() {
        // This runs at click time, and each getter recomputes its value, so sanitize runs here and
        // again when the share is built.
        return !TextUtils.isEmpty(getShareTitle()) &&
                !TextUtils.isEmpty(getShareContent()) &&
                !TextUtils.isEmpty(getShareUrl());
    }

    @Override
    protected String getCacheKey() {
        // For example, articleId "42" gives "news_42", so each article gets its own cache entry.
        return "news_" + articleId;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped comment is fetched before the login check and, for a logged-in user, becomes
        // the reply target.
        Comment com = commentsAdapter.getItem(position);
        if (!AppContext.getInstance().isLoggedIn()) {
            // A user who is not logged in is sent to EnterActivity with TYPE_LOGIN_REQUIRED, and a
            // toast asks them to log in first.
            MainTools.showEnterActivity(this, EnterActivity.TYPE_LOGIN_REQUIRED);
            AppContext.showToast("请先登录！");
        } else {
            showCommentDialog(this, com);
        }
    }

    private void showCommentDialog(Context context, Comment comment) {
        // The comment given here comes back as reply in onSendMessage, so null produces a
        // top-level comment and a non-null one produces a reply.
        commentDialog = new CommentDialog(context, comment, "comment");
        commentDialog.setOnCommentListener(this);
        commentDialog.setOnKeyListener(new CommentDialogKeyListener(this));
        commentDialog.show();
    }

    @Override
    public void onSendMessage(final String message, Comment reply) {
        // A reply sends the parent comment's qid, while a top-level comment sends an empty string
        // in that position; both use sendCommentHandler.
        if (reply != null)
            ApiClient2.comment("1", articleId, message, reply.getQid(), sendCommentHandler);
        else
            ApiClient2.comment("1", articleId, message, "", sendCommentHandler);
    }

}
