/*
 * Connects an SNS row holder to its inflated view: the constructor looks up the required image
 * view by id and stores it in the holder, and unbind clears that field and the stored target.
 */
package com.garvotro.app.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class SNSBindingAdapter$ViewHolder_ViewBinding<T extends SNSBindingAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public SNSBindingAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mImageViewSNS = Utils.findRequiredViewAsType(source, R.id.iv_sns, "field 'mImageViewSNS'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mImageViewSNS = null;

        this.target = null;
    }
}
