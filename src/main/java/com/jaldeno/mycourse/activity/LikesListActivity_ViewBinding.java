/*
 * Binds LikesListActivity's list and progress bar by id on top of the parent binding, and clears
 * them on unbind.
 */
package com.jaldeno.mycourse.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.jaldeno.mycourse.R;

public class LikesListActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
  private LikesListActivity target;

  @UiThread
  public LikesListActivity_ViewBinding(LikesListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LikesListActivity_ViewBinding(LikesListActivity target, View source) {
    // The parent binding runs first with the same target and root.
    super(target, source);

    this.target = target;

    target.recyclerItems = Utils.findRequiredViewAsType(source, R.id.recyclerItems, "field 'recyclerItems'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LikesListActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerItems = null;
    target.progressBar = null;

    // This class's own fields are cleared before handing off to the parent unbind.
    super.unbind();
  }
}
