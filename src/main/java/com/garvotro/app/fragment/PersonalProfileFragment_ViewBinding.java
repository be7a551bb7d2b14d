/*
 * Binds thirteen views of PersonalProfileFragment's layout to its fields and clears them again on
 * unbind; none of these views gets a click listener. The constructor must run on the inflated
 * layout before the fragment uses any of these fields, and unbind may run only once, because a
 * second call throws.
 */
package com.garvotro.app.fragment;

import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

import org.apmem.tools.layouts.FlowLayout;

public class PersonalProfileFragment_ViewBinding<T extends PersonalProfileFragment> implements Unbinder {

    /**
     * Non-null from construction until unbind; a null value marks the bindings as cleared.
     */
    protected T target;

    /**
     * Each lookup fails if the id is absent from source or the view is not of the given class, and
     * the quoted text names the field in that error.
     */
    public PersonalProfileFragment_ViewBinding(final T target, View source) {
        this.target = target;
        target.mTextViewCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTextViewCity'", TextView.class);
        target.mTextViewEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'mTextViewEducation'", TextView.class);
        target.mTextViewJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'mTextViewJob'", TextView.class);
        target.mTextViewEmptySNS = Utils.findRequiredViewAsType(source, R.id.tv_empty_sns, "field 'mTextViewEmptySNS'", TextView.class);
        target.mRecyclerViewSNS = Utils.findRequiredViewAsType(source, R.id.recycler_view_sns, "field 'mRecyclerViewSNS'", RecyclerView.class);
        target.mContainerTag = Utils.findRequiredViewAsType(source, R.id.layout_tag_container, "field 'mContainerTag'", FlowLayout.class);
        target.mLayoutProject = Utils.findRequiredViewAsType(source, R.id.layout_project, "field 'mLayoutProject'", LinearLayoutCompat.class);
        target.mLayoutStudies = Utils.findRequiredViewAsType(source, R.id.layout_studies, "field 'mLayoutStudies'", LinearLayoutCompat.class);
        target.mLayoutWorks = Utils.findRequiredViewAsType(source, R.id.layout_works, "field 'mLayoutWorks'", LinearLayoutCompat.class);
        target.mTextViewEmptyTags = Utils.findRequiredViewAsType(source, R.id.tv_empty_tags, "field 'mTextViewEmptyTags'", TextView.class);
        target.mTextViewEmptyProjects = Utils.findRequiredViewAsType(source, R.id.tv_empty_projects, "field 'mTextViewEmptyProjects'", TextView.class);
        target.mTextViewEmptyStudies = Utils.findRequiredViewAsType(source, R.id.tv_empty_studies, "field 'mTextViewEmptyStudies'", TextView.class);
        target.mTextViewEmptyWorks = Utils.findRequiredViewAsType(source, R.id.tv_empty_works, "field 'mTextViewEmptyWorks'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Dropping these references lets the fragment outlive its view without holding on to the
        // old layout.
        target.mTextViewCity = null;
        target.mTextViewEducation = null;
        target.mTextViewJob = null;
        target.mTextViewEmptySNS = null;
        target.mRecyclerViewSNS = null;
        target.mContainerTag = null;
        target.mLayoutProject = null;
        target.mLayoutStudies = null;
        target.mLayoutWorks = null;
        target.mTextViewEmptyTags = null;
        target.mTextViewEmptyProjects = null;
        target.mTextViewEmptyStudies = null;
        target.mTextViewEmptyWorks = null;

        // Cleared last so the guard above trips on any later call.
        this.target = null;
    }
}
