/*
 * Connects a DocumentViewHolder's four view fields to the matching views inside one row layout,
 * and clears them again later. The constructor fills every field at once. unbind may run only once
 * after that.
 */
package lk.amanabank.amana.ui.upload;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lk.amanabank.amana.R;

public class DocumentListAdapter$DocumentViewHolder_ViewBinding
    implements Unbinder
{
    /**
     * Kept only so that unbind can reach the holder. It is null once the bindings have been
     * cleared.
     */
    private DocumentListAdapter.DocumentViewHolder target;


    public DocumentListAdapter$DocumentViewHolder_ViewBinding (
        DocumentListAdapter.DocumentViewHolder target, View source)
    {
        this.target = target;

        // Each lookup needs the id to exist in source with the given view type. The quoted text
        // names the field in the error ButterKnife raises when it does not.
        target.textViewTitle =
            Utils.findRequiredViewAsType (
                source, R.id.textViewTitle,
                "field 'textViewTitle'", TextView.class);
        target.textViewSubTitle =
            Utils.findRequiredViewAsType (
                source, R.id.textViewSubTitle,
                "field 'textViewSubTitle'", TextView.class);
        target.textViewBottomLine =
            Utils.findRequiredViewAsType (
                source, R.id.textViewBottomLine,
                "field 'textViewBottomLine'", TextView.class);
        target.imageViewStatus =
            Utils.findRequiredViewAsType (
                source, R.id.imageViewStatus,
                "field 'imageViewStatus'", ImageView.class);
    }


    @Override
    public void unbind ()
    {
        DocumentListAdapter.DocumentViewHolder target = this.target;
        // A second call finds target already null and throws, so the fields are cleared exactly
        // once.
        if (target == null)
        {
            throw new IllegalStateException (
                "Bindings already cleared.");
        }
        this.target = null;

        target.textViewTitle = null;
        target.textViewSubTitle = null;
        target.textViewBottomLine = null;
        target.imageViewStatus = null;
    }
}
