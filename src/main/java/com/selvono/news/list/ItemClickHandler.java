/*
 * Opens the image detail screen for the tapped list row, passing that row's article from the
 * fragment's adapter under the extra key news, and slides the new screen in from the right.
 */
package com.selvono.news.list;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvono.news.ImgsDetailActivity;
import com.selvono.news.R;

class ItemClickHandler implements AdapterView.OnItemClickListener {

    final NewsFragment owner;

    ItemClickHandler(NewsFragment fragment){
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        Intent intent = new Intent(owner.activity, ImgsDetailActivity.class);
        intent.putExtra("news", owner.adapter.getArticle(position));
        owner.startActivity(intent);

        owner.activity.overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);

    }
}
