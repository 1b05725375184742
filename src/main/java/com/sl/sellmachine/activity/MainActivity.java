/*
 * Hosts the home fragment in R.id.content and serves as its listener, opening a barcode scan or
 * showing a city name in the txtCity view. The fragment gets the city id saved under "city_id", or
 * 0 when none was saved.
 */
package com.sl.sellmachine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.sl.sellmachine.fragment.MainHomeFragment;
import com.sl.sellmachine.util.SPUtil;
import com.xr.gyqb.R;

/**
 * 启动页：承载首页，显示定位城市，打开扫一扫
 */
public class MainActivity extends Activity implements MainHomeFragment.OnFragmentInteractionListener {
    private MainHomeFragment homeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        homeFragment = MainHomeFragment.newInstance((int) SPUtil.get("city_id", 0));
        getFragmentManager().beginTransaction().replace(R.id.content, homeFragment).commit();
    }

    @Override
    public void toShowAct() {
        // Started through the fragment rather than the activity, so the scan result comes back to
        // the fragment's onActivityResult with request code 0.
        homeFragment.startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), 0);
    }

    @Override
    public void toRefreshCityName(String name) {
        ((TextView) findViewById(R.id.txtCity)).setText(name);
    }
}
