// Stand-in for CompatActivity of com.yanzhenjie:fragment 1.0.1, which no registry serves; album 2.0.2's AlbumActivity
// extends it. Only what album 2.0.2's classes call or override (found with javap): fragmentLayoutId, fragment,
// startFragment and onBackStackFragment. It keeps a stack of NoFragments in the fragmentLayoutId() container; popping
// one hands its result to the fragment that started it.
package com.yanzhenjie.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public abstract class CompatActivity extends AppCompatActivity {

    private final List<NoFragment> stack = new ArrayList<>();

    protected abstract int fragmentLayoutId();

    @SuppressWarnings("unchecked")
    public <T extends NoFragment> T fragment(Class<T> fragmentClass, Bundle bundle) {
        return (T) Fragment.instantiate(this, fragmentClass.getName(), bundle);
    }

    public void startFragment(NoFragment fragment) {
        push(fragment, null, 0);
    }

    void push(NoFragment fragment, NoFragment requester, int requestCode) {
        fragment.requester = requester;
        fragment.requestCode = requestCode;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!stack.isEmpty()) {
            transaction.hide(stack.get(stack.size() - 1));
        }
        transaction.add(fragmentLayoutId(), fragment).commit();
        stack.add(fragment);
    }

    /** Pops the top fragment if there is one below it; false when only the first fragment is left. */
    public boolean onBackStackFragment() {
        if (stack.size() < 2) {
            return false;
        }
        NoFragment top = stack.remove(stack.size() - 1);
        NoFragment previous = stack.get(stack.size() - 1);
        getSupportFragmentManager().beginTransaction().remove(top).show(previous).commit();
        if (top.requester != null) {
            top.requester.onFragmentResult(top.requestCode, top.resultCode, top.result);
        }
        return true;
    }
}
