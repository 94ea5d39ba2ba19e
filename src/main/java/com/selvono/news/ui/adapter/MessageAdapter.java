/*
 * Binds Message items to view_message_center rows and lets the user reply to them. convert sets
 * the avatar, a colored "replied to my comment:" prefix before the replied text, the user's own
 * comment, the name and the time. It shows the reply button except for type "3", giving it a
 * ReplyClickListener that holds this adapter and the message. showCommentDialog opens a
 * CommentDialog with this adapter as its message listener, and onResponseMessage posts replies
 * through ApiClient2, reporting to MessageResponseHandler.
 */
package com.selvono.news.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.selvono.news.R;
import com.selvono.news.api.ApiClient2;
import com.selvono.news.app.AppContext;
import com.selvono.news.model.Message;
import com.selvono.news.ui.widgets.CommentDialog;
import com.selvono.news.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageAdapter extends BaseListAdapter<Message> implements CommentDialog.onMessageListener {

    Context context;
    /**
     * Holds the most recently opened dialog; each showCommentDialog call replaces it.
     */
    CommentDialog dialog;


    public MessageAdapter(Context context) {
        super(context,new MessageItemCallback());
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
    public void convert(final ViewHolder holder, final Message message) {
        switch (holder.getViewType()) {
            case R.layout.view_message_center:
                // Pubdate is in seconds; appending "000" gives milliseconds for formatTime. A
                // non-numeric value makes parseLong throw.
                String time_stamp = formatTime(Long.parseLong(message.getPubdate() + "000"));

                if (AppContext.getInstance().isLoggedIn()) {
                    // The user's own avatar gets a timestamp query and skips the disk and memory
                    // caches, so a changed picture shows at once. Others use the plain cached
                    // "128.jpg" address.
                    if (message.getUid().equals(AppContext.getInstance().getSetting("user.uid"))) {
                        Glide.with(context)
                                .load(message.getAvatar() + "128.jpg?" + System.currentTimeMillis())
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .centerCrop()
                                .placeholder(R.drawable.default_img)
                                .dontAnimate()
                                .into((CircleImageView) holder.getView(R.id.user_avatar));
                    } else {
                        Glide.with(context)
                                .load(message.getAvatar() + "128.jpg")
                                .centerCrop()
                                .placeholder(R.drawable.default_img)
                                .dontAnimate()
                                .into((CircleImageView) holder.getView(R.id.user_avatar));
                    }
                } else {
                    Glide.with(context)
                            .load(message.getAvatar() + "128.jpg")
                            .centerCrop()
                            .placeholder(R.drawable.default_img)
                            .dontAnimate()
                            .into((CircleImageView) holder.getView(R.id.user_avatar));
                }


                    //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                    int hot_start = "回复我的评论：".length();
                    // hot_start is the prefix length, 7 characters, so only the prefix turns blue
                    // and the replied text keeps its default color.
                    String data = "回复我的评论：" + message.getUp();
                    SpannableString spanString = new SpannableString(data);
                    ForegroundColorSpan span_blue = new ForegroundColorSpan(context.getResources().getColor(R.color.blue));

                    spanString.setSpan(span_blue, 0, hot_start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Type "3" hides and disables the reply button, and every other type shows and
                // enables it. Because both branches set both flags, the result never depends on
                // what the row showed before.
                if (message.getType().equals("3")) {
                    holder.setVisible(R.id.btn_reply, false);
                    holder.setEnabled(R.id.btn_reply, false);
                }else {
                    holder.setVisible(R.id.btn_reply, true);
                    holder.setEnabled(R.id.btn_reply, true);
                }
                holder.setText(R.id.comment, spanString);
                holder.setText(R.id.time, StringUtils.formatDate(time_stamp));
                holder.setText(R.id.user_name, message.getUname());
                holder.setText(R.id.my_comment, message.getOwn());
                holder.setOnClickListener(R.id.btn_reply, new ReplyClickListener(this, message));


                break;
        }
    }

    void showCommentDialog(Context context, Message message) {
        // Passes the message and the string "message" to the dialog. A DialogKeyListener that also
        // holds this adapter handles key events.
        dialog = new CommentDialog(context, message, "message");
        //设置监听发表评论
        dialog.setOnMessageListener(this);
        dialog.setOnKeyListener(new DialogKeyListener(this));
        dialog.show();
    }

    @Override
    public void onResponseMessage(String content, Message message) {
        if (message != null) {
            // Posts the content against the message's aid, parsed as an int, and its qid. A
            // non-numeric aid makes parseInt throw.
            ApiClient2.postReply("1", Integer.parseInt(message.getAid()), content, message.getQid(), responseHandler);
        } else {
            //评论文章
            ApiClient2.postReply("1", Integer.parseInt(message.getAid()), content, "", responseHandler);
        }
    }

    /**
     * One handler serves every postReply call from this adapter, and it is built around the
     * adapter itself.
     */
    private JsonHttpResponseHandler responseHandler = new MessageResponseHandler(this);

}
