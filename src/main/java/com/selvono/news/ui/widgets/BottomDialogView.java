/*
 * Shows a full-width dialog at the bottom of the screen with three choices: the first two are
 * passed to an onBottomItemClick callback, and the third closes the dialog. onCreate sets the
 * layout and binds clicks before adjusting the window.
 */
package com.selvono.news.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvono.news.R;

public class BottomDialogView extends Dialog implements View.OnClickListener {

    /**
     * Null until setOnBottomItemClick runs; onClick calls it unchecked, so it must be set before
     * take_photo or upload_local is tapped.
     */
    private onBottomItemClick onBottomItemClick;

    private Context context;

    public BottomDialogView(Context context) {
        super(context, R.style.share_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_photo);
        ButterKnife.bind(this);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

    }

    @OnClick({ R.id.take_photo, R.id.upload_local, R.id.cancel })
    @Override
    public void onClick(View v) {
        // Only cancel dismisses; the two callback choices leave the dialog open.
        switch (v.getId()) {
            case R.id.take_photo:
                this.onBottomItemClick.takePhotoClick();
                break;
            case R.id.upload_local:
                this.onBottomItemClick.takeAlbumClick();
                break;
            case R.id.cancel:
                dismiss();
                break;
            default:
                break;
        }

    }

    public void setOnBottomItemClick(BottomDialogView.onBottomItemClick onTakePhoto) {
        this.onBottomItemClick = onTakePhoto;
    }

    public interface onBottomItemClick {
        void takePhotoClick();

        void takeAlbumClick();
    }

}
