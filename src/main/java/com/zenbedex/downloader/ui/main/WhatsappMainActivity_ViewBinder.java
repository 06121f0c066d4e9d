/*
 * Butter Knife hook for WhatsappMainActivity: bind() builds a WhatsappMainActivity_ViewBinding and
 * returns it as the Unbinder that later clears the views.
 */
package com.zenbedex.downloader.ui.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WhatsappMainActivity_ViewBinder implements ViewBinder<WhatsappMainActivity> {
  @Override
  public Unbinder bind(final Finder finder, final WhatsappMainActivity target, Object source) {
    return new WhatsappMainActivity_ViewBinding<>(target, finder, source);
  }
}
