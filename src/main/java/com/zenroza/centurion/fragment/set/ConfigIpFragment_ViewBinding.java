/*
 * Connects ConfigIpFragment to its inflated layout with ButterKnife's internal helpers. The
 * constructor looks up each required view, casts it to the field type and assigns it to the
 * fragment. It sends clicks on both labels to target.onViewClicked. The two clickable views are
 * kept so that unbind can detach their listeners. unbind clears every bound field and then
 * delegates to the superclass. It is allowed once: a second call throws because target is already
 * null.
 */
package com.zenroza.centurion.fragment.set;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.ClearEditText;

public class ConfigIpFragment_ViewBinding extends BaseFragment_ViewBinding {

    /**
     * Set to null by unbind. A null value marks the binding as already cleared.
     */
    private ConfigIpFragment target;

    private View tvIpView;
    private View tvCurrentIpView;

    @UiThread
    public ConfigIpFragment_ViewBinding(final ConfigIpFragment target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // The description string is used in the error that findRequiredView raises when tv_ip is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.tv_ip, "field 'mTvIp' and method 'onViewClicked'");
        target.mTvIp = Utils.castView(view, R.id.tv_ip, "field 'mTvIp'", TextView.class);
        tvIpView = view;
        // ButterKnife's debouncing listener drops a click that arrives before it has re-enabled
        // itself. This applies in addition to the fragment's own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_current_ip, "field 'mTvCurrentIp' and method 'onViewClicked'");
        target.mTvCurrentIp = Utils.castView(view, R.id.tv_current_ip, "field 'mTvCurrentIp'", TextView.class);
        tvCurrentIpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mEtIp = Utils.findRequiredViewAsType(source, R.id.et_ip, "field 'mEtIp'", ClearEditText.class);
    }

    @Override
    public void unbind() {
        ConfigIpFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the other fields, so a repeated unbind fails at the check above rather
        // than partway through.
        this.target = null;

        target.mTvIp = null;
        target.mTvCurrentIp = null;
        target.mEtIp = null;

        // Removing each listener drops the anonymous class that holds the fragment, so the views
        // no longer keep it reachable.
        tvIpView.setOnClickListener(null);
        tvIpView = null;
        tvCurrentIpView.setOnClickListener(null);
        tvCurrentIpView = null;

        super.unbind();
    }
}
