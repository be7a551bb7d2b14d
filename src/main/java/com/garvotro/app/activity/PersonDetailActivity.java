/*
 * Shows a read-only profile screen for the user passed in the launching Intent. onCreate injects
 * dependencies, reads the user and sets the layout, and setContentView then triggers
 * onContentChanged. That callback binds the views, styles the toolbar, applies edit mode and fills
 * each section from the user. Each bind method clears its container, then either shows the header
 * and one row per item, or hides the section and leaves its add button visible. The editable flag
 * is shared by setEditMode and every bind method, so it must be set before the layout is inflated.
 */
package com.garvotro.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.util.AppBarAlphaBinder;
import com.garvotro.app.util.CityData;
import com.garvotro.app.util.DisplayUtils;
import com.garvotro.app.model.persistent.EducationExperienceModel;
import com.garvotro.app.model.persistent.ProjectExperienceModel;
import com.garvotro.app.model.persistent.SNSBindingModel;
import com.garvotro.app.model.persistent.TagModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.model.persistent.WorkExperienceModel;

import java.util.List;

import javax.inject.Inject;

import org.apmem.tools.layouts.FlowLayout;

public class PersonDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.layout_collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;

    @BindView(R.id.tv_city)
    TextView mTextViewCity;

    @BindView(R.id.layout_tag_container)
    FlowLayout mContainerTag;

    @BindView(R.id.layout_studies)
    LinearLayoutCompat mLayoutStudies;

    @BindView(R.id.layout_works)
    LinearLayoutCompat mLayoutWorks;

    @BindView(R.id.layout_project)
    LinearLayoutCompat mLayoutProject;

    @BindView(R.id.layout_binding)
    LinearLayoutCompat mLayoutBinding;

    @BindView(R.id.btn_modify_city)
    TextView mTextViewModifyCity;

    @BindView(R.id.btn_add_tag)
    TextView mTextViewAddTag;

    @BindView(R.id.btn_add_school_experience)
    TextView mTextViewAddSchool;

    @BindView(R.id.btn_add_company_experience)
    TextView mTextViewAddCompany;

    @BindView(R.id.btn_add_project_experience)
    TextView mTextViewAddProject;

    @BindView(R.id.layout_city)
    View mViewCity;

    @BindView(R.id.layout_tags)
    View mViewTags;

    @BindView(R.id.layout_schools)
    View mViewSchools;

    @BindView(R.id.view_works)
    View mViewWorks;

    @BindView(R.id.view_projects)
    View mViewProjects;

    @BindView(R.id.view_binding)
    View mViewBinding;

    @Inject
    UserStore userStore;

    /**
     * Comes from the "user" Intent extra written by start; bindUser dereferences it without a null
     * check, so the extra must be present.
     */
    private UserModel user;
    /**
     * Read by setEditMode and by every bind method that hides an add button; onCreate sets it to
     * false before the layout is inflated.
     */
    private boolean editable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection and the Intent read come before setContentView, because setContentView calls
        // onContentChanged, which reads userStore's graph, user and editable.
        super.onCreate(savedInstanceState);
        component().inject(this);
        user = getIntent().getParcelableExtra("user");
        editable = false;
        setContentView(R.layout.activity_person_detail);
    }

    @Override
    public void onContentChanged() {
        // Runs once setContentView has attached the layout, so the @BindView fields can be filled
        // here; every later step depends on them.
        super.onContentChanged();
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mCollapsingToolbarLayout.setExpandedTitleColor(ContextCompat.getColor(this, R.color.text_black));
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(this, R.color.text_black));
        // Ties the alpha of layout_line to how far the appbar has scrolled.
        AppBarAlphaBinder.bindAlphaToScroll(ButterKnife.findById(this, R.id.appbar), ButterKnife.findById(this, R.id.layout_line));
        // Runs before bindUser: setEditMode sets the add buttons' text and clickability, and the
        // bind methods then only change their visibility and padding.
        setEditMode(editable);
        bindUser(user);
    }

    private void bindUser(UserModel user) {
        // Each section is bound on its own and may be empty.
        bindCity(user.getCityName());
        bindTags(user.getBestTags());
        bindSchools(user.getSchools());
        bindCompanies(user.getCompanies());
        bindProjects(user.getProjects());
        bindBindings(user.getPublicBindings());
    }

    private void bindCity(String city) {
        // Covers both null and "" city names; the header and the value view are hidden together.
        if (TextUtils.isEmpty(city)) {
            mViewCity.setVisibility(View.GONE);
            mTextViewCity.setVisibility(View.GONE);
        } else {
            // The modify button is hidden only when a city exists and editing is off; with no city
            // it keeps its layout visibility and the text set by setEditMode.
            if (!editable) {
                mTextViewModifyCity.setVisibility(View.GONE);
            }
            mViewCity.setVisibility(View.VISIBLE);
            mTextViewCity.setVisibility(View.VISIBLE);
            // A name missing from CityData.cityNames gives index -1 and so cityId -1; otherwise
            // the id at the same position in cityIds is used, which assumes the two lists are
            // parallel.
            int index = CityData.cityNames.indexOf(city);
            long cityId = index == -1 ? -1 : CityData.cityIds.get(index);
            mTextViewCity.setText(city);
            // The id is stored on the view as a boxed Long tag, so readers must cast the tag to
            // Long.
            mTextViewCity.setTag(cityId);
        }
    }

    private void bindTags(List<TagModel> tagModelList) {
        // Clearing first means a repeated call shows only the new list, with no duplicates.
        mContainerTag.removeAllViews();

        if (tagModelList != null && tagModelList.size() > 0) {
            if (!editable) {
                mTextViewAddTag.setVisibility(View.GONE);
            }
            mViewTags.setVisibility(View.VISIBLE);
            mContainerTag.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(this);
            for (TagModel tagModel : tagModelList) {
                // Inflated with the container as parent only for layout params (attach is false);
                // the tv_tag view found inside is what gets added.
                View child = inflater.inflate(R.layout.item_active_tag, mContainerTag, false);
                TextView textView = ButterKnife.findById(child, R.id.tv_tag);
                textView.setText(tagModel.getName());
                mContainerTag.addView(textView);
            }
        } else {
            mContainerTag.setVisibility(View.GONE);
            mViewTags.setVisibility(View.GONE);
            // With no tags the add button stays visible, showing the text setEditMode gave it.
            mTextViewAddTag.setVisibility(View.VISIBLE);
        }
    }

    private void bindSchools(List<EducationExperienceModel> schools) {
        mLayoutStudies.removeAllViews();

        if (schools != null && schools.size() > 0) {
            mViewSchools.setVisibility(View.VISIBLE);
            mLayoutStudies.setVisibility(View.VISIBLE);
            // 8dp is turned into pixels for the current density (for example 16px at density 2);
            // the add button gets this top padding only when rows sit above it.
            int padding = DisplayUtils.dpToPx(this, 8);
            mTextViewAddSchool.setPadding(0, padding, 0, 0);
            if (!editable) {
                mTextViewAddSchool.setVisibility(View.GONE);
            }
            LayoutInflater inflater = LayoutInflater.from(this);

            // Each school becomes one item_profile row: title is the school name, value is the
            // department.
            for (int i = 0; i < schools.size(); i++) {
                EducationExperienceModel model = schools.get(i);
                View child = inflater.inflate(R.layout.item_profile, mLayoutStudies, false);
                String schoolName = model.getName();
                String subjectName = model.getDepartment();
                TextView textViewTitle = ButterKnife.findById(child, R.id.tv_title);
                TextView textViewContent = ButterKnife.findById(child, R.id.tv_value);
                textViewTitle.setText(schoolName);
                textViewContent.setText(subjectName);
                mLayoutStudies.addView(child);
            }
        } else {
            mViewSchools.setVisibility(View.GONE);
            mLayoutStudies.setVisibility(View.GONE);
            // With no rows above, the top padding is removed so the button sits flush under the
            // header.
            mTextViewAddSchool.setPadding(0, 0, 0, 0);
            mTextViewAddSchool.setVisibility(View.VISIBLE);
        }
    }

    private void bindCompanies(List<WorkExperienceModel> companies) {
        mLayoutWorks.removeAllViews();

        if (companies != null && companies.size() > 0) {
            mViewWorks.setVisibility(View.VISIBLE);
            mLayoutWorks.setVisibility(View.VISIBLE);
            int padding = DisplayUtils.dpToPx(this, 8);
            mTextViewAddCompany.setPadding(0, padding, 0, 0);
            if (!editable) {
                mTextViewAddCompany.setVisibility(View.GONE);
            }
            LayoutInflater inflater = LayoutInflater.from(this);

            // Uses the same item_profile row as schools: title is the company name, value is the
            // role.
            for (int i = 0; i < companies.size(); i++) {
                WorkExperienceModel model = companies.get(i);
                View child = inflater.inflate(R.layout.item_profile, mLayoutWorks, false);
                String schoolName = model.getName();
                String subjectName = model.getRole();
                TextView textViewTitle = ButterKnife.findById(child, R.id.tv_title);
                TextView textViewContent = ButterKnife.findById(child, R.id.tv_value);
                textViewTitle.setText(schoolName);
                textViewContent.setText(subjectName);
                mLayoutWorks.addView(child);
            }
        } else {
            mViewWorks.setVisibility(View.GONE);
            mLayoutWorks.setVisibility(View.GONE);
            mTextViewAddCompany.setPadding(0, 0, 0, 0);
            mTextViewAddCompany.setVisibility(View.VISIBLE);
        }
    }

    private void bindProjects(List<ProjectExperienceModel> projects) {
        mLayoutProject.removeAllViews();

        if (projects != null && projects.size() > 0) {
            mViewProjects.setVisibility(View.VISIBLE);
            mLayoutProject.setVisibility(View.VISIBLE);
            int padding = DisplayUtils.dpToPx(this, 8);
            mTextViewAddProject.setPadding(0, padding, 0, 0);
            if (!editable) {
                mTextViewAddProject.setVisibility(View.GONE);
            }
            LayoutInflater inflater = LayoutInflater.from(this);

            // Each project row shows its name as title and its description as value.
            for (int i = 0; i < projects.size(); i++) {
                ProjectExperienceModel model = projects.get(i);
                View child = inflater.inflate(R.layout.item_profile, mLayoutProject, false);
                String schoolName = model.getName();
                String subjectName = model.getDescription();
                TextView textViewTitle = ButterKnife.findById(child, R.id.tv_title);
                TextView textViewContent = ButterKnife.findById(child, R.id.tv_value);
                textViewTitle.setText(schoolName);
                textViewContent.setText(subjectName);
                mLayoutProject.addView(child);
            }
        } else {
            mViewProjects.setVisibility(View.GONE);
            mLayoutProject.setVisibility(View.GONE);
            mTextViewAddProject.setPadding(0, 0, 0, 0);
            mTextViewAddProject.setVisibility(View.VISIBLE);
        }
    }

    private void bindBindings(List<SNSBindingModel> bindings) {
        // Unlike the other sections, only the header mViewBinding is toggled; the icon row's own
        // visibility is left as the layout sets it.
        mLayoutBinding.removeAllViews();

        if (bindings != null && bindings.size() > 0) {
            mViewBinding.setVisibility(View.VISIBLE);
            // Each icon is a 28dp square with a 16dp end margin, both converted to pixels once
            // outside the loop.
            int size = DisplayUtils.dpToPx(this, 28);
            int margin = DisplayUtils.dpToPx(this, 16);
            for (SNSBindingModel binding : bindings) {
                ImageView item = new ImageView(this);
                LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(size, size);
                layoutParams.setMarginEnd(margin);
                item.setLayoutParams(layoutParams);
                // The type is compared by exact string; TextUtils.equals also tolerates a null
                // type, which just matches no branch.
                if (TextUtils.equals(binding.getType(), "google")) {
                    item.setImageResource(R.drawable.sns_google);
                } else if (TextUtils.equals(binding.getType(), "github")) {
                    item.setImageResource(R.drawable.sns_github);
                } else if (TextUtils.equals(binding.getType(), "facebook")) {
                    item.setImageResource(R.drawable.sns_facebook);
                } else if (TextUtils.equals(binding.getType(), "weibo")) {
                    item.setImageResource(R.drawable.sns_weibo);
                } else if (TextUtils.equals(binding.getType(), "twitter")) {
                    item.setImageResource(R.drawable.sns_twitter);
                }
                // FIT_XY stretches each drawable to fill the square.
                item.setScaleType(ImageView.ScaleType.FIT_XY);
                mLayoutBinding.addView(item);
            }
        } else {
            mViewBinding.setVisibility(View.GONE);
        }
    }

    /**
     * Set parameters dependence on edit mode
     * @param isEdit Indicates if in edit mode
     */
    private void setEditMode(boolean isEdit) {
        // All five action labels share the same clickable state.
        mTextViewModifyCity.setClickable(isEdit);
        mTextViewAddTag.setClickable(isEdit);
        mTextViewAddSchool.setClickable(isEdit);
        mTextViewAddCompany.setClickable(isEdit);
        mTextViewAddProject.setClickable(isEdit);

        // Only the non-edit case changes anything beyond clickability; in edit mode the labels
        // keep the colour and text from the layout.
        if (!isEdit) {
            mTextViewModifyCity.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
            mTextViewAddTag.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
            mTextViewAddSchool.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
            mTextViewAddCompany.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
            mTextViewAddProject.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
            mTextViewModifyCity.setText(R.string.none);
            mTextViewAddTag.setText(R.string.none);
            mTextViewAddSchool.setText(R.string.none);
            mTextViewAddCompany.setText(R.string.none);
            mTextViewAddProject.setText(R.string.none);
        }
    }

    /**
     * Launches the screen for a result; the "user" key here must match the one onCreate reads, and
     * requestCode comes back in the caller's onActivityResult.
     */
    public static void start(Activity activity, UserModel user, int requestCode) {
        Intent intent = new Intent(activity, PersonDetailActivity.class);
        intent.putExtra("user", user);
        activity.startActivityForResult(intent, requestCode);
    }
}
