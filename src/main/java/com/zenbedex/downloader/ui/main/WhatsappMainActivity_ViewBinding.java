/*
 * When constructed, it looks up the activity's progress bar, tab layout, toolbar and view pager by
 * resource id and stores them in the activity's fields. unbind() sets the same four fields back to
 * null.
 */
package com.zenbedex.downloader.ui.main;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zenbedex.downloader.R;

public class WhatsappMainActivity_ViewBinding<T extends WhatsappMainActivity> implements Unbinder {
  protected T target;

  public WhatsappMainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, makes the finder throw,
    // and the field name is given in its message.
    target.progressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tabLayout = finder.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because the first one clears the target reference at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressBar = null;
    target.tabLayout = null;
    target.toolbar = null;
    target.viewPager = null;

    // Clearing the reference marks this binding as used and stops it from keeping the activity
    // reachable.
    this.target = null;
  }
}
