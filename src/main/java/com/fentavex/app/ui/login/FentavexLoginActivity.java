/*
 * Shows the app's own login screen and reports the outcome through the activity result. A caller
 * starts it with login, and onCreate adds FentavexLoginFragment. A Bus.FentavexLoginSuccessful
 * event from EventBus stores the account, sets RESULT_OK and closes the screen with a custom exit
 * animation. Back press closes it with the same animation and the default result.
 */
package com.fentavex.app.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.fentavex.app.R;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.communication.Bus;

import org.greenrobot.eventbus.Subscribe;

public class FentavexLoginActivity extends LoginActivity {

    public static void login(Activity fromActivity, int requestCode) {
        Intent intent = new Intent(fromActivity, FentavexLoginActivity.class);
        fromActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FentavexApplication.getComponent().inject(this);
        setContentView(R.layout.activity_fentavex_login);
        // After recreation the fragment manager restores the fragment that was already added, so
        // it is added only on a fresh start to avoid two copies.
        if (savedInstanceState == null) {
            showFragment(new FentavexLoginFragment());
        }
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, fragment);
        transaction.commit();
    }

    @Subscribe
    public void onEvent(Bus.FentavexLoginSuccessful event) {
        persistAccountData(event.getCredentials(), event.getLoginResponse());
        setResult(RESULT_OK);
        finish();
        // overridePendingTransition takes effect only right after finish, so it must stay after
        // that call.
        animateOut();
    }

    private void animateOut() {
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        animateOut();
    }

}
