package com.selvono.news.list;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvono.news.ImgsDetailActivity;
import com.selvono.news.R;

class DetailClickListener implements AdapterView.OnItemClickListener {
    final NewsListFragment fragment;

    DetailClickListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Every row opens ImgsDetailActivity with the adapter's article at that position. The
            // slide animation must follow startActivity directly.
            Intent intent = new Intent(fragment.activity, ImgsDetailActivity.class);
            intent.putExtra("news", fragment.adapter.getArticle(position));
            fragment.startActivity(intent);
            fragment.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
