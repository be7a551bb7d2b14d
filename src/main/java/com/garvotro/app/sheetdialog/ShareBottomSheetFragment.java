/*
 * Builds a four-column share grid. It lists the nine built-in targets first, then one entry for
 * each activity that answers a plain-text ACTION_SEND. Each built-in item carries its type with
 * the page's title, normalized link and excerpt, for InnerSocialShareViewProvider, which also
 * receives the activity and this fragment. Each system item carries a copy of the send intent
 * pinned to one activity. Views come from Butter Knife, so the bind call must run before the
 * recycler view is touched. The cancel button only closes the sheet.
 */
package com.garvotro.app.sheetdialog;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;
import com.garvotro.app.adapter.viewprovider.InnerSocialShareViewProvider;
import com.garvotro.app.adapter.viewprovider.SystemShareViewProvider;
import com.garvotro.app.model.item.InnerSocialShareItem;
import com.garvotro.app.model.item.SystemSocialShareItem;
import com.garvotro.app.util.UrlUtils;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The share sheet of a page (arguments "title", "link", "excerpt"): the app's own share targets
 * first, then every app that takes shared text.
 */
public class ShareBottomSheetFragment extends BaseBottomSheetDialogFragment {

    /** Share targets that InnerSocialShareViewProvider handles, with their labels and icons. */
    private static final String[] TYPES = {"wechat", "wechatTimeline", "weibo", "qq", "twitter", "evernote",
            "pocket", "copy", "forweb"};
    /**
     * NAMES and ICONS run in step with TYPES: index i of all three describes one target. An entry
     * added to one array must be added to the others at the same place, or the loop pairs the
     * wrong label or icon or runs past the end.
     */
    private static final int[] NAMES = {R.string.share_wechat, R.string.share_wechat_timeline,
            R.string.share_weibo, R.string.share_qq, R.string.share_twitter, R.string.share_evernote,
            R.string.share_pocket, R.string.share_copy_link, R.string.share_open_in_browser};
    private static final int[] ICONS = {R.drawable.ic_share_wechat, R.drawable.ic_share_wechat_timeline,
            R.drawable.sns_weibo, R.drawable.ic_share_qq, R.drawable.sns_twitter, R.drawable.ic_share_evernote,
            R.drawable.ic_share_pocket, R.drawable.ic_share_copy, R.drawable.ic_share_browser};

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_simple, null);
        dialog.setContentView(view);
        ButterKnife.bind(this, view);

        Bundle args = getArguments();
        String title = args.getString("title");
        // Only the link is normalized; the title and excerpt pass through as given.
        String link = UrlUtils.normalizeUrl(args.getString("link"));
        String excerpt = args.getString("excerpt");

        Items items = new Items();
        for (int i = 0; i < TYPES.length; i++) {
            items.add(new InnerSocialShareItem(ContextCompat.getDrawable(getContext(), ICONS[i]),
                    getString(NAMES[i]), TYPES[i], title, link, excerpt));
        }
        // One template intent serves both the activity query and every system item. Its text is
        // the share format filled with the title, then the link.
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, getString(R.string.format_share_text, title, link));
        PackageManager packageManager = getContext().getPackageManager();
        for (ResolveInfo info : packageManager.queryIntentActivities(send, 0)) {
            // Copying the template and naming the exact activity makes each item open that one app
            // directly instead of a chooser.
            Intent intent = new Intent(send).setClassName(info.activityInfo.packageName, info.activityInfo.name);
            items.add(new SystemSocialShareItem(info.loadIcon(packageManager), info.loadLabel(packageManager), intent));
        }

        MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        adapter.register(InnerSocialShareItem.class, new InnerSocialShareViewProvider(getActivity(), this));
        adapter.register(SystemSocialShareItem.class, new SystemShareViewProvider());
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRecyclerView.setAdapter(adapter);
        return dialog;
    }

    @OnClick(R.id.tv_cancel)
    void onCancel() {
        dismiss();
    }

    @Override
    public int getTheme() {
        return R.style.AppTheme_Dialog_BottomSheetDialog;
    }
}
