/*
 * Wires ProfileUpdateActivity to its layout: each view field is looked up by id under source and
 * assigned to the target, and eight of those views also get a click listener that forwards to
 * target.onClick. The clickable views are kept in this object's private fields so that unbind can
 * detach their listeners after clearing the target's fields. The target field doubles as a guard,
 * so unbind can run only once.
 */
package com.garvotro.app.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

import org.apmem.tools.layouts.FlowLayout;

public class ProfileUpdateActivity_ViewBinding<T extends ProfileUpdateActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these eight fields holds one clickable view so unbind can remove its listener even
   * after the target's own fields are nulled.
   */
  private View viewFlowBestTags;

  private View viewChangeNickname;

  private View viewChangeHomepage;

  private View viewAddTech;

  private View viewAddSchool;

  private View viewAddJob;

  private View viewAddProject;

  private View viewChangeCity;

  public ProfileUpdateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for every view that needs both a field and a listener.
    View view;
    target.mImageViewAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mImageViewAvatar'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTextViewNickname = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTextViewNickname'", TextView.class);
    target.mTextViewGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mTextViewGender'", TextView.class);
    target.mTextViewIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mTextViewIntro'", TextView.class);
    target.mTextViewCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTextViewCity'", TextView.class);
    target.mTextViewHomePage = Utils.findRequiredViewAsType(source, R.id.tv_homepage, "field 'mTextViewHomePage'", TextView.class);
    // flow_best_tags is first fetched as a plain View for the listener, then cast to FlowLayout
    // for the field; a wrong type fails with an error naming mFlowLayoutBestTags.
    view = Utils.findRequiredView(source, R.id.flow_best_tags, "field 'mFlowLayoutBestTags' and method 'onClick'");
    target.mFlowLayoutBestTags = Utils.castView(view, R.id.flow_best_tags, "field 'mFlowLayoutBestTags'", FlowLayout.class);
    viewFlowBestTags = view;
    // DebouncingOnClickListener collapses rapid repeat clicks, so a double tap reaches
    // target.onClick once; every listener here sends the view, and onClick tells them apart from
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The project, works and schools containers are bound without listeners.
    target.mLayoutProject = Utils.findRequiredViewAsType(source, R.id.layout_project, "field 'mLayoutProject'", ViewGroup.class);
    target.mLayoutWorks = Utils.findRequiredViewAsType(source, R.id.layout_works, "field 'mLayoutWorks'", ViewGroup.class);
    target.mLayoutSchools = Utils.findRequiredViewAsType(source, R.id.layout_schools, "field 'mLayoutSchools'", ViewGroup.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    // The avatar, gender and description rows are bound here with no click listener attached.
    target.mLayoutChangeAvatar = Utils.findRequiredView(source, R.id.layout_change_avatar, "field 'mLayoutChangeAvatar'");
    view = Utils.findRequiredView(source, R.id.layout_change_nickname, "field 'mLayoutChangeNickname' and method 'onClick'");
    target.mLayoutChangeNickname = view;
    viewChangeNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLayoutChangeGender = Utils.findRequiredView(source, R.id.layout_change_gender, "field 'mLayoutChangeGender'");
    view = Utils.findRequiredView(source, R.id.layout_change_homepage, "field 'mLayoutChangePage' and method 'onClick'");
    target.mLayoutChangePage = view;
    viewChangeHomepage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLayoutChangeDescription = Utils.findRequiredView(source, R.id.layout_change_description, "field 'mLayoutChangeDescription'");
    view = Utils.findRequiredView(source, R.id.tv_add_tech, "field 'mTextViewAddTech' and method 'onClick'");
    target.mTextViewAddTech = view;
    viewAddTech = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_school, "field 'mTextViewAddSchool' and method 'onClick'");
    target.mTextViewAddSchool = view;
    viewAddSchool = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_job, "field 'mTextViewAddJob' and method 'onClick'");
    target.mTextViewAddJob = view;
    viewAddJob = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_project, "field 'mTextViewAddProject' and method 'onClick'");
    target.mTextViewAddProject = view;
    viewAddProject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_change_city, "field 'mLayoutChangeCity' and method 'onClick'");
    target.mLayoutChangeCity = view;
    viewChangeCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the target's fields first, then detaches the saved listeners; a second call finds
   * target null and throws.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageViewAvatar = null;
    target.mToolbar = null;
    target.mTextViewNickname = null;
    target.mTextViewGender = null;
    target.mTextViewIntro = null;
    target.mTextViewCity = null;
    target.mTextViewHomePage = null;
    target.mFlowLayoutBestTags = null;
    target.mLayoutProject = null;
    target.mLayoutWorks = null;
    target.mLayoutSchools = null;
    target.mProgressBar = null;
    target.mLayoutChangeAvatar = null;
    target.mLayoutChangeNickname = null;
    target.mLayoutChangeGender = null;
    target.mLayoutChangePage = null;
    target.mLayoutChangeDescription = null;
    target.mTextViewAddTech = null;
    target.mTextViewAddSchool = null;
    target.mTextViewAddJob = null;
    target.mTextViewAddProject = null;
    target.mLayoutChangeCity = null;

    // Removing the listeners drops the anonymous classes that reference target, so the views no
    // longer keep the activity reachable through them.
    viewFlowBestTags.setOnClickListener(null);
    viewFlowBestTags = null;
    viewChangeNickname.setOnClickListener(null);
    viewChangeNickname = null;
    viewChangeHomepage.setOnClickListener(null);
    viewChangeHomepage = null;
    viewAddTech.setOnClickListener(null);
    viewAddTech = null;
    viewAddSchool.setOnClickListener(null);
    viewAddSchool = null;
    viewAddJob.setOnClickListener(null);
    viewAddJob = null;
    viewAddProject.setOnClickListener(null);
    viewAddProject = null;
    viewChangeCity.setOnClickListener(null);
    viewChangeCity = null;

    this.target = null;
  }
}
