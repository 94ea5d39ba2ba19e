/*
 * Binds Comment items to view_comment_item rows and passes CommentItemCallback to the base list
 * adapter. convert sets the like button's icon and count, the avatar, an optional quote of an
 * earlier comment, the nickname, the body and a formatted time. It then gives the like button a
 * CommentClickListener holding this adapter, the comment and the row. How the avatar is loaded
 * depends on whether the comment belongs to the logged-in user.
 */
package com.selvono.news.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selvono.news.R;
import com.selvono.news.app.AppContext;
import com.selvono.news.model.Comment;
import com.selvono.news.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommentsAdapter extends BaseListAdapter<Comment> {

    Context context;
    public CommentsAdapter(Context context) {
        super(context,new CommentItemCallback());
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
    public void convert(final ViewHolder holder, final Comment comment) {
        // Only the view_comment_item type is filled; rows of any other type are left as they are.
        switch (holder.getViewType()) {
            case R.layout.view_comment_item:
                Drawable drawabletop = context.getResources().getDrawable(R.drawable.news_icon_good);
                drawabletop.setBounds(0, 0, drawabletop.getMinimumWidth(), drawabletop.getMinimumHeight());//非常重要，必须设置，否则看不见图片
                final TextView btn = holder.getView(R.id.btn_good);
                btn.setCompoundDrawables(drawabletop, null, null, null);
                // The comment time is in seconds, and appending "000" as text turns it into
                // milliseconds: "1500000000" becomes 1500000000000. A missing or non-numeric time
                // makes parseLong throw.
                String time_stamp = formatTime(Long.parseLong(comment.getTime() + "000"));

                // Signed-out viewers and other users' avatars use Glide's normal caching with the
                // fixed "128.jpg" suffix.
                if (AppContext.getInstance().isLoggedIn()) {
                    // The current user's own avatar skips both caches and gets a timestamp query,
                    // so a newly changed picture shows at once.
                    if (AppContext.getInstance().getSetting("user.uid").equals(comment.getUid())) {
                        Glide.with(context)
                                .load(comment.getAvatar() + "128.jpg?" + System.currentTimeMillis())
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .centerCrop()
                                .placeholder(R.drawable.default_img)
                                .dontAnimate()
                                .into((CircleImageView) holder.getView(R.id.user_avatar));
                    } else {
                        Glide.with(context)
                                .load(comment.getAvatar() + "128.jpg")
                                .centerCrop()
                                .placeholder(R.drawable.default_img)
                                .dontAnimate()
                                .into((CircleImageView) holder.getView(R.id.user_avatar));
                    }
                } else {
                    Glide.with(context)
                            .load(comment.getAvatar() + "128.jpg")
                            .centerCrop()
                            .placeholder(R.drawable.default_img)
                            .dontAnimate()
                            .into((CircleImageView) holder.getView(R.id.user_avatar));
                }
                // A null list hides the quote. A non-null list must have at least one entry, and
                // only the first is shown.
                if (comment.getCommented() == null) {
                    holder.setVisible(R.id.commented, false);
                } else {
                    holder.setVisible(R.id.commented, true);
                    //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                    int hot_start = comment.getCommented().get(0).getUname().length() + 1;
                    // The quote is name, full-width colon, body. hot_start is the name length plus
                    // one, so for the name "abc" it is 4, and the span colors "abc：".
                    String data = comment.getCommented().get(0).getUname() + "：" + comment.getCommented().get(0).getBody();
                    SpannableString spanString = new SpannableString(data);
                    ForegroundColorSpan span_blue = new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary));

                    spanString.setSpan(span_blue, 0, hot_start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.commented, spanString);
                }
                holder.setText(R.id.nick_name, comment.getUname());
                holder.setText(R.id.comment, comment.getBody());
                holder.setText(R.id.btn_good, comment.getGood());
                holder.setText(R.id.comment_time, StringUtils.formatDate(time_stamp));

                // A new listener is made on every convert call, so a click acts on the comment
                // passed to this call.
                holder.setOnClickListener(R.id.btn_good, new CommentClickListener(this, comment, holder));
                break;
        }
    }


}
