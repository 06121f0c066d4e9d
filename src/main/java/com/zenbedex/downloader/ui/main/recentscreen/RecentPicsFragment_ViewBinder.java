/*
 * Butter Knife hook for RecentPicsFragment: bind() wraps target, finder and source in a
 * RecentPicsFragment_ViewBinding and returns it as the Unbinder.
 */
package com.zenbedex.downloader.ui.main.recentscreen;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecentPicsFragment_ViewBinder implements ViewBinder<RecentPicsFragment> {
  @Override
  public Unbinder bind(final Finder finder, final RecentPicsFragment target, Object source) {
    return new RecentPicsFragment_ViewBinding<>(target, finder, source);
  }
}
