package com.dorvatec.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvatec.app.R;
import com.dorvatec.app.responsemodel.PaytmCheckSumData;
import com.dorvatec.app.responsemodel.PurchaseCourseResponse;
import com.dorvatec.app.retrofit.ApiHelper;
import com.dorvatec.app.retrofit.WebserviceCallBack;
import com.dorvatec.app.util.Constant;
import com.dorvatec.app.util.SharedPrefs;
import com.dorvatec.gateway.PaymentGateway;

/**
 * Pays for a course, its certificate, or both: the backend makes the order's checksum, the payment
 * gateway takes the payment, and a paid order is sent to the backend as the purchase.
 */
public class BuyNowActivity extends AppCompatActivity {

    private static final String MID = "DORVATEC01";
    private static final String INDUSTRY_TYPE_ID = "Education";
    private static final String CHANNEL_ID = "APP";
    private static final String WEBSITE = "APP";

    String amount, course_id, certi_amt, flag, cc_certi;
    ApiHelper apiHelper;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_now);
        apiHelper = new ApiHelper(BuyNowActivity.this);
        prefs = SharedPrefs.getSharedPref(BuyNowActivity.this);
        amount = getIntent().getStringExtra("Amount");
        course_id = getIntent().getStringExtra("course_id");
        // Most screens send certi_amt as a String, two as an int; CERTI_AMT holds it as well.
        Object certi = getIntent().getExtras().get("certi_amt");
        certi_amt = certi == null ? prefs.getString(Constant.CERTI_AMT, "") : String.valueOf(certi);
        // The combo screen sends neither flag nor cc_certi.
        flag = getIntent().getStringExtra("flag");
        cc_certi = getIntent().getStringExtra("cc_certi");
        ((TextView) findViewById(R.id.tv_coursename)).setText(getIntent().getStringExtra("course_name"));
        ((TextView) findViewById(R.id.tv_item)).setText(item());
        ((TextView) findViewById(R.id.tv_price)).setText(amount);
        findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateCheckSum();
            }
        });
    }

    /** An empty amount counts as 0, as on the screens that open this one. */
    private static int rupees(String value) {
        return value == null || value.equals("") ? 0 : Integer.parseInt(value);
    }

    /**
     * The certificate alone when the whole amount is its price; otherwise the course, with its
     * certificate when that costs anything.
     */
    private String item() {
        int certi = rupees(certi_amt);
        if (certi > 0 && certi == rupees(amount)) {
            return "Certificate";
        }
        return certi > 0 ? "Course and certificate" : "Course";
    }

    private void generateCheckSum() {
        String user_id = prefs.getString(Constant.INTGLCODE, "");
        // The gateway answers in the app, so no callback URL is given.
        apiHelper.CheckSumGenerateCall(MID, "ORDER" + user_id + System.currentTimeMillis(), user_id, INDUSTRY_TYPE_ID, CHANNEL_ID, amount, WEBSITE, "", new WebserviceCallBack() {
            @Override
            public void onResponse(Object object) {
                PaytmCheckSumData checkSum = (PaytmCheckSumData) object;
                PaymentGateway.pay(checkSum.getORDER_ID(), checkSum.getTXN_AMOUNT(), checkSum.getCHECKSUMHASH(), new PaymentGateway.Listener() {
                    @Override
                    public void onPayment(PaymentGateway.Payment payment) {
                        if (payment.paid) {
                            purchaseCourse(payment.transactionId);
                        } else {
                            Toast.makeText(BuyNowActivity.this, payment.message, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }

    private void purchaseCourse(String transactionId) {
        apiHelper.purchaseCourseAPI(prefs.getString(Constant.INTGLCODE, ""), course_id, "Success", amount, certi_amt, "Online",
                prefs.getString(Constant.AUTH_TOKEN, ""), transactionId, flag, cc_certi, prefs.getString("combo_id", "0"), new WebserviceCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        PurchaseCourseResponse response = (PurchaseCourseResponse) object;
                        Toast.makeText(BuyNowActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();
                        if (response.getSuccess().equals("1")) {
                            if (prefs.getString(Constant.Video_BuyNow_Click, "").equals("true")) {
                                // The video screen closed when it opened this one. It opens again
                                // on this course, taking the video from the keys it stored.
                                prefs.edit().putString(Constant.BuyNow_BackTo_Video, "true").putString(Constant.cource_id_cource_detail, course_id).commit();
                                startActivity(new Intent(BuyNowActivity.this, VideoDetailActivity.class));
                            } else {
                                startActivity(new Intent(BuyNowActivity.this, ThankyouActivity.class));
                            }
                            finish();
                        }
                    }
                });
    }
}
