package org.ta.easy.activity;

/**
 * The payment screen, opened with the unpaid order under "ORDER_UNPAID". Its content is not part of
 * this code.
 */
public class PaymentActivity extends BaseActivity {
}
