/*
 * Shows a user's profile details: city, up to two schools and companies, public social bindings,
 * best tags, and project, school and company entries. onAttach creates the service and the
 * bindings adapter. onViewCreated binds the views, reads the user passed in the arguments and
 * requests the full profile by slug or by id. renderUser then fills the views from the reply
 * through renderTags, renderProjects, renderStudies and renderWorks, each of which clears its
 * container and switches between the list and its empty-state text. Failed requests go to
 * handleError.
 */
package com.garvotro.app.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.adapter.SNSBindingAdapter;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.exception.ErrorCodes;
import com.garvotro.app.model.persistent.SNSBindingModel;
import com.garvotro.app.model.persistent.TagModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.service.UserService;
import com.garvotro.app.util.ResponseChecker;
import com.garvotro.app.util.ToastUtils;
import com.garvotro.app.view.ItemSpacingDecoration;

import java.util.List;
import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;

public class PersonalProfileFragment extends BaseFragment {

    /**
     * The framework recreates fragments through a public no-argument constructor, so data arrives
     * through the arguments bundle rather than here.
     */
    public PersonalProfileFragment() {}

    /**
     * These view fields are filled by ButterKnife.bind in onViewCreated and must not be used
     * before it runs.
     */
    @BindView(R.id.tv_city)
    TextView mTextViewCity;
    @BindView(R.id.tv_education)
    TextView mTextViewEducation;
    @BindView(R.id.tv_job)
    TextView mTextViewJob;
    @BindView(R.id.tv_empty_sns)
    TextView mTextViewEmptySNS;
    @BindView(R.id.recycler_view_sns)
    RecyclerView mRecyclerViewSNS;
    @BindView(R.id.layout_tag_container)
    FlowLayout mContainerTag;
    @BindView(R.id.layout_project)
    LinearLayoutCompat mLayoutProject;
    @BindView(R.id.layout_studies)
    LinearLayoutCompat mLayoutStudies;
    @BindView(R.id.layout_works)
    LinearLayoutCompat mLayoutWorks;
    @BindView(R.id.tv_empty_tags)
    TextView mTextViewEmptyTags;
    @BindView(R.id.tv_empty_projects)
    TextView mTextViewEmptyProjects;
    @BindView(R.id.tv_empty_studies)
    TextView mTextViewEmptyStudies;
    @BindView(R.id.tv_empty_works)
    TextView mTextViewEmptyWorks;

    /**
     * Created in onAttach, so both exist before onViewCreated uses them.
     */
    private UserService profileApi;
    private SNSBindingAdapter snsAdapter;

    /**
     * Starts as the model passed in the arguments and is replaced by the fetched one in
     * renderUser.
     */
    private UserModel user;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        profileApi = new UserService(context);
        snsAdapter = new SNSBindingAdapter(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View root = inflater.inflate(R.layout.fragment_personal_profile, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before any use of the view fields below.
        ButterKnife.bind(this, view);

        // The arguments bundle must hold a UserModel under "user"; with no arguments or no such
        // entry, the next lines throw a NullPointerException.
        user = getArguments().getParcelable("user");
        String slug = user.getSlug();
        Long id = user.getId();
        mRecyclerViewSNS.setAdapter(snsAdapter);
        // Converts 10 dp to pixels: density 2.0 gives 20 px, density 1.5 gives 15 px, and the cast
        // truncates any fraction.
        final float scale = getResources().getDisplayMetrics().density;
        int decorationSpacing = (int) (10 * scale);
        mRecyclerViewSNS.addItemDecoration(new ItemSpacingDecoration(decorationSpacing, 0));
        // Users without a slug are looked up by id
        (TextUtils.isEmpty(slug)
                ? profileApi.getUserInfo(id, "profile")
                : profileApi.getUserInfoBySlug(slug, "profile"))
                .subscribe(this::renderUser, this::handleError);
    }

    private void renderUser(UserModel user) {
        // The reply can arrive after the fragment has been detached; in that case it is dropped,
        // so no views of a torn-down layout are touched.
        if (isAdded()) {
            this.user = user;
            String cityName = this.user.getCityName();
            List<SNSBindingModel> publicBindings = this.user.getPublicBindings();
            List<String> latestSchool = this.user.getLatestSchool();
            List<String> latestCompany = this.user.getLatestCompany();
            // Shows at most the first two entries, one per line: ["A", "B", "C"] gives "A\nB",
            // ["A"] gives "A", and a null or empty list gives the placeholder "无".
            if (latestSchool != null && latestSchool.size() > 0) {
                mTextViewEducation.setText(latestSchool.size() > 1 ? String.format("%s\n%s", latestSchool.get(0), latestSchool.get(1)) : latestSchool.get(0));
            }else {
                mTextViewEducation.setText("无");
            }
            // Companies follow the same two-entry rule and placeholder.
            if (latestCompany != null && latestCompany.size() > 0) {
                mTextViewJob.setText(latestCompany.size() > 1 ? String.format("%s\n%s", latestCompany.get(0), latestCompany.get(1)) : latestCompany.get(0));
            }else {
                mTextViewJob.setText("无");
            }
            // Exactly one of the list and its empty-state text ends up visible.
            if (publicBindings == null || publicBindings.size() == 0) {
                mTextViewEmptySNS.setVisibility(View.VISIBLE);
                mRecyclerViewSNS.setVisibility(View.GONE);
            }else {
                mRecyclerViewSNS.setVisibility(View.VISIBLE);
                mTextViewEmptySNS.setVisibility(View.GONE);
            }
            // The adapter receives the list even when it is null or empty, and is then refreshed
            // in full.
            snsAdapter.setModels(publicBindings);
            snsAdapter.notifyDataSetChanged();
            // A null or empty city name falls back to the same placeholder.
            mTextViewCity.setText(TextUtils.isEmpty(cityName) ? "无" : cityName);
            renderTags(this.user.getBestTags());
            // The raw Map cast assumes each section key maps to a list of maps; if profile is
            // null, the three sections keep whatever they last showed.
            Map<String, List<Map<String, Object>>> profile = (Map) this.user.getProfile();
            if (profile != null) {
                List<Map<String, Object>> projects = profile.get("projects");
                renderProjects(projects);
                List<Map<String, Object>> studies = profile.get("schools");
                renderStudies(studies);
                List<Map<String, Object>> works = profile.get("companies");
                renderWorks(works);
            }
        }
    }

    /**
     * Rebuilds the tag chips from scratch on each call, so repeated renders do not stack
     * duplicates; a null or empty list shows the empty-tags text instead.
     */
    private void renderTags(List<TagModel> models) {
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        mContainerTag.removeAllViews();
        if (models != null && models.size() > 0) {
            mContainerTag.setVisibility(View.VISIBLE);
            mTextViewEmptyTags.setVisibility(View.GONE);
            for (TagModel model : models) {
                TextView textView = new TextView(context);
                textView.setTextColor(ContextCompat.getColor(context, R.color.primary));
                textView.setBackgroundColor(Color.parseColor("#F0F9F6"));
                textView.setText(model.getName());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // Padding is 4 dp and margins are 8 dp: at density 3.0 that is 12 px and 24 px. No
                // left margin is set, so chips are spaced by their right margins.
                int padding = (int) (4 * density);
                int margin = (int) (8 * density);
                textView.setPadding(padding, padding, padding, padding);
                FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = margin;
                layoutParams.bottomMargin = margin;
                layoutParams.topMargin = margin;
                mContainerTag.addView(textView, layoutParams);
            }
        }else {
            mContainerTag.setVisibility(View.GONE);
            mTextViewEmptyTags.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one row per project, with "name" as the title and "role" as the value; a value that
     * is not a String makes the cast throw, while a missing key leaves that text empty.
     */
    private void renderProjects(List<Map<String, Object>> projects) {
        mLayoutProject.removeAllViews();
        if (projects != null && projects.size() > 0) {
            mLayoutProject.setVisibility(View.VISIBLE);
            mTextViewEmptyProjects.setVisibility(View.GONE);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (Map<String, Object> map : projects) {
                // Inflating against the container gives the row proper layout params; the row is
                // attached by addView below rather than by the inflater.
                View profile = inflater.inflate(R.layout.item_profile, mLayoutProject, false);
                String name = (String) map.get("name");
                String role = (String) map.get("role");
                TextView titleView = ButterKnife.findById(profile, R.id.tv_title);
                TextView valueView = ButterKnife.findById(profile, R.id.tv_value);
                titleView.setText(name);
                valueView.setText(role);
                mLayoutProject.addView(profile);
            }
        }else {
            mLayoutProject.setVisibility(View.GONE);
            mTextViewEmptyProjects.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same pattern for schools, with "department" shown as the value.
     */
    private void renderStudies(List<Map<String, Object>> studies) {
        mLayoutStudies.removeAllViews();
        if (studies != null && studies.size() > 0) {
            mLayoutStudies.setVisibility(View.VISIBLE);
            mTextViewEmptyStudies.setVisibility(View.GONE);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (Map<String, Object> map : studies) {
                View profile = inflater.inflate(R.layout.item_profile, mLayoutStudies, false);
                String name = (String) map.get("name");
                String department = (String) map.get("department");
                TextView titleView = ButterKnife.findById(profile, R.id.tv_title);
                TextView valueView = ButterKnife.findById(profile, R.id.tv_value);
                titleView.setText(name);
                valueView.setText(department);
                mLayoutStudies.addView(profile);
            }
        }else {
            mLayoutStudies.setVisibility(View.GONE);
            mTextViewEmptyStudies.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same pattern for companies, using "name" and "role".
     */
    private void renderWorks(List<Map<String, Object>> works) {
        mLayoutWorks.removeAllViews();
        if (works != null && works.size() > 0) {
            mLayoutWorks.setVisibility(View.VISIBLE);
            mTextViewEmptyWorks.setVisibility(View.GONE);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (Map<String, Object> map : works) {
                View profile = inflater.inflate(R.layout.item_profile, mLayoutWorks, false);
                String name = (String) map.get("name");
                String role = (String) map.get("role");
                TextView titleView = ButterKnife.findById(profile, R.id.tv_title);
                TextView valueView = ButterKnife.findById(profile, R.id.tv_value);
                titleView.setText(name);
                valueView.setText(role);
                mLayoutWorks.addView(profile);
            }
        }else {
            mLayoutWorks.setVisibility(View.GONE);
            mTextViewEmptyWorks.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only an APIException thrown by ResponseChecker.check leads to a toast: the network code
     * shows the string resource, and any other code shows the exception's message. If check
     * returns without throwing, nothing is shown.
     */
    private void handleError(Throwable throwable) {
        try {
            ResponseChecker.check(throwable);
        } catch (APIException e) {
            switch (e.getCode()) {
                // 65534 marks a network failure
                case ErrorCodes.CODE_65534:
                    ToastUtils.showResource(R.string.network_error);
                    break;
                default:
                    ToastUtils.showMessage(e.getMessage());
            }
        }
    }

}
