/*
 * Shows one fragment at a time in the container contentResId. Each switch is one transaction that
 * hides every added fragment, then adds the chosen one if needed and shows it. The two eager
 * constructors show showIndex at once; the lazy one fills the list with nulls, shows nothing, and
 * creates each fragment through ILazyLoadFragment on its first showing, caching it in the shared
 * list.
 */
package com.prilaren.ui.manager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class PIFragmentManager {

    private List<Fragment> fragments;
    private FragmentManager manager;
    private ILazyLoadFragment lazyLoader;
    private int contentResId;

    private int curIndex;

    public PIFragmentManager(List<Fragment> fragments, FragmentManager manager, int contentResId) {
        this(fragments, manager, contentResId, 0);
    }

    public PIFragmentManager(List<Fragment> fragments, FragmentManager manager, int contentResId, int showIndex) {
        this.fragments = fragments;
        this.manager = manager;
        this.contentResId = contentResId;

        showSubFragment(showIndex);
    }

    public PIFragmentManager(int size, FragmentManager manager, int contentResId, ILazyLoadFragment lazyLoader) {
        // Null placeholders let get return null for fragments not yet created and let set store
        // them by index.
        fragments = new ArrayList<Fragment>(size);
        for (int i = 0; i < size; i++) {
            fragments.add(null);
        }
        this.manager = manager;
        this.contentResId = contentResId;
        this.lazyLoader = lazyLoader;
    }

    /**
     * Hiding and showing share a transaction, so the switch is committed as one step.
     */
    public void showSubFragment(int index) {
        FragmentTransaction transaction = manager.beginTransaction();
        hideSubFragment(transaction);
        showSubFragment(transaction, index);
    }

    private void showSubFragment(FragmentTransaction transaction, int index){
        Fragment fragment = fragments.get(index);

        // The created fragment is stored, so the loader runs at most once per index.
        if (fragment == null && lazyLoader != null) {
            fragment = lazyLoader.loadFragment(index);
            fragments.set(index, fragment);
        }

        // A fragment is added only the first time; later showings just unhide it.
        if (!fragment.isAdded()) {
            transaction.add(contentResId, fragment);
        }
        transaction.show(fragment);
        transaction.commit();

        curIndex = index;
    }

    private void hideSubFragment(FragmentTransaction transaction){
        // Null entries, lazy fragments not yet created, are skipped.
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public int getCurIndex() {
        return curIndex;
    }

    /**
     * Before any showing curIndex is 0, so in lazy mode this can return null.
     */
    public Fragment getCurFragment() {
        return fragments.get(curIndex);
    }

    public interface ILazyLoadFragment {
        Fragment loadFragment(int index);
    }
}
