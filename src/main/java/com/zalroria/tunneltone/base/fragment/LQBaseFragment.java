/*
 * Base fragment that wires annotated API managers into itself and ties data loading to visibility.
 * onStart runs InjectUtils.inject, which fills the private managers list by reflection, and
 * onDestroy cancels every non-null manager in that list. setUserVisibleHint routes to
 * onVisibleToUser, which calls the subclass's fetchData, or to onInvisibleToUser. Showing progress
 * and starting activities are delegated to the hosting activity.
 */
package com.zalroria.tunneltone.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;
import com.zalroria.tunneltone.base.activity.LQBaseActivity;
import com.zalroria.tunneltone.base.inject.ApiManagerContainer;
import com.zalroria.tunneltone.base.inject.InjectUtils;
import com.zalroria.tunneltone.base.interfaces.PropertyKeys;

import java.util.ArrayList;
import java.util.List;

public abstract class LQBaseFragment extends Fragment implements PropertyKeys {
    protected Gson gson = new Gson();

    /**
     * InjectUtils finds this field by the name managers on the direct superclass of the injected
     * object. Renaming it, or putting a concrete fragment more than one level below this class,
     * makes the lookup throw and no managers are injected.
     */
    @ApiManagerContainer
    private List<APIBaseManager> managers = new ArrayList<>();
    protected View rootView;

    protected boolean userVisible;

    protected abstract void fetchData();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so a fragment that starts again gets fresh manager instances
        // appended to the same list; onDestroy cancels all of them.
        InjectUtils.inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelRequests();
    }

    private void cancelRequests() {
        if (managers != null) {
            for (APIBaseManager manager :
                    managers) {
                if (manager != null)
                    manager.cancelRequest();
            }
        }
    }

    /**
     * 根据是否对用户可见回调对应的方法
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after super has stored it, and fetchData runs on every change to
        // visible, not only the first one.
        if (getUserVisibleHint()) {
            userVisible = true;
            onVisibleToUser();
        } else {
            userVisible = false;
            onInvisibleToUser();
        }
    }

    /**
     * 当该fragment对用户可见时的回调
     */
    protected void onVisibleToUser() {
        fetchData();
    }

    /**
     * 当该fragment对用户不可见时的回调
     */
    protected void onInvisibleToUser() {

    }

    public void showProgress(String message) {
        FragmentActivity activity = getActivity();
        // Does nothing when the host is not an LQBaseActivity, which includes a detached fragment
        // whose getActivity returns null.
        if (activity instanceof LQBaseActivity) {
            ((LQBaseActivity) activity).showLoading(message);
        }
    }

    protected void hideProgress() {
        FragmentActivity activity = getActivity();
        if (activity instanceof LQBaseActivity) {
            ((LQBaseActivity) activity).dismissLoading();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Applies the slide animation right after the start call; getActivity must be non-null
        // here, so call this only while the fragment is attached.
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
