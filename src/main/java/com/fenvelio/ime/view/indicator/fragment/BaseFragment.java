/*
 * Lets subclasses build their UI by overriding the onCreateView(Bundle) hook and calling
 * setContentView with a layout id or a ready view. The framework callback stores the inflater and
 * container before running the hook, then returns the stored view. The application context is
 * captured in onCreate, and the view, container and inflater are dropped in onDestroyView.
 */
package com.fenvelio.ime.view.indicator.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

abstract class BaseFragment extends Fragment {
    private View contentView;
    private Context context;
    private ViewGroup container;
    protected LayoutInflater inflater;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater  = inflater;
        this.container = container;
        // Runs after inflater and container are stored, so setContentView(int) works inside this
        // hook; after onDestroyView the inflater is null again.
        onCreateView(savedInstanceState);

        if (contentView == null) {
            // No view was set by the hook, so the default Fragment result is returned instead.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return contentView;
    }

    public void setContentView(int layoutResId) {
        // With attachToRoot false the view is only inflated; the fragment system adds the returned
        // view to the container itself.
        setContentView((ViewGroup) inflater.inflate(layoutResId, container, false));
    }

    protected void onCreateView(Bundle savedInstanceState) {

    }

    public void setContentView(View contentView){
        this.contentView = contentView;
    }

    /**
     * Returns null when no content view is set, including after onDestroyView.
     */
    public <T extends View> T findViewById(int id) {
        if(contentView != null) {
            return contentView.findViewById(id);
        }
        return null;
    }

    public Context getApplicationContext(){
        return context;
    }

    public View getContentView(){
        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity().getApplicationContext();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        container   = null;
        inflater    = null;
    }
}
