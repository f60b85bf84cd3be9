/*
 * Delegate that a Fragment forwards lifecycle and visibility calls to, so a subclass loads data at
 * most once, only after onActivityCreated has run and while the fragment's user-visible hint is
 * true, and is told each time visibility changes.
 */
package com.obraren.content.fragment;

import androidx.fragment.app.Fragment;

public abstract class LazyLoadProxyFragment {
    public Boolean isPrepared = false;
    private Boolean userVisible = isPrepared;
    public Boolean isFirst = true;

    private Fragment fragment;

    public LazyLoadProxyFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    private void fetchIfReady() {
        if (isPrepared && userVisible && isFirst) {
            lazyFetchData();
            // Cleared after the first fetch, so later visibility changes only call onVisible or
            // onInvisible.
            isFirst = false;
        }
    }

    public void onActivityCreated() {
        isPrepared = true;
    }

    public void onResume() {
        if (fragment.getUserVisibleHint()) {
            fragment.setUserVisibleHint(true);
        }
    }

    public void setUserVisibleHint() {

        if (fragment.getUserVisibleHint()) {
            userVisible = true;
            if (isPrepared) {
                onVisible();
            }
            fetchIfReady();
        } else {
            userVisible = false;
            onInvisible();
        }
    }


    public abstract void lazyFetchData();//懒加载

    public abstract void onVisible();//用户可见

    public abstract void onInvisible();//用户不可见
}
