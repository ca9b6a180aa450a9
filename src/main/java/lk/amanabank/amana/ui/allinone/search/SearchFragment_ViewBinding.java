/*
 * Connects SearchFragment's title, search button, search box and result list fields to views under
 * the given root, and makes debounced taps on the search button call search. unbind nulls all four
 * fields and detaches the button's listener, and it throws IllegalStateException if called a
 * second time. Every lookup is required, so a layout missing any of these ids fails at bind time.
 */
package lk.amanabank.amana.ui.allinone.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lk.amanabank.amana.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  /**
   * Kept apart from the target's field so unbind can still detach the click listener after that
   * field is nulled.
   */
  private View imageButtonSearchView;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    target.textViewSearchTitle = Utils.findRequiredViewAsType(source, R.id.textViewSearchTitle, "field 'textViewSearchTitle'", TextView.class);
    // One view serves both the imageButtonSearch field and the search click handler, so the error
    // text names both.
    view = Utils.findRequiredView(source, R.id.imageButtonSearch, "field 'imageButtonSearch' and method 'search'");
    target.imageButtonSearch = Utils.castView(view, R.id.imageButtonSearch, "field 'imageButtonSearch'", ImageButton.class);
    imageButtonSearchView = view;
    // Debouncing ignores repeat clicks that arrive in quick succession, so a fast double tap
    // starts only one search request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    target.editTextSearchBox = Utils.findRequiredViewAsType(source, R.id.editTextSearchBox, "field 'editTextSearchBox'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // The null check makes a second unbind fail loudly instead of dereferencing the cleared
    // listener view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewSearchTitle = null;
    target.imageButtonSearch = null;
    target.editTextSearchBox = null;
    target.recyclerView = null;

    // The listener is removed through the saved view, because target.imageButtonSearch has already
    // been set to null above.
    imageButtonSearchView.setOnClickListener(null);
    imageButtonSearchView = null;
  }
}
