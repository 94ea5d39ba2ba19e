/*
 * Opens ImgsDetailActivity for the tapped row of NewsListFragment3's list. The adapter's article
 * at that position goes in the "news" extra, and the new screen slides in from the right.
 */
package com.selvono.news.list;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvono.news.ImgsDetailActivity;
import com.selvono.news.R;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
    final NewsListFragment3 fragment;

    NewsItemClickListener(NewsListFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getCommentUrl must hold an integer string or none, because parseInt throws otherwise. A
        // positive value together with the title "5" marks an image article; every item opens
        // ImgsDetailActivity.
        if(fragment.adapter.getArticle(position).getCommentUrl() != null && Integer.parseInt(fragment.adapter.getArticle(position).getCommentUrl()) > 0 && fragment.adapter.getArticle(position).getTitle().equals("5")) {
            Intent intent = new Intent(fragment.activity, ImgsDetailActivity.class);
            intent.putExtra("news", fragment.adapter.getArticle(position));
            fragment.startActivity(intent);
            fragment.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }else{
            // This branch builds the same intent as the one above, so every article opens the same
            // screen; the test above only decides which of the two copies runs.
            Intent intent = new Intent(fragment.activity, ImgsDetailActivity.class);
            intent.putExtra("news", fragment.adapter.getArticle(position));
            fragment.startActivity(intent);
            fragment.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
}
