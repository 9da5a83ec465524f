/*
 * Connects LangActivity's langlist field to the RecyclerView with id langlist and clears that
 * field again on unbind.
 */
package org.ta.easy.activity.lng;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.ta.easy.R;

public class LangActivity_ViewBinding implements Unbinder {
  private LangActivity target;

  public LangActivity_ViewBinding(LangActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LangActivity_ViewBinding(LangActivity target, View source) {
    this.target = target;

    target.langlist = Utils.findRequiredViewAsType(source, R.id.langlist, "field 'langlist'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LangActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.langlist = null;
  }
}
