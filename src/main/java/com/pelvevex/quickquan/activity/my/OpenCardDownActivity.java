/*
 * Open-card screen with the same fragment, title and container setup as OpenCardActivity. It
 * differs only in onGoBack, which sets result code 2016 and goes back without opening the bank
 * card list. The fragment is reused from the field or the fragment manager when present, so
 * recreation does not add a duplicate.
 */
package com.pelvevex.quickquan.activity.my;

import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.fragment.BaseEditViewFragment;
import com.pelvevex.quickquan.fragment.FragmentOpenCard;

public class OpenCardDownActivity extends BaseEditActivity implements
        View.OnClickListener, BaseEditViewFragment.OnFragmentEditViewListener {
    private FragmentOpenCard fragOpenCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void init(int titleRes) {
        // The titleRes argument is ignored; the open-card title is always used.
        super.init(R.string.main_my_opencard);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void initFragment() {
        // Checks the cached field, then a fragment restored into the container, before creating a
        // new one.
        if (fragOpenCard == null) {
            fragOpenCard = (FragmentOpenCard) getSupportFragmentManager()
                    .findFragmentById(R.id.ll_opencard_layout);
        }
        if (fragOpenCard == null) {
            fragOpenCard = new FragmentOpenCard();
            // Intent extras are forwarded so the fragment sees the same inputs as this screen.
            fragOpenCard.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.ll_opencard_layout, fragOpenCard).commit();
        }
    }

    @Override
    public void onGoBack() {
        // Result code 2016 is set before goBack runs.
        setResultCode(2016);
        goBack();
    }

}
