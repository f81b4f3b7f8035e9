/*
 * Drives a three-step registration in a pager that cannot be swiped. Each step fragment moves the
 * flow forward by posting a RegisterStepEvent on the event bus, which this activity subscribes to.
 * The step field mirrors the pager page. Both the toolbar back action and the hardware back key
 * use it to go back one page instead of closing. Leaving from the last step first asks for
 * confirmation.
 */
package com.zensatra.kwallpaper.activity.account;

import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zensatra.kwallpaper.R;
import com.zensatra.kwallpaper.adapter.FragmentTabAdapter;
import com.zensatra.kwallpaper.activity.BaseActivity;
import com.zensatra.kwallpaper.bean.event.RegisterStepEvent;
import com.zensatra.kwallpaper.fragment.register.RegisterStepOneFragment;
import com.zensatra.kwallpaper.fragment.register.RegisterStepThreeFragment;
import com.zensatra.kwallpaper.fragment.register.RegisterStepTwoFragment;
import com.zensatra.kwallpaper.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class RegisterPhoneActivity extends BaseActivity implements View.OnClickListener{

    private String className = this.getClass().getSimpleName();
    private FragmentTabAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the current page, from 0 to 2; the back handling reads it, so it must change
     * together with the pager.
     */
    private int step = 0;

    private CustomViewPager pager;

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setTitle(getResources().getString(R.string.register));
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initViews() {
        // setupContentView has to run before this lookup, or the view is not in the hierarchy yet.
        pager = (CustomViewPager) findViewById(R.id.activity_phone_register_viewpager);
    }

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_register);
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        // With swiping off, pages change only through step events and the back handling below.
        pager.setCanScroll(false);
        // The order of adding sets each page's index: step 0 is RegisterStepOneFragment, 1 is the
        // second step and 2 is the third.
        fragments.add(new RegisterStepOneFragment());
        fragments.add(new RegisterStepTwoFragment());
        fragments.add(new RegisterStepThreeFragment());
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(pagerAdapter);
    }

    @Override
    protected void setupListeners() {
    }

    @Override
    protected void handleBack() {
        if(step>0){
            goToPreviousStep();
        }else{
            super.handleBack();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Subscribe
    public void onNextStepEvent(RegisterStepEvent event){
        // The event's step becomes both the stored index and the page. For example, step 1 shows
        // RegisterStepTwoFragment, and a later back returns to page 0.
        step = event.getStep();
        pager.setCurrentItem(event.getStep());
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true consumes the key so the activity stays open; at step 0 the key goes to
        // the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(step>0){
                goToPreviousStep();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    // On the last step, going back asks whether to quit registration
    private void goToPreviousStep(){
        if(step == 2){
            showExitDialog();
        }else{
            // Decrements before paging, so from step 1 the pager shows page 0 and step becomes 0;
            // the next back then falls through to closing.
            pager.setCurrentItem(--step);
        }
    }

    /**
     * Only the positive button closes the activity; the negative one just dismisses the dialog and
     * leaves the user on step 2.
     */
    private void showExitDialog(){
        new MaterialDialog.Builder(this).content("确定退出注册吗？")
                .negativeText("取消")
                .negativeColorRes(R.color.gray)
                .positiveText("确定")
                .positiveColorRes(R.color.white)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        finish();
                    }
                }).show();
    }
}
