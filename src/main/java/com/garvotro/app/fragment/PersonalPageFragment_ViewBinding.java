/*
 * Connects the views of a PersonalPageFragment's inflated layout to its fields and sends clicks on
 * seven of them to the fragment's onClick, then undoes both on unbind. The constructor finds each
 * view by id in source and stores it on target. For each clickable view it also keeps a private
 * reference, so the listener can be removed later. unbind may run once after construction: it
 * nulls the fragment's view fields, detaches every listener and drops target, and a second call
 * throws.
 */
package com.garvotro.app.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

import org.apmem.tools.layouts.FlowLayout;

public class PersonalPageFragment_ViewBinding <T extends PersonalPageFragment> implements Unbinder{
    /**
     * The bound fragment; unbind nulls it, and that null is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Clickable views are kept here only so unbind can clear their listeners.
     */
    private View descView;
    private View userQuestionView;
    private View userAnswerView;
    private View userArticleView;
    private View userArchiveView;
    private View homepageView;
    private View shareView;

    /**
     * Every listed id must exist in source with the named type; the quoted descriptions only label
     * the field or method in the failure raised when a view is missing or of the wrong class.
     */
    public PersonalPageFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTextViewHomePage = Utils.findRequiredViewAsType(source, R.id.tv_homepage, "field 'mTextViewHomePage'", TextView.class);
        View view;
        // tv_desc is both a field and a click target, so it is found once as a plain View, cast
        // for the field, and kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_desc, "field 'mTextViewDesc' and method 'onClick'");
        target.mTextViewDesc = Utils.castView(view, R.id.tv_desc, "field 'mTextViewDesc'", TextView.class);
        descView = view;
        // Each listener captures target, so the view holds the fragment until unbind clears it;
        // the debouncing listener drops taps that follow a handled one before the main thread runs
        // again, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view ends in the same target.onClick, which receives the clicked
                // view.
                target.onClick(v);
            }
        });
        target.mQuestionNumTextView = Utils.findRequiredViewAsType(source, R.id.tv_question_num, "field 'mQuestionNumTextView'", TextView.class);
        target.mAnswerNumTextView = Utils.findRequiredViewAsType(source, R.id.tv_answers, "field 'mAnswerNumTextView'", TextView.class);
        target.mArticleNumTextView = Utils.findRequiredViewAsType(source, R.id.tv_article_num, "field 'mArticleNumTextView'", TextView.class);
        target.mTextViewArchiveNum = Utils.findRequiredViewAsType(source, R.id.tv_archive_num, "field 'mTextViewArchiveNum'", TextView.class);
        target.mTextViewShareNum = Utils.findRequiredViewAsType(source, R.id.tv_share_num, "field 'mTextViewShareNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_user_question, "field 'mLayoutUserQuestion' and method 'onClick'");
        target.mLayoutUserQuestion = view;
        userQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_user_answer, "field 'mLayoutUserAnswer' and method 'onClick'");
        target.mLayoutUserAnswer = view;
        userAnswerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_user_article, "field 'mLayoutUserArticle' and method 'onClick'");
        target.mLayoutUserArticle = view;
        userArticleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_user_archive, "field 'mLayoutUserArchive' and method 'onClick'");
        target.mLayoutUserArchive = view;
        userArchiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_homepage, "field 'mLayoutHomepage' and method 'onClick'");
        target.mLayoutHomepage = view;
        homepageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mContainerTag = Utils.findRequiredViewAsType(source, R.id.layout_tag_container, "field 'mContainerTag'", FlowLayout.class);
        target.mTextViewQuestion = Utils.findRequiredViewAsType(source, R.id.tv_user_question, "field 'mTextViewQuestion'", TextView.class);
        target.mTextViewAnswer = Utils.findRequiredViewAsType(source, R.id.tv_user_answer, "field 'mTextViewAnswer'", TextView.class);
        target.mTextViewArticle = Utils.findRequiredViewAsType(source, R.id.tv_user_article, "field 'mTextViewArticle'", TextView.class);
        target.mTextViewArchive = Utils.findRequiredViewAsType(source, R.id.tv_user_archive, "field 'mTextViewArchive'", TextView.class);
        target.mTextViewUserShare = Utils.findRequiredViewAsType(source, R.id.tv_user_share, "field 'mTextViewUserShare'", TextView.class);
        target.mTextViewEmptyTags = Utils.findRequiredViewAsType(source, R.id.tv_empty_tags, "field 'mTextViewEmptyTags'", TextView.class);
        // layout_share is bound only for its click; the fragment has no field for it, so shareView
        // is its sole reference here.
        view = Utils.findRequiredView(source, R.id.layout_share, "method 'onClick'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws rather than touching views that were
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing these fields stops the fragment from referencing views of a destroyed layout.
        target.mTextViewHomePage = null;
        target.mTextViewDesc = null;
        target.mQuestionNumTextView = null;
        target.mAnswerNumTextView = null;
        target.mArticleNumTextView = null;
        target.mTextViewArchiveNum = null;
        target.mTextViewShareNum = null;
        target.mLayoutUserQuestion = null;
        target.mLayoutUserAnswer = null;
        target.mLayoutUserArticle = null;
        target.mLayoutUserArchive = null;
        target.mLayoutHomepage = null;
        target.mContainerTag = null;
        target.mTextViewQuestion = null;
        target.mTextViewAnswer = null;
        target.mTextViewArticle = null;
        target.mTextViewArchive = null;
        target.mTextViewUserShare = null;
        target.mTextViewEmptyTags = null;

        // Removing each listener breaks the link from the view back to the fragment that the
        // listener holds through target; the view is detached before its field is nulled, because
        // it cannot be reached afterwards.
        descView.setOnClickListener(null);
        descView = null;
        userQuestionView.setOnClickListener(null);
        userQuestionView = null;
        userAnswerView.setOnClickListener(null);
        userAnswerView = null;
        userArticleView.setOnClickListener(null);
        userArticleView = null;
        userArchiveView.setOnClickListener(null);
        userArchiveView = null;
        homepageView.setOnClickListener(null);
        homepageView = null;
        shareView.setOnClickListener(null);
        shareView = null;

        // Nulled last; this is the marker that the guard above checks.
        this.target = null;
    }
}
