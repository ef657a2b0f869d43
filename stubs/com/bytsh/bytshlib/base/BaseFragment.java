package com.bytsh.bytshlib.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the maker library's (com.bytsh.bytshlib) fragment base: not served by the
 * registry; only the members this app calls. Builds the view through setView, then calls
 * initControl and initData on it.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mCtx;

    protected ProgressDlg mProgressDlg;

    protected View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCtx = getActivity();
        mProgressDlg = new ProgressDlg(mCtx);
        view = setView(inflater);
        initControl(view);
        initData(view);
        return view;
    }

    public abstract View setView(LayoutInflater inflater);

    public abstract void initControl(View view);

    public abstract void initData(View view);

    public String getTitle() {
        return null;
    }

    /**
     * Called when the tab that shows this fragment is tapped again.
     */
    public void onClicked() {
    }
}
