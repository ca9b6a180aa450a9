/*
 * Lists the stored documents of one product type and offers a menu action that starts an upload
 * run. newInstance stores the product code in the arguments. onCreateView reads that code, picks
 * the matching Repository query and subscribes the shared subscriber, which receives lists on the
 * main thread. Each list goes to the adapter and decides whether the retry item is visible. onNext
 * and onCreateOptionsMenu do this through the shared fields showUploadItem and menuItem.
 * onDestroyView unbinds the views and cancels the stored subscription. Choosing the retry item
 * enqueues one upload work request.
 */
package lk.amanabank.amana.ui.upload;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;

import lk.amanabank.amana.R;
import lk.amanabank.amana.database.Document;
import lk.amanabank.amana.database.Repository;
import lk.amanabank.amana.ui.common.BaseFragment;
import lk.amanabank.amana.worker.WorkerModule;

import org.reactivestreams.Subscription;

public class UploadDocumentsFragment extends BaseFragment
{

    /**
     * Set by ButterKnife in onCreateView and released by unbinder in onDestroyView.
     */
    @BindView (R.id.recyclerView)
    RecyclerView recyclerView;
    DocumentListAdapter documentAdapter;
    private Unbinder unbinder;
    private MenuItem menuItem;
    private Subscription subscription;
    /**
     * Starts true, so the item shows if the menu is built before any list arrives. It is then
     * overwritten by every list.
     */
    boolean showUploadItem = true;


    public UploadDocumentsFragment ()
    {
    }


    /**
     * onCreateView matches the code AIO, TP, SW or KR, ignoring case.
     */
    public static Fragment newInstance (String productType)
    {
        UploadDocumentsFragment fragment = new UploadDocumentsFragment ();
        Bundle bundle = new Bundle ();
        bundle.putString ("productType", productType);
        fragment.setArguments (bundle);
        return fragment;
    }

    @Override
    public View onCreateView (
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View fragmentView = inflater
            .inflate (R.layout.fragment_document_uploads, container, false);
        unbinder = ButterKnife.bind (this, fragmentView);
        // The retry item is created with the options menu, which onNext needs before the first
        // list arrives.
        setHasOptionsMenu (true);
        documentAdapter = new DocumentListAdapter ();
        recyclerView.setLayoutManager (
            new LinearLayoutManager (getActivity (),
                RecyclerView.VERTICAL, false));
        recyclerView.setAdapter (documentAdapter);
        // Through the public constructor the arguments are null, and this line throws
        // NullPointerException. "AIO" applies only when the bundle has no value for the key.
        String productType = getArguments ().getString ("productType", "AIO");
        if (productType.equalsIgnoreCase ("AIO"))
        {
            // The query runs on an io thread. Lists are delivered on the main thread because the
            // subscriber touches the adapter and menu.
            new Repository (Objects.requireNonNull (
                getActivity ()).getApplication ())
                .getAllAllInOneDocument ()
                .subscribeOn (Schedulers.io ())
                .observeOn (AndroidSchedulers.mainThread ())
                .subscribe (subscriber);
        } else if (productType.equalsIgnoreCase ("TP"))
        {
            new Repository (Objects.requireNonNull (
                getActivity ()).getApplication ())
                .getAllThirdPartyDocument ()
                .subscribeOn (Schedulers.io ())
                .observeOn (AndroidSchedulers.mainThread ())
                .subscribe (subscriber);
        } else if (productType.equalsIgnoreCase ("SW"))
        {
            new Repository (Objects.requireNonNull (
                getActivity ()).getApplication ())
                .getAllSuwasiriDocument ()
                .subscribeOn (Schedulers.io ())
                .observeOn (AndroidSchedulers.mainThread ())
                .subscribe (subscriber);
        } else if (productType.equalsIgnoreCase ("KR"))
        {
            new Repository (Objects.requireNonNull (
                getActivity ()).getApplication ())
                .getAllKruthagunaDocument ()
                .subscribeOn (Schedulers.io ())
                .observeOn (AndroidSchedulers.mainThread ())
                .subscribe (subscriber);
        } else
        {
            // With an unknown code nothing is subscribed. The list stays empty, and progress is
            // never shown or hidden.
            Log.i (TAG, "no give product type");
        }

        return fragmentView;
    }


    /**
     * One instance for the fragment's lifetime. Its callbacks write the fragment's subscription,
     * adapter and menu state.
     */
    FlowableSubscriber<List<Document>> subscriber =
        new FlowableSubscriber<List<Document>> ()
        {
            @Override
            public void onSubscribe (
                Subscription s)
            {
                Log.d (
                    TAG, "onSubscribe() called with: s = [" + s + "]");
                // Requests without limit, so every list the Flowable emits is delivered with no
                // back-pressure.
                s.request (Long.MAX_VALUE);
                // Kept so onDestroyView can cancel it; onCreateView subscribes again.
                subscription = s;
                // Progress stays visible until onNext hides it.
                showProgress ();
            }


            @Override
            public void onNext (List<Document> documents)
            {
                Log.d (TAG, "onNext() called with: documents = [" + documents + "]");
                // submitList diffs the new list against the current one and updates only the
                // changed rows.
                documentAdapter.submitList (documents);
                // Before onCreateOptionsMenu has run, only showUploadItem is set; the menu
                // reads it when created.
                showUploadIcon(documents);
                hideProgress ();
            }

            @Override
            public void onError (Throwable t)
            {
                Log.d (
                    TAG, "onError() called with: t = [" + t + "]");
            }


            @Override
            public void onComplete ()
            {
                Log.d (TAG, "onComplete() called");
            }
        };

    private void showUploadIcon(List<Document> documents){
        // The assignment stores the result in showUploadItem and tests it in one step. For
        // example, [DONE, NEW] gives true and shows the item, while [DONE] gives false and hides
        // it.
        if(showUploadItem=isNewChanges(documents)){
            if (menuItem != null) {
                menuItem.setVisible(true);
            }
        }
        else if (menuItem != null) {
            menuItem.setVisible(false);
        }
    }

    /**
     * True if any document is new or pending. An empty list gives false, which hides the retry
     * item.
     */
    private boolean isNewChanges(List<Document> documents){
        for (Document d:documents) {
            // Only NEW and PENDING count. FIALED and DONE do not.
            if((d.status==Document.DocumentUploadStatus.NEW)||(d.status==Document.DocumentUploadStatus.PENDING)){
                //new changes or pending
               return true;
            }
        }

        return false;
       }

    @Override
    public void onCreateOptionsMenu (Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_document, menu);
        // Kept so that later lists can toggle the item without rebuilding the menu.
        menuItem =menu.findItem (R.id.ic_action_retry_pending_downloads);
        menuItem.setVisible (showUploadItem);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onDestroyView ()
    {
        super.onDestroyView ();
        // Cancelling stops further lists, so onNext no longer touches the adapter or menu of the
        // destroyed view.
        unbinder.unbind ();
        if (subscription != null) {
            subscription.cancel ();
        }
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {

        // Each press enqueues a separate one-time request, which runs only once a network
        // connection is available.
        if(item.getItemId ()==R.id.ic_action_retry_pending_downloads){

            WorkerModule workerModule = new WorkerModule ();
            workerModule.startOneTimeWorker ();
        }
        return super.onOptionsItemSelected (item);
    }
}
