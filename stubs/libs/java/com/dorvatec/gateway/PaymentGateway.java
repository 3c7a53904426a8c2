// A plain stand-in for the payment gateway, a billing service that can't be reached here.
package com.dorvatec.gateway;

import android.os.Handler;
import android.os.Looper;

/**
 * Takes an order (its id, its amount and the checksum the app's backend made for it) and reports
 * on the main thread how it ended. The gateway can't be reached here, so every order ends unpaid.
 */
public final class PaymentGateway {

    /** How an order ends. */
    public interface Outcome {
        Payment of(String orderId, String amount, String checksum);
    }

    public interface Listener {
        void onPayment(Payment payment);
    }

    /** The end of one order: paid or not, the gateway's transaction id and its message. */
    public static final class Payment {
        public final boolean paid;
        public final String transactionId;
        public final String message;

        public Payment(boolean paid, String transactionId, String message) {
            this.paid = paid;
            this.transactionId = transactionId;
            this.message = message;
        }
    }

    /** Decides how every order ends. */
    public static Outcome outcome = new Outcome() {
        @Override
        public Payment of(String orderId, String amount, String checksum) {
            return new Payment(false, "", "Payment failed: the payment gateway can't be reached");
        }
    };

    private PaymentGateway() {
    }

    public static void pay(String orderId, String amount, String checksum, final Listener listener) {
        final Payment payment = outcome.of(orderId, amount, checksum);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPayment(payment);
            }
        });
    }
}
