/*
 * Binds Article items to one of three row layouts: one picture, three pictures, or text only.
 * convert first fills in a default source label when an article has none. Then, by the row's view
 * type, it loads pictures through Glide from BASE_URL joined to the article's paths, and sets the
 * title, source, formatted publish date and click count.
 */
package com.selvono.news.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selvono.news.R;
import com.selvono.news.model.Article;
import com.selvono.news.model.ImagesModel;
import com.selvono.news.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NewsAdapter extends BaseListAdapter<Article> {

    /**
     * Joined to picture paths by plain string concatenation, with no separator added.
     */
    public static final String BASE_URL = "http://app.gamenews.example";
    private Context context;

    public NewsAdapter(Context context) {
        super(context, new ArticleItemCallback());
        this.context = context;
    }


    /**
     * 格式化时间戳
     */
    public static String formatTime(long time){
        Date date = new Date(time);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    @Override
    public void convert(final ViewHolder holder, Article article) {
        // The default is written into the Article itself, so it stays in the adapter's data and
        // does not apply only to this row.
        if (article.getRtitle() == null) {
            article.setRtitle("示例资讯");
        }
        switch (holder.getViewType()) {
            case R.layout.list_item_img:
                Glide.with(context)
                        .load(BASE_URL + article.getPicname())
                        .centerCrop()
                        .placeholder(R.drawable.default_img)
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.left_image));
                holder.setText(R.id.article_title, article.getTitle());
                holder.setText(R.id.article_source, article.getRtitle());
                holder.setText(R.id.article_time, StringUtils.formatDate(article.getPubdate()));
                // The click count follows a fixed label, so 12 clicks show as "锐度：12".
                holder.setText(R.id.article_like, "锐度：" + article.getClick());
                break;
            case R.layout.list_item_imgs:
                // This layout needs getImgs to hold at least three entries. Only pimg1 from each
                // of the first three is shown.
                Glide.with(context)
                        .load(BASE_URL + article.getImgs().get(0).getPimg1())
                        .centerCrop()
                        .placeholder(R.drawable.default_img)
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.first_image));
                Glide.with(context)
                        .load(BASE_URL + article.getImgs().get(1).getPimg1())
                        .centerCrop()
                        .placeholder(R.drawable.default_img)
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.second_image));
                Glide.with(context)
                        .load(BASE_URL + article.getImgs().get(2).getPimg1())
                        .centerCrop()
                        .placeholder(R.drawable.default_img)
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.third_image));
                holder.setText(R.id.article_title, article.getTitle());
                holder.setText(R.id.article_source, article.getRtitle());
                holder.setText(R.id.article_time, StringUtils.formatDate(article.getPubdate()));
                holder.setText(R.id.article_like, "锐度：" + article.getClick());
                break;
            // Text rows load no picture, and any view type not listed here is left unbound.
            case R.layout.list_item_text:
                holder.setText(R.id.article_title, article.getTitle());
                holder.setText(R.id.article_source, article.getRtitle());
                holder.setText(R.id.article_time, StringUtils.formatDate(article.getPubdate()));
                holder.setText(R.id.article_like, "锐度：" + article.getClick());
                break;

        }

    }
}
