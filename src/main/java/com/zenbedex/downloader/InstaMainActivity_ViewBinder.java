/*
 * Factory ButterKnife uses for InstaMainActivity; bind only creates the binding object, which does
 * the lookups and click wiring.
 */
package com.zenbedex.downloader;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InstaMainActivity_ViewBinder implements ViewBinder<InstaMainActivity> {
  @Override public Unbinder bind(Finder finder, InstaMainActivity target, Object source) {
    return new InstaMainActivity_ViewBinding<>(target, finder, source);
  }
}
