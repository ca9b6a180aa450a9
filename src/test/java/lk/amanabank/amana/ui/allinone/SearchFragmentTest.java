/*
 * Tests the All in One search: finding quotations and policies by key word, tapping a result to
 * view its PDF and go on to payment, and dropping replies that arrive after the screen is gone.
 * Data is seeded through AllInOneTestData and Service calls on the stub backend. The dashboard is
 * then started and a search mode is chosen from the navigation drawer through open. search types
 * the key word, taps search, waits until the latest dialog is hidden, and lays out the
 * RecyclerView at 1080 by 1920 so its rows have view holders that row can read.
 */
package lk.amanabank.amana.ui.allinone;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.navigation.NavigationView;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import lk.amanabank.amana.R;
import lk.amanabank.amana.TestBackend;
import lk.amanabank.amana.common.PreferenceManager;
import lk.amanabank.amana.models.allinone.Quotation;
import lk.amanabank.amana.net.AccessToken;
import lk.amanabank.amana.net.Service;
import lk.amanabank.amana.net.request.ConfirmPaymentRequest;
import lk.amanabank.amana.net.response.ConfirmPaymentResponse;
import lk.amanabank.amana.ui.allinone.dash.AllInOneScreen;
import lk.amanabank.amana.ui.allinone.payment.PaymentActivity;
import lk.amanabank.amana.ui.allinone.search.PdfViewActivity;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void logIn() {
        AllInOneTestData.logIn(app, "nimal", "nimal123");
    }

    @Test
    public void keyWordListsTheUsersQuotationsOrPolicies() {
        // Two quotations for this agent; confirming payment on the second turns it into a policy.
        Quotation unpaid = AllInOneTestData.savedQuotation(app, "Sarath Textiles");
        Quotation paid = AllInOneTestData.savedQuotation(app, "Sarath Tiles");
        AccessToken token = PreferenceManager.getAccessToken(app);
        // The payment confirmation goes straight to the server, with Cash as the method and an
        // empty reference.
        AllInOneTestData.<ConfirmPaymentResponse>call(callback -> Service.confirmPayment(token, new ConfirmPaymentRequest(
                "Sarath Tiles", "REG-Sarath Tiles", paid.valuesString.get("quotationNo"),
                "customer@example.com", paid.getTotalTakafulContribution(), "Cash", "nimal", "",
                "2027-01-01T00:00:00.000", "2027-12-31T00:00:00.000"), callback));
        // A second agent saves a quotation that also matches the key word; neither of the first
        // agent's searches may list it.
        AllInOneTestData.logIn(app, "kamala", "kamala123");
        AllInOneTestData.savedQuotation(app, "Sarath Traders");
        // Logs back in as the first agent before the dashboard starts.
        logIn();
        AllInOneScreen screen = AllInOneScreenTest.startLoaded();

        open(screen, R.id.nav_search_quotation);
        RecyclerView list = search(screen, "sarath");
        // Only this agent's unpaid quotation matches "sarath"; both the paid one and the other
        // agent's quotation are left out.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Quotation No :" + unpaid.valuesString.get("quotationNo"), row(list, 0, R.id.textViewPolicyNo));
        // An empty key word returns no rows and shows its own toast.
        assertEquals(0, search(screen, "").getAdapter().getItemCount());
        assertEquals("Please type keyword to search", ShadowToast.getTextOfLatestToast());
        // Once a quotation is paid, quotation search no longer finds it.
        assertEquals(0, search(screen, "Sarath Tiles").getAdapter().getItemCount());
        assertEquals("No quotation data found", ShadowToast.getTextOfLatestToast());

        open(screen, R.id.nav_search_policy);
        // An upper-case key word still finds the policy, so matching ignores case.
        list = search(screen, "SARATH");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Sarath Tiles", row(list, 0, R.id.textViewName));
        assertTrue(row(list, 0, R.id.textViewPolicyNo).startsWith("Policy No :POLICY-"));
        // An unpaid quotation does not appear among policies.
        assertEquals(0, search(screen, "Sarath Textiles").getAdapter().getItemCount());
        assertEquals("No policy data found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappedQuotationOpensItsDocumentAndProceedsToPayment() throws IOException {
        Quotation withDocument = AllInOneTestData.savedQuotation(app, "Gamini Bookshop");
        AllInOneTestData.savedQuotation(app, "Gamini Bakery");
        // Uploads a two-page PDF for the first quotation only; a true uploadStatus means the
        // server accepted it.
        assertTrue(Service.upload(PreferenceManager.getAccessToken(app), "QUO",
                withDocument.valuesString.get("quotationNo"), "English", "customer@example.com",
                MultipartBody.Part.createFormData("file", "quotation.pdf",
                        RequestBody.create(MediaType.parse("application/pdf"), twoPagePdf())))
                .body().getData().uploadStatus);
        AllInOneScreen screen = AllInOneScreenTest.startLoaded();
        open(screen, R.id.nav_search_quotation);
        RecyclerView list = search(screen, "Gamini");
        // Both quotations match. The checks below treat row 0 as the one with a document and row 1
        // as the one without.
        assertEquals(2, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestBackend.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        PdfViewActivity viewer = Robolectric.buildActivity(PdfViewActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // The proceed button shows once the viewer has loaded the document.
        TestBackend.await(() -> viewer.findViewById(R.id.buttonProceed).isShown());
        viewer.findViewById(R.id.buttonProceed).performClick();
        Intent payment = shadowOf(viewer).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        // The payment screen receives a Quotation rebuilt from the search data, whose number and
        // contribution match the original exactly.
        Quotation rebuilt = payment.getParcelableExtra("quotation");
        assertEquals(withDocument.valuesString.get("quotationNo"), rebuilt.valuesString.get("quotationNo"));
        assertEquals(withDocument.getTotalTakafulContribution(), rebuilt.getTotalTakafulContribution(), 0);

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestBackend.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Activity empty = Robolectric.buildActivity(PdfViewActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // With no uploaded PDF, the viewer shows this toast and finishes at once.
        assertEquals("No Pdf url found", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());
    }

    @Test
    public void repliesThatComeAfterTheSearchIsLeftAreDropped() {
        Quotation quotation = AllInOneTestData.savedQuotation(app, "Ruwan Hardware");

        // A search that finds nothing.
        ActivityController<AllInOneScreen> searching = quotationSearch();
        ((EditText) searching.get().findViewById(R.id.editTextSearchBox)).setText("Nobody Such");
        searching.get().findViewById(R.id.imageButtonSearch).performClick();
        // The screen is destroyed while the search is still out; settle lets the reply arrive, and
        // the reply must not act on the destroyed screen.
        searching.pause().stop().destroy();
        TestBackend.settle();

        // A tapped result's document details.
        ActivityController<AllInOneScreen> tapping = quotationSearch();
        RecyclerView list = search(tapping.get(), quotation.valuesString.get("quotationNo"));
        // Tapping a row asks the server for its document details.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Destroying the screen before that reply comes means the viewer must never start.
        tapping.pause().stop().destroy();
        TestBackend.settle();
        assertNull(shadowOf(tapping.get()).getNextStartedActivity());
    }

    /** Starts All in One, with storage allowed, and opens its quotation search once the dashboard has its data. */
    private ActivityController<AllInOneScreen> quotationSearch() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<AllInOneScreen> controller = Robolectric.buildActivity(AllInOneScreen.class).setup();
        // Waits for the dashboard's data before the search is opened.
        AllInOneScreenTest.awaitDashboard(controller.get());
        open(controller.get(), R.id.nav_search_quotation);
        return controller;
    }

    /**
     * Runs a drawer menu action the way a tap on that item would, with no flags.
     */
    private static void open(AllInOneScreen screen, int item) {
        ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    /** Searches the key word and waits for the answer; answers the laid-out list. */
    private static RecyclerView search(Activity screen, String keyWord) {
        // Clears earlier toasts so the latest-toast checks after this call see only this search's
        // message.
        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.editTextSearchBox)).setText(keyWord);
        screen.findViewById(R.id.imageButtonSearch).performClick();
        // The dialog shown during the search is hidden when the answer arrives. getLatestDialog
        // must not be null here, so the tap has to have shown one.
        TestBackend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Until it is measured and laid out, the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String row(RecyclerView list, int position, int textId) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(textId))
                .getText().toString();
    }

    /**
     * Builds a blank two-page PDF in memory with PDFBox; try-with-resources closes the document
     * after it is saved to bytes.
     */
    private static byte[] twoPagePdf() throws IOException {
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.addPage(new PDPage());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            document.save(out);
            return out.toByteArray();
        }
    }
}
