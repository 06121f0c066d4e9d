/*
 * Performs the view lookups and click wiring behind InstaMainActivity's ButterKnife annotations.
 * The constructor assigns each bound field and attaches a debouncing listener that forwards clicks
 * to the matching handler, and unbind clears both. The numbered view fields keep each clicked view
 * so its listener can be removed later, including paste and fetch, which have no field on the
 * activity. unbind works once, and a second call throws.
 */
package com.zenbedex.downloader;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class InstaMainActivity_ViewBinding<T extends InstaMainActivity> implements Unbinder {
  /**
   * Set to null by unbind; the null check on it is how a repeated unbind is detected.
   */
  protected T target;

  private View view2131296872;

  private View view2131296889;

  private View view2131296922;

  private View view2131297066;

  private View view2131296823;

  private View view2131296539;

  /**
   * findRequiredView throws when an id is missing from the inflated layout, naming the field or
   * method in the message, so a layout change fails at bind time.
   */
  public InstaMainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mContainer = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mInput = finder.findRequiredViewAsType(source, R.id.input, "field 'mInput'", EditText.class);
    target.mProgress = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.repost, "field 'mRepost' and method 'repost'");
    target.mRepost = view;
    view2131296872 = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap does
    // not run repost twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repost(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.save, "field 'mSave' and method 'save'");
    target.mSave = view;
    view2131296889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share, "field 'mShare' and method 'share'");
    target.mShare = view;
    view2131296922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share(p0);
      }
    });
    target.mThumbnail = finder.findRequiredViewAsType(source, R.id.thumbnail, "field 'mThumbnail'", ImageView.class);
    target.mTutorial = finder.findRequiredView(source, R.id.tutorial, "field 'mTutorial'");
    view = finder.findRequiredView(source, R.id.video, "field 'mVideoIcon' and method 'watchVideo'");
    target.mVideoIcon = view;
    view2131297066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.watchVideo(p0);
      }
    });
    // paste and fetch have no field on the activity, so only this class keeps their views, for
    // unbind to detach.
    view = finder.findRequiredView(source, R.id.paste, "method 'paste'");
    view2131296823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.paste(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fetch, "method 'fetch'");
    view2131296539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fetch(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of failing on the already cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer = null;
    target.mInput = null;
    target.mProgress = null;
    target.mRepost = null;
    target.mSave = null;
    target.mShare = null;
    target.mThumbnail = null;
    target.mTutorial = null;
    target.mVideoIcon = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    view2131296872.setOnClickListener(null);
    view2131296872 = null;
    view2131296889.setOnClickListener(null);
    view2131296889 = null;
    view2131296922.setOnClickListener(null);
    view2131296922 = null;
    view2131297066.setOnClickListener(null);
    view2131297066 = null;
    view2131296823.setOnClickListener(null);
    view2131296823 = null;
    view2131296539.setOnClickListener(null);
    view2131296539 = null;

    this.target = null;
  }
}
