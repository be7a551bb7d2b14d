/*
 * Connects each annotated view field of PersonDetailActivity to its view in the inflated layout,
 * and clears those fields again. The constructors look up every view by id under a root view and
 * assign it to the field. unbind empties the fields and can be called only once per instance.
 */
package com.garvotro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

import org.apmem.tools.layouts.FlowLayout;

public class PersonDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity being bound; unbind sets it to null, which marks the instance as already
   * cleared.
   */
  private PersonDetailActivity target;

  @UiThread
  public PersonDetailActivity_ViewBinding(PersonDetailActivity target) {
    // Searches the whole window: the decor view is the root of everything setContentView inflated,
    // so this must run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonDetailActivity_ViewBinding(PersonDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing view or one of the wrong class fails with an exception
    // whose message names the field, so an id removed from the layout fails here rather than later
    // as a null field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.layout_collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mTextViewCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTextViewCity'", TextView.class);
    target.mContainerTag = Utils.findRequiredViewAsType(source, R.id.layout_tag_container, "field 'mContainerTag'", FlowLayout.class);
    target.mLayoutStudies = Utils.findRequiredViewAsType(source, R.id.layout_studies, "field 'mLayoutStudies'", LinearLayoutCompat.class);
    target.mLayoutWorks = Utils.findRequiredViewAsType(source, R.id.layout_works, "field 'mLayoutWorks'", LinearLayoutCompat.class);
    target.mLayoutProject = Utils.findRequiredViewAsType(source, R.id.layout_project, "field 'mLayoutProject'", LinearLayoutCompat.class);
    target.mLayoutBinding = Utils.findRequiredViewAsType(source, R.id.layout_binding, "field 'mLayoutBinding'", LinearLayoutCompat.class);
    target.mTextViewModifyCity = Utils.findRequiredViewAsType(source, R.id.btn_modify_city, "field 'mTextViewModifyCity'", TextView.class);
    target.mTextViewAddTag = Utils.findRequiredViewAsType(source, R.id.btn_add_tag, "field 'mTextViewAddTag'", TextView.class);
    target.mTextViewAddSchool = Utils.findRequiredViewAsType(source, R.id.btn_add_school_experience, "field 'mTextViewAddSchool'", TextView.class);
    target.mTextViewAddCompany = Utils.findRequiredViewAsType(source, R.id.btn_add_company_experience, "field 'mTextViewAddCompany'", TextView.class);
    target.mTextViewAddProject = Utils.findRequiredViewAsType(source, R.id.btn_add_project_experience, "field 'mTextViewAddProject'", TextView.class);
    // These header views are only shown or hidden, so they are bound as plain View with no type
    // check.
    target.mViewCity = Utils.findRequiredView(source, R.id.layout_city, "field 'mViewCity'");
    target.mViewTags = Utils.findRequiredView(source, R.id.layout_tags, "field 'mViewTags'");
    target.mViewSchools = Utils.findRequiredView(source, R.id.layout_schools, "field 'mViewSchools'");
    target.mViewWorks = Utils.findRequiredView(source, R.id.view_works, "field 'mViewWorks'");
    target.mViewProjects = Utils.findRequiredView(source, R.id.view_projects, "field 'mViewProjects'");
    target.mViewBinding = Utils.findRequiredView(source, R.id.view_binding, "field 'mViewBinding'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the guard above holds even if nulling the
    // fields stops partway.
    this.target = null;

    // Nulling every field drops the activity's references to its views; after this the bind
    // methods would fail with NullPointerException.
    target.mToolbar = null;
    target.mCollapsingToolbarLayout = null;
    target.mTextViewCity = null;
    target.mContainerTag = null;
    target.mLayoutStudies = null;
    target.mLayoutWorks = null;
    target.mLayoutProject = null;
    target.mLayoutBinding = null;
    target.mTextViewModifyCity = null;
    target.mTextViewAddTag = null;
    target.mTextViewAddSchool = null;
    target.mTextViewAddCompany = null;
    target.mTextViewAddProject = null;
    target.mViewCity = null;
    target.mViewTags = null;
    target.mViewSchools = null;
    target.mViewWorks = null;
    target.mViewProjects = null;
    target.mViewBinding = null;
  }
}
