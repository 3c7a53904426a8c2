/*
 * Tests the payment screen against the backend the base class starts, with the static
 * PaymentGateway.outcome swapped for each test. As shipped, the gateway fails and nothing is
 * recorded; gatewayPays replaces it with one that approves every order and notes its amount. Each
 * test signs in and pays through pay, which opens BuyNowActivity with the sender's extras and
 * waits for a new toast. It then checks the screen started next and the Transaction tab's list,
 * and in some tests My Course or a second user's list.
 */
package com.dorvatec.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvatec.app.BackendTestCase;
import com.dorvatec.app.R;
import com.dorvatec.app.fragment.MyCourseFragment;
import com.dorvatec.app.fragment.TransactionFragment;
import com.dorvatec.app.retrofit.ApiHelper;
import com.dorvatec.app.util.Constant;
import com.dorvatec.gateway.PaymentGateway;
import com.dorvatec.host.AppStart;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class BuyNowActivityTest extends BackendTestCase {

    /**
     * Captured when the test object is built, before any test changes it, and put back after each
     * test, since the static outcome would otherwise carry into later tests.
     */
    private final PaymentGateway.Outcome shipped = PaymentGateway.outcome;
    /** The amounts of the orders the gateway was given. */
    private final List<String> ordered = new ArrayList<>();

    @After
    public void shipGatewayAgain() {
        PaymentGateway.outcome = shipped;
    }

    /**
     * Approves every order, records its amount, and makes the transaction id TXN- plus the order
     * id, so order ORDER1 gives TXN-ORDER1.
     */
    private void gatewayPays() {
        PaymentGateway.outcome = (orderId, amount, checksum) -> {
            ordered.add(amount);
            return new PaymentGateway.Payment(true, "TXN-" + orderId, "Paid");
        };
    }

    /** Opens the payment screen with the sender's extras, pays and waits for the answer shown. */
    private static BuyNowActivity pay(String amount, String courseId, String name, Intent extras) {
        // The given Intent itself is reused: the class and the Amount, course_id and course_name
        // extras are added to whatever extras it already holds.
        Intent intent = extras.setClass(RuntimeEnvironment.getApplication(), BuyNowActivity.class)
                .putExtra("Amount", amount).putExtra("course_id", courseId).putExtra("course_name", name);
        BuyNowActivity buy = Robolectric.buildActivity(BuyNowActivity.class, intent).setup().get();
        // Counting toasts before the click lets the wait end on a new toast, even when one with
        // the same text was shown earlier.
        int toasts = ShadowToast.shownToastCount();
        buy.findViewById(R.id.tv_pay).performClick();
        until(() -> ShadowToast.shownToastCount() > toasts);
        return buy;
    }

    /**
     * Takes the next start from the application's queue, or null when none is left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the Transaction tab and waits for the server's answer: until then it shows the list kept from before. */
    private static RecyclerView transactionTab(MainNewActivity main) {
        // MainNewActivity.tablayout: My Course has a tab bar of its own under the same id.
        MainNewActivity.tablayout.getTabAt(1).select();
        settle();
        assertTrue(shown(main) instanceof TransactionFragment);
        // list lays the RecyclerView out so that its rows exist.
        return list(shown(main).getView(), R.id.rv_transaction);
    }

    /**
     * Unlike the base class's row, this does not scroll; the position must already be laid out, or
     * findViewHolderForAdapterPosition returns null and this throws.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void asShippedThePaymentEndsUnpaidAndNothingIsRecorded() {
        MainNewActivity main = signedIn(MainNewActivity.class);
        pay("1199", "2", "Python for Data Analysis", new Intent().putExtra("certi_amt", "0").putExtra("flag", "CO").putExtra("cc_certi", "0"));
        // The shipped gateway cannot be reached, so the failure toast shows and no screen starts.
        assertEquals("Payment failed: the payment gateway can't be reached", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        // Nothing was recorded, so the tab's list is empty and the tab says so by toast.
        assertEquals(0, transactionTab(main).getAdapter().getItemCount());
        assertEquals("No transaction found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidCourseIsRecordedThanksAndIsUnderMyCourseWithItsTransaction() {
        gatewayPays();
        signedIn(MainNewActivity.class);
        // As course detail sends a course whose certificate is bought with it: certi_amt as an int.
        BuyNowActivity buy = pay("1448", "2", "Python for Data Analysis", new Intent().putExtra("certi_amt", 249).putExtra("flag", "CO").putExtra("cc_certi", "0"));
        assertEquals("Course and certificate", text(buy.getWindow().getDecorView(), R.id.tv_item));
        // The gateway gets the Amount extra unchanged: 1448 is the 1199 the other tests pay for
        // this course, plus the 249 certificate.
        assertEquals(List.of("1448"), ordered);
        // A paid course opens the thank-you screen, whose back-to-home button starts the main
        // screen.
        Activity thanks = AppStart.next();
        assertEquals(ThankyouActivity.class, thanks.getClass());
        thanks.findViewById(R.id.tv_backtohome).performClick();
        MainNewActivity main = (MainNewActivity) AppStart.next();
        // Enrolled now: My Course lists it among the paid courses.
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(3).select();
        // Waits until My Course is shown and its list holds exactly the one paid course.
        until(() -> shown(main) instanceof MyCourseFragment && rows(shown(main).getView(), R.id.rv_course) == 1);
        assertEquals("Python for Data Analysis", text(row(shown(main).getView(), R.id.rv_course, 0), R.id.tv_coursename));
        View transaction = row(transactionTab(main), 0);
        assertEquals("Python for Data Analysis", text(transaction, R.id.tv_title));
        assertEquals("1448", text(transaction, R.id.tv_price));
        // startsWith, since the field may carry more text after the id.
        assertTrue(text(transaction, R.id.tv_transaction_id).startsWith("Transaction ID: TXN-ORDER1"));
    }

    @Test
    public void anotherUserSeesNoneOfThePreviousUsersTransactions() {
        gatewayPays();
        MainNewActivity main = signedIn(MainNewActivity.class);
        pay("1199", "2", "Python for Data Analysis", new Intent().putExtra("certi_amt", "0").putExtra("flag", "CO").putExtra("cc_certi", "0"));
        assertEquals(ThankyouActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(1, transactionTab(main).getAdapter().getItemCount());
        // Registers a second user directly through ApiHelper; the empty callback ignores the
        // answer, and settling lets the request finish.
        new ApiHelper(main).userRegister("Ravi Kumar", "ravi@example.com", "pass4321", "9123456780", "", result -> { });
        settle();
        logIn("ravi@example.com", "pass4321");
        MainNewActivity ravi = started(MainNewActivity.class);
        // The new user's tab is empty: the first user's transaction is not listed.
        assertEquals(0, transactionTab(ravi).getAdapter().getItemCount());
        assertEquals("No transaction found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void certificatePaidFromAVideoGoesBackToItAndIsListedFirst() {
        gatewayPays();
        MainNewActivity main = signedIn(MainNewActivity.class);
        pay("1199", "2", "Python for Data Analysis", new Intent().putExtra("certi_amt", "").putExtra("flag", "CO").putExtra("cc_certi", "0"));
        assertEquals(ThankyouActivity.class.getName(), nextStarted().getComponent().getClassName());
        // As the video screen's Pay now leaves things.
        prefs().edit().putString(Constant.Video_BuyNow_Click, "true").putString("combo_id", "0").putString(Constant.CERTI_AMT, "199").commit();
        // Pays for the certificate of course 1 at 199, as the video screen would.
        BuyNowActivity buy = pay("199", "1", "Java Basics", new Intent().putExtra("certi_amt", "199").putExtra("flag", "1").putExtra("cc_certi", "1"));
        assertEquals("Certificate", text(buy.getWindow().getDecorView(), R.id.tv_item));
        // Instead of the thank-you screen, this payment returns to the video screen, leaving
        // BuyNow_BackTo_Video "true" and the course id 1 for it.
        assertEquals(VideoDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("true", prefs().getString(Constant.BuyNow_BackTo_Video, ""));
        assertEquals("1", prefs().getString(Constant.cource_id_cource_detail, ""));
        RecyclerView transactions = transactionTab(main);
        // Both payments are listed, the newer certificate first.
        assertEquals(2, transactions.getAdapter().getItemCount());
        assertEquals("Java Basics", text(row(transactions, 0), R.id.tv_title));
        assertEquals("199", text(row(transactions, 0), R.id.tv_price));
        assertEquals("Python for Data Analysis", text(row(transactions, 1), R.id.tv_title));
    }
}
