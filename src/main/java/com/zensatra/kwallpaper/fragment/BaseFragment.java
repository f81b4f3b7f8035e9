/*
 * Gives fragments a shared progress dialog, optional EventBus registration and a pull-to-refresh
 * hook. A subclass that returns true from isEventBusEnabled is registered in onCreate and
 * unregistered in onDestroy. If the inflated layout holds a view with id common_refresh, each
 * swipe calls loadData, which subclasses override. showProgressDialog and dismissProgressDialog
 * share a single dialog.
 */
package com.zensatra.kwallpaper.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.zensatra.kwallpaper.R;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    protected SwipeRefreshLayout refreshLayout;

    /**
     * Created on first use and kept for the fragment's lifetime, so later calls reuse the same
     * dialog.
     */
    private ProgressDialog progressDialog; // 进度框

    protected void showProgressDialog(String msg) {
        // Must be called while the fragment is attached, because getActivity() is dereferenced
        // here.
        if (!getActivity().isFinishing() && progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        // A finishing activity gets no dialog.
        if (progressDialog == null) {
            return;
        }

        progressDialog.setMessage(msg);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    // 交给子类进行实现
    protected void loadData(){

    }

    /**
     * Read in both onCreate and onDestroy, so an override must return the same value each time to
     * keep register and unregister paired.
     */
    protected boolean isEventBusEnabled() {
        return false;
    }

    /**
     * Hides the dialog but keeps the field set, so the next showProgressDialog shows this same
     * instance again.
     */
    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Layouts without common_refresh leave refreshLayout null, and then no refresh listener is
        // attached.
        refreshLayout = view.findViewById(R.id.common_refresh);
        if(refreshLayout != null){
            refreshLayout.setColorSchemeColors(getResources().getColor(R.color.gray), getResources().getColor(R.color.gray_white), getResources().getColor(R.color.gray));
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadData();
                }
            });
        }
    }

}
