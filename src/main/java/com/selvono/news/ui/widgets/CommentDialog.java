/*
 * Bottom dialog with a text box for writing a reply, used for either a comment or a message
 * depending on post_type. onCreate binds the views, styles the window, sets the hint from the item
 * being answered, focuses the box and raises the keyboard. It then wires the send key and a length
 * watcher that keeps the text within 150 characters and toggles btn_post. Text goes to
 * OnCommentListener when post_type is COMMENT_POST_TYPE and to onMessageListener when it is
 * MESSAGE_POST_TYPE; the matching listener must be set before sending. The dialog does not dismiss
 * itself after sending.
 */
package com.selvono.news.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvono.news.R;
import com.selvono.news.app.AppContext;
import com.selvono.news.model.Comment;
import com.selvono.news.model.Message;

import java.util.Timer;
import java.util.TimerTask;

public class CommentDialog extends Dialog implements View.OnClickListener {

    OnCommentListener mOnCommentListener;

    onMessageListener mOnMessageListener;

    /**
     * Compared with equals in onCreate and on every send, so it must not be null; any value other
     * than the two constants sets no hint and sends nothing.
     */
    String post_type;

    Context context;

    /**
     * Only one of comment and message is set, by whichever constructor runs; null gives the
     * generic hint instead of one built from getUname.
     */
    Comment comment;

    Message message;

    public static final String COMMENT_POST_TYPE = "comment";

    public static final String MESSAGE_POST_TYPE = "message";

    /**
     * Leaves comment null, so with COMMENT_POST_TYPE the comment listener receives null as its
     * reply.
     */
    public CommentDialog(Context context, Message message, String type) {
        super(context, R.style.share_dialog);
        this.post_type = type;
        this.context = context;
        this.message = message;
    }

    public CommentDialog(Context context, Comment comment, String type) {
        super(context, R.style.share_dialog);
        this.post_type = type;
        this.context = context;
        this.comment = comment;
    }

    @Bind(R.id.commenting)
    EditText commenting;

    @Bind(R.id.btn_post)
    Button btn_post;

    @Bind(R.id.text_count)
    TextView text_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_comment);
        ButterKnife.bind(this);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        if (this.post_type.equals(COMMENT_POST_TYPE)) {
            if (this.comment != null) {
                commenting.setHint("回复:" + comment.getUname());
            } else {
                commenting.setHint("说点什么呢");
            }
        } else if (this.post_type.equals(MESSAGE_POST_TYPE)) {
            if (this.message != null) {
                commenting.setHint("回复:" + message.getUname());
            } else {
                commenting.setHint("说点什么呢");
            }
        }
        commenting.setFocusable(true);
        commenting.setFocusableInTouchMode(true);
        commenting.requestFocus();
        // The keyboard is requested 100 ms later from the Timer's own thread, not the UI thread;
        // the timer is then cancelled so its thread ends.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(commenting, 0);
                timer.cancel();
            }
        }, 100);
        commenting.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Catches the keyboard's send action or an Enter key event; event is null for
                // plain editor actions, hence the check. True is returned even for empty text, so
                // the key is consumed either way.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (!TextUtils.isEmpty(commenting.getText())) {
                        if (post_type.equals(COMMENT_POST_TYPE)) {
                            // The listener for this post_type must have been set, or this throws
                            // NullPointerException.
                            mOnCommentListener.onSendMessage(commenting.getText().toString(), comment);
                        }
                        if (post_type.equals(MESSAGE_POST_TYPE)) {
                            mOnMessageListener.onResponseMessage(commenting.getText().toString(), message);
                        }
                    } else {
                        AppContext.showToast("评论不能为空");
                    }
                    return true;
                }
                return false;
            }
        });
        commenting.addTextChangedListener(new TextWatcher() {

            // Latest text from onTextChanged; afterTextChanged reads its length.
            private CharSequence temp;

            private int selectionStart;

            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counter shows length over the 150 limit, e.g. 42/150.
                int number = s.length();
                text_count.setText(number + "/" + "150");
                selectionStart = commenting.getSelectionStart();
                selectionEnd = commenting.getSelectionEnd();

                // Empty text disables btn_post and gives it the invalid background; 1 to 150
                // characters enable it.
                if (temp.length() <= 0) {
                    btn_post.setClickable(false);
                    btn_post.setBackgroundResource(R.drawable.news_btn_reply_invalid);
                }

                if (temp.length() > 0 && temp.length() <= 150) {
                    btn_post.setClickable(true);
                    btn_post.setBackgroundResource(R.drawable.news_btn_reply_selector);
                }

                // At exactly 150 the counter turns colorPrimary and the caret moves to the
                // selection end.
                if (temp.length() == 150) {
                    text_count.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    commenting.setSelection(selectionEnd);
                }

                // Over 150, the character before the caret, plus any selected span, is deleted:
                // typing a 151st character at the end removes the range 150 to 151. setText then
                // runs this watcher again on the shortened text.
                if (temp.length() > 150) {
                    btn_post.setClickable(false);
                    btn_post.setBackgroundResource(R.drawable.news_btn_reply_invalid);
                    s.delete(selectionStart - 1, selectionEnd);
                    int ss = selectionEnd;
                    commenting.setText(s);
                    commenting.setSelection(ss);
                }

                // Under 150 the counter returns to gray_1.
                if (temp.length() < 150) {
                    text_count.setTextColor(context.getResources().getColor(R.color.gray_1));
                }
            }
        });
    }

    @OnClick(R.id.btn_post)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_post:
                // Same dispatch as the send key, but empty text is ignored without the toast.
                if (!commenting.getText().toString().equals("")) {
                    if (post_type.equals(COMMENT_POST_TYPE)) {
                        mOnCommentListener.onSendMessage(commenting.getText().toString(), comment);
                    }
                    if (post_type.equals(MESSAGE_POST_TYPE)) {
                        mOnMessageListener.onResponseMessage(commenting.getText().toString(), message);
                    }
                }

                break;
        }

    }

    /**
     * Used when post_type is COMMENT_POST_TYPE.
     */
    public void setOnCommentListener(CommentDialog.OnCommentListener onCommentListener) {
        this.mOnCommentListener = onCommentListener;
    }

    public interface OnCommentListener {
        void onSendMessage(String comment, Comment reply);
    }

    /**
     * Used when post_type is MESSAGE_POST_TYPE.
     */
    public void setOnMessageListener(onMessageListener onMessageListener) {
        this.mOnMessageListener = onMessageListener;
    }

    public interface onMessageListener {
        void onResponseMessage(String commentBody, Message message);
    }

}
