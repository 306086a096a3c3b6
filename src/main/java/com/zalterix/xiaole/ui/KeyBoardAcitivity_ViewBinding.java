/*
 * Fills KeyBoardAcitivity's three view fields from a view tree and clears them again on unbind;
 * the one-argument constructor uses the activity's decor view as that tree.
 */
package com.zalterix.xiaole.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalterix.xiaole.R;
import com.zalterix.xiaole.view.PhoneNumKeyBoard;

public class KeyBoardAcitivity_ViewBinding implements Unbinder {
  private KeyBoardAcitivity target;

  @UiThread
  public KeyBoardAcitivity_ViewBinding(KeyBoardAcitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KeyBoardAcitivity_ViewBinding(KeyBoardAcitivity target, View source) {
    this.target = target;

    // Fails with the quoted field name when the id is absent or the view has another type.
    target.keyBoard = Utils.findRequiredViewAsType(source, R.id.keyboard, "field 'keyBoard'", PhoneNumKeyBoard.class);
    target.callTv = Utils.findRequiredViewAsType(source, R.id.call, "field 'callTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeyBoardAcitivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyBoard = null;
    target.callTv = null;
    target.numTv = null;
  }
}
