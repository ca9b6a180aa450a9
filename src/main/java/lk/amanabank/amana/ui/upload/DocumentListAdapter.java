/*
 * Shows stored upload documents in a RecyclerView, one row per Document, with a title, a customer
 * line, a status icon and a date line. New lists reach ListAdapter through submitList, which uses
 * DIFF_CALLBACK to find the changes. Rows match when their ids are equal, and a matched row is
 * rebound when Document.equals reports a difference. onCreateViewHolder inflates a row and wraps
 * it in a DocumentViewHolder whose views ButterKnife binds. onBindViewHolder then fills that
 * holder from the item at the given position.
 */
package lk.amanabank.amana.ui.upload;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import lk.amanabank.amana.R;
import lk.amanabank.amana.common.Utils;
import lk.amanabank.amana.database.Document;

public class DocumentListAdapter extends ListAdapter<Document, RecyclerView.ViewHolder>
{


    /**
     * Shared by every instance of this adapter. Identity and content are checked separately, so a
     * document whose status changes keeps its row and is only redrawn.
     */
    public static final DiffUtil.ItemCallback<Document> DIFF_CALLBACK = new DiffUtil.ItemCallback<Document>()
    {
        @Override
        public boolean areItemsTheSame (
            Document oldItem, Document newItem)
        {
            // Compared with equals, so an old item with a null id throws NullPointerException
            // here.
            return oldItem.id.equals (newItem.id);
        }

        @Override
        public boolean areContentsTheSame (
            @NonNull Document oldItem, @NonNull Document newItem)
        {
            return oldItem.equals (newItem);
        }
    };


    /**
     * Protected, so it can be built from this package, as UploadDocumentsFragment does, or from
     * subclasses.
     */
    protected DocumentListAdapter ()
    {
        super (DIFF_CALLBACK);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (
        @NonNull ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // so that the row root's layout parameters are applied.
        View view = LayoutInflater
                .from (parent.getContext ())
                .inflate (R.layout.list_item_document, parent, false);
        return new DocumentViewHolder (view);
    }


    @Override
    public void onBindViewHolder (
        @NonNull RecyclerView.ViewHolder holder, int position)
    {
        // The cast always holds, because onCreateViewHolder builds a DocumentViewHolder for every
        // viewType.
        DocumentViewHolder selectedViewHolder = (DocumentViewHolder) holder;
        Document document = getItem (position);
        selectedViewHolder.bind (document);
    }


    /**
     * Inner class, so each holder keeps a reference to its adapter. ButterKnife fills the
     * annotated fields in the constructor.
     */
    class DocumentViewHolder extends RecyclerView.ViewHolder
    {
        @BindView (R.id.textViewTitle)
        TextView textViewTitle;
        @BindView (R.id.textViewSubTitle)
        TextView textViewSubTitle;
        @BindView (R.id.textViewBottomLine)
        TextView textViewBottomLine;
        @BindView (R.id.imageViewStatus)
        ImageView imageViewStatus;


        public DocumentViewHolder (@NonNull View itemView)
        {
            super (itemView);
            ButterKnife.bind (this, itemView);
        }


        public void bind (
            Document document)
        {
            // The title is the document type text, a bar, then documentNo. A null field prints as
            // the text "null" through %s.
            String title = String.format ("%s | %s", document
                .getDocumentType (), document.documentNo);
            String subTitle = String.format (
                "%s [%s]", document.customerName, document.email);
            textViewTitle.setText (title);
            textViewSubTitle.setText (subTitle);
            // Status picks the icon. Any other value leaves
            // whatever icon this recycled holder showed for an earlier document.
            switch (document.status)
            {
                case Document.DocumentUploadStatus.NEW:
                    imageViewStatus.setImageDrawable (getDrawable (
                        R.drawable.ic_document_upload_new));
                    break;


                case Document.DocumentUploadStatus.PENDING:
                    imageViewStatus.setImageDrawable (getDrawable (
                        R.drawable.ic_document_upload_pending));
                    break;


                case Document.DocumentUploadStatus.FIALED:
                    imageViewStatus.setImageDrawable (getDrawable (
                        R.drawable.ic_document_upload_failed));
                    break;


                case Document.DocumentUploadStatus.DONE:
                    imageViewStatus.setImageDrawable (getDrawable (
                        R.drawable.ic_document_upload_done));

            }

            // Both dates use the same pattern: day/month/two-digit year, then 24-hour time with
            // seconds.
            String bottomString = String.format (
                "Created %s | Updated %s",
                Utils.formatDate (document
                    .createdDate, "dd/MM/yy HH:mm:ss"),
                Utils.formatDate (document
                    .lastUpdatedDate, "dd/MM/yy HH:mm:ss"));
            textViewBottomLine.setText (bottomString);

        }


        /**
         * A null theme loads the drawable without theme attributes. Resources come from the row's
         * own view.
         */
        private Drawable getDrawable (
            int id)
        {
            return ResourcesCompat
                .getDrawable (itemView
                        .getResources (), id, null);
        }
    }

}
