/*
 * Shows a list of event models as rows with banner, title, start time, city and a participate
 * button, and opens a detail screen on tap. All rows come from one list: setActivities replaces it
 * and addActivities appends to it. getView reuses row views through a ViewHolder kept in the view
 * tag. bindView fills that holder from the model at the position. Neither mutator calls
 * notifyDataSetChanged, so the list redraws only when the caller notifies it.
 */
package com.garvotro.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.ActivityDetailActivity;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.model.persistent.ActivityModel;
import com.garvotro.app.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ActivityListAdapter extends BaseAdapter implements
        AdapterView.OnItemClickListener {

    /**
     * Filled by the injection call in the constructor.
     */
    @Inject
    com.squareup.picasso.Picasso picasso;

    private Context context;
    private ArrayList<ActivityModel> activities;
    private LayoutInflater inflater;

    public ActivityListAdapter(Context context) {
        // The context must be a BaseActivity: the constructor casts it to reach the injector.
        // onItemClick later starts activities from it.
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        activities = new ArrayList<>();
        ((BaseActivity)context).component().inject(this);
    }

    /**
     * Copies the entries into the adapter's own list. Later changes to the argument list do not
     * show up here.
     */
    public void setActivities(List<ActivityModel> activities) {
        this.activities.clear();
        this.activities.addAll(activities);
    }

    public void addActivities(List<ActivityModel> activities) {
        this.activities.addAll(activities);
    }

    @Override
    public int getCount() {
        return activities.size();
    }

    @Override
    public Object getItem(int position) {
        return activities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list is replaced or
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only newly inflated rows create and bind a holder. A recycled convertView already
        // carries its holder in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_activity, parent, false);
            ViewHolder viewHolder = new ViewHolder();
            ButterKnife.bind(viewHolder, convertView);
            convertView.setTag(viewHolder);
        }
        bindView (convertView, position);
        return convertView;
    }

    private void bindView(View view, int position) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        ActivityModel activity = activities.get(position);
        String imgUrl = activity.getBannerUrl();
        String title = activity.getName();
        // The date and weekday text are joined with one space, for example date text, a space,
        // then weekday text.
        String time = activity.getStartDate() + " " + activity.getStartWeek();
        String city = activity.getCityName();
        int isFinished = activity.getIsSignFinished();
        Uri imgUri = UrlUtils.toUri(imgUrl);
        picasso.load(imgUri)
                .into(viewHolder.mImageViewBanner);
        viewHolder.mTimeTextView.setText(time);
        viewHolder.mCityTextView.setText(city);
        viewHolder.mTitleTextView.setText(title);
        // For example, getIsSignFinished returning 1 disables the button and shows the ended text.
        // Any other value, including 0, enables it. Both branches set enabled state and text
        // because recycled rows keep the previous row's values.
        if (isFinished == 1) {  // 报名已结束
            viewHolder.mButtonParticipate.setEnabled(false);
            viewHolder.mButtonParticipate.setText(R.string.activity_end);
        }
        else {
            viewHolder.mButtonParticipate.setEnabled(true);
            viewHolder.mButtonParticipate.setText(R.string.participate_quickly);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        ActivityModel activity = activities.get(position);
        intent.setClass(context, ActivityDetailActivity.class);
        // The whole model is passed as the "activity" extra for the detail screen to read.
        intent.putExtra("activity", activity);
        context.startActivity(intent);
    }


    /**
     * Holds one row's views. ButterKnife.bind fills it, and it is stored as the row view's tag.
     */
    class ViewHolder {
        @BindView(R.id.iv_banner)
        ImageView mImageViewBanner;

        @BindView(R.id.tv_title)
        TextView mTitleTextView;

        @BindView(R.id.tv_time)
        TextView mTimeTextView;

        @BindView(R.id.tv_city)
        TextView mCityTextView;

        @BindView(R.id.btn_participate)
        TextView mButtonParticipate;
    }
}
