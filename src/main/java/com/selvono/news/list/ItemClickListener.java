/*
 * Opens ImgsDetailActivity for a tapped row of NewsListFragment2's list. The adapter's article at
 * that position is passed under the "news" extra, and the new screen slides in from the right.
 */
package com.selvono.news.list;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvono.news.ImgsDetailActivity;
import com.selvono.news.R;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final NewsListFragment2 mFragment;

    ItemClickListener(NewsListFragment2 fragment) {
        mFragment = fragment;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mFragment.activity, ImgsDetailActivity.class);
        intent.putExtra("news", mFragment.adapter.getArticle(position));
        mFragment.startActivity(intent);
        // This call comes right after startActivity so that the slide animations replace the
        // default transition for this launch.
        mFragment.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

}
