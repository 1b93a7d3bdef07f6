/*
 * Inflates fragment_supervise as a static screen; attachToRoot is false because the fragment
 * manager adds the view to the container.
 */
package com.brivaza.smzj.Fragment.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivaza.smzj.R;

public class SuperviseFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_supervise, container, false);
        return view;
    }

}
