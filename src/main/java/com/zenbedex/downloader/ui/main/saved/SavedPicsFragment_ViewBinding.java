package com.zenbedex.downloader.ui.main.saved;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zenbedex.downloader.R;

/**
 * Fills the fragment's four view fields from the inflated layout and clears them again. Each
 * lookup fails at once, naming the field, when the id is missing or the view is of another type.
 * unbind nulls the same fields, so the fragment no longer holds the views.
 */
public class SavedPicsFragment_ViewBinding<T extends SavedPicsFragment> implements Unbinder {
  protected T target;

  public SavedPicsFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.deleteButton = finder.findRequiredViewAsType(source, R.id.delete_button, "field 'deleteButton'", Button.class);
    target.noImagesInfo = finder.findRequiredViewAsType(source, R.id.no_images_info, "field 'noImagesInfo'", TextView.class);
    target.progressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.deleteButton = null;
    target.noImagesInfo = null;
    target.progressBar = null;
    target.recyclerView = null;

    this.target = null;
  }
}
