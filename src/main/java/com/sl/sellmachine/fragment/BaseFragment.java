/*
 * Base for fragments holding a progress dialog; dismissProgressDialog closes it only when one is
 * set and showing.
 */
package com.sl.sellmachine.fragment;

import android.app.Dialog;
import android.app.Fragment;

public class BaseFragment extends Fragment {
    protected Dialog progressDialog;

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
