/*
 * Dialog that sends a title, a text, a link and a bundled image to one of four social platforms
 * through the Umeng ShareAction API. The caller stores content with setShareInfo before a tap.
 * onCreate inflates the layout and binds the clicks, and onClick routes each tapped view to its
 * platform method. All four platform methods register the same listener, which shows a toast and
 * dismisses the dialog on result, error or cancel.
 */
package com.selvono.news.ui.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.selvono.news.R;

public class ShareDialogView extends Dialog implements View.OnClickListener {


    /**
     * Passed to every ShareAction; only the (Context, Activity) constructor sets it, and the
     * themed constructor leaves it null.
     */
    private Activity activity;
    Context context;
    /**
     * These three stay null until setShareInfo runs, and are handed to ShareAction as they are.
     */
    private String title;
    private String content;
    private String link;

    public ShareDialogView(Context context, Activity activity) {
        super(context, R.style.share_dialog);
        this.context = context;
        this.activity = activity;
    }

    public ShareDialogView(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        // Binding has to come after setContentView, so that the view ids can be found in the
        // dialog's content.
        ButterKnife.bind(this);
    }

    @Override
    @OnClick({R.id.sina_share_img, R.id.wechat_share_img, R.id.qzone_share_img, R.id.friend_share_img, R.id.tx_cancel_share})
    public void onClick(View view) {
        // The qzone image goes to shareToQQ, which targets QZONE, while the cancel text only
        // closes the dialog.
        switch (view.getId()) {
            case R.id.sina_share_img:
                shareToSinaWeibo(activity);
                break;
            case R.id.wechat_share_img:
                shareToWeiChat(activity);
                break;
            case R.id.friend_share_img:
                shareToWeiChatCircle(activity);
                break;
            case R.id.qzone_share_img:
                shareToQQ(activity);
                break;
            case R.id.tx_cancel_share:
                dismiss();
                break;
            default:
                break;
        }
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {

            Toast.makeText(context, "分享成功!", Toast.LENGTH_SHORT).show();
            // Closing after each outcome means the dialog must be shown again before another
            // share.
            dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(context, "分享失败!", Toast.LENGTH_SHORT).show();
            dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(context, "分享取消!", Toast.LENGTH_SHORT).show();
            dismiss();
        }
    };

    /**
     * 设置即将分享的内容信息
     */
    public void setShareInfo(String title, String content, String link) {
        this.title = title;
        this.content = content;
        this.link = link;
    }
    /**
     * 分享到朋友圈
     */
    private void shareToWeiChatCircle(Activity context) {
        new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener)
                .withTitle(title)
                .withMedia(getShareImg())
                .withText(content)
                .withTargetUrl(link)
                .share();
    }

    /**
     * 分享到微信
     */
    private void shareToWeiChat(Activity context) {
        new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener)
                .withTitle(title)
                .withMedia(getShareImg())
                .withText(content)
                .withTargetUrl(link)
                .share();
    }

    /**
     * 分享到新浪微薄
     */
    private void shareToSinaWeibo(Activity context) {
        // Unlike the other platforms, no title is set here and content is not used; the title sits
        // in brackets inside the text with a fixed suffix, so title "Rain" gives
        // "【Rain】(分享自@示例新闻)".
        new ShareAction(context).setPlatform(SHARE_MEDIA.SINA)
                .setCallback(umShareListener)
                .withMedia(getShareImg())
                .withText("【"+title+"】(分享自@示例新闻)")
                .withTargetUrl(link)
                .share();
    }
    /**
     * 分享到QQ
     */
    private void shareToQQ(Activity context) {
        new ShareAction(context).setPlatform(SHARE_MEDIA.QZONE)
                .setCallback(umShareListener)
                .withTitle(title)
                .withMedia(getShareImg())
                .withText(content)
                .withTargetUrl(link)
                .share();
    }

    /**
     * 返回要分享的图片
     *
     * @return 返回UMImage类型
     */
    private UMImage getShareImg() {
        // Each share builds a fresh UMImage from the same drawable resource.
        return new UMImage(context, R.drawable.selvono_share_img);
    }

    /**
     * 检测内容是否都已设置
     */
    private boolean checkCanShare() {
        // True only when title, content and link are each non-null and non-empty.
        return !TextUtils.isEmpty(title)
                && !TextUtils.isEmpty(content)
                && !TextUtils.isEmpty(link);
    }
}
