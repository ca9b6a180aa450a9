/*
 * Finds the RecyclerView with id recyclerView under the fragment's view and assigns it to the
 * fragment's field. unbind clears both that field and the kept target.
 */
package lk.amanabank.amana.ui.upload;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lk.amanabank.amana.R;

/**
 * Binds the documents list of UploadDocumentsFragment. unbind undoes it.
 */
public class UploadDocumentsFragment_ViewBinding implements Unbinder {
  private UploadDocumentsFragment target;

  @UiThread
  public UploadDocumentsFragment_ViewBinding(UploadDocumentsFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view found is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadDocumentsFragment target = this.target;
    // Unbinding twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
