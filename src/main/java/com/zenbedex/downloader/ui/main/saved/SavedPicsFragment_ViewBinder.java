/*
 * Connects ButterKnife to SavedPicsFragment: bind creates a SavedPicsFragment_ViewBinding for the
 * target, and the caller keeps the returned Unbinder to undo the binding later.
 */
package com.zenbedex.downloader.ui.main.saved;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SavedPicsFragment_ViewBinder implements ViewBinder<SavedPicsFragment> {
  @Override
  public Unbinder bind(Finder finder, SavedPicsFragment target, Object source) {
    return new SavedPicsFragment_ViewBinding<>(target, finder, source);
  }
}
