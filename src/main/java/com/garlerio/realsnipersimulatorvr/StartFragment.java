/*
 * Builds the start screen with a PLAY and a MORE APP button and forwards each click to the host
 * activity. onCreateView inflates the layout and registers the fragment as the listener of both
 * buttons. onClick turns the clicked view id into an index and passes it to
 * onStartFragmentSelected on the activity, which must implement OnSelectedButtonListener.
 */
package com.garlerio.realsnipersimulatorvr;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The start screen. It reports the pressed button to the host activity as an index.
 */
public class StartFragment extends Fragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The fragment manager attaches the returned view, so it is not attached to container
        // here.
        View rootView = inflater.inflate(R.layout.fragment_start, container, false);

        TextView textViewPlay = rootView.findViewById(R.id.textViewPlay);
        TextView textViewMoreApp = rootView.findViewById(R.id.textViewMoreApp);

        textViewPlay.setOnClickListener(this);
        textViewMoreApp.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View view) {
        int buttonIndex = translateIdToIndex(view.getId());

        // The cast fails with ClassCastException if the host activity does not implement
        // OnSelectedButtonListener.
        OnSelectedButtonListener onSelectedButtonListener = (OnSelectedButtonListener) getActivity();
        onSelectedButtonListener.onStartFragmentSelected(buttonIndex);
    }

    /**
     * PLAY maps to 1, MORE APP to 2, and any other id to -1, as MainActivity.onStartFragmentSelected
     * expects.
     */
    int translateIdToIndex(int id) {
        int buttonIndex = -1;

        switch (id) {
            case R.id.textViewPlay:
                buttonIndex = 1;
                break;
            case R.id.textViewMoreApp:
                buttonIndex = 2;
                break;
        }

        return buttonIndex;
    }

}
