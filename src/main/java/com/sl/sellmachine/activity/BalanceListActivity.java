package com.sl.sellmachine.activity;

import com.sl.sellmachine.ui.swipebacklayout.BaseSwipebackActivity;

/**
 * 我的余额
 */
public class BalanceListActivity extends BaseSwipebackActivity {
}
