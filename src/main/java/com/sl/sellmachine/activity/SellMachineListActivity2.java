package com.sl.sellmachine.activity;

import com.sl.sellmachine.ui.swipebacklayout.BaseSwipebackActivity;

/**
 * 交易市场，首页搜索的关键字在 "homeSearch"
 */
public class SellMachineListActivity2 extends BaseSwipebackActivity {
}
