package org.ta.easy.activity.order_activity;

import org.ta.easy.activity.BaseActivity;

/**
 * The order screen that the pick-up screen's action button opens. Its content is not part of this
 * code.
 */
public class OrderActivity extends BaseActivity {
}
