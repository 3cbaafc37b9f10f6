/*
 * Caches the avatar, sample picture, status and time views of one sample request row, found once
 * by id, so UserSampleRecordAdapter can refill them on reuse.
 */
package com.torleza.uliaobao.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleza.uliaobao.R;

/**
 * 调样申请行（z_dianyanshenqing_item）
 */
class SampleRecordViewHolder {
    ImageView avatarImage;
    ImageView sampleImage;
    TextView statusText;
    TextView timeText;

    SampleRecordViewHolder(UserSampleRecordAdapter adapter, View v) {
        avatarImage = (ImageView) v.findViewById(R.id.sample_item_avatar);
        sampleImage = (ImageView) v.findViewById(R.id.sample_item_image);
        statusText = (TextView) v.findViewById(R.id.sample_item_status);
        timeText = (TextView) v.findViewById(R.id.sample_item_time);
    }
}
