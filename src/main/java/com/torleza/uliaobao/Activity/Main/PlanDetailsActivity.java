/*
 * Shows a trend topic as a shareable web page. It fills the intent extras for the topic's address,
 * title and share flag, then hands over to the parent's onCreate.
 */
package com.torleza.uliaobao.Activity.Main;

import android.content.Intent;
import android.os.Bundle;

import com.torleza.uliaobao.Activity.User.AdSubjectH5Share;

/**
 * 趋势专题详情：专题页面（/s/trendTopic/专题id）
 */
public class PlanDetailsActivity extends AdSubjectH5Share {
    /**
     * Static, so it holds the last opened topic id across instances.
     */
    public static String topicId;//当前专题id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        topicId = intent.getStringExtra("iTopicId");
        intent.putExtra("AdUrl", "http://www.fabricshop.example/s/trendTopic/" + topicId);
        intent.putExtra("AdTitle", intent.getStringExtra("sTitle"));
        intent.putExtra("shareTrend", true);
        // The extras are written before super.onCreate, so they are already in the intent when the
        // parent's creation runs.
        super.onCreate(savedInstanceState);
    }
}
