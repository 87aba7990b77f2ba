package com.garlerio.realsnipersimulatorvr;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The mode selection. It reports the pressed button to the host activity as an index, and shows a
 * lock on mode 2 while the lock is set.
 */
public class SelectedFragment extends Fragment implements View.OnClickListener {

    boolean mLock;
    ImageView imageViewLock;

    /**
     * May be called before the view exists: onCreateView shows the lock that was set last.
     */
    public void setLock(boolean lock) {
        this.mLock = lock;
    }

    /**
     * Hides the lock on the view that shows now.
     */
    public void unLock() {
        imageViewLock.setVisibility(View.INVISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_selected, container, false);

        TextView textViewMode1 = rootView.findViewById(R.id.textViewMode1);
        TextView textViewMode2 = rootView.findViewById(R.id.textViewMode2);
        TextView textViewBack = rootView.findViewById(R.id.textViewBack);
        imageViewLock = rootView.findViewById(R.id.imageViewLock);

        textViewMode1.setOnClickListener(this);
        textViewMode2.setOnClickListener(this);
        textViewBack.setOnClickListener(this);

        imageViewLock.setVisibility(mLock ? View.VISIBLE : View.INVISIBLE);

        return rootView;
    }

    @Override
    public void onClick(View view) {
        int buttonIndex = translateIdToIndex(view.getId());

        OnSelectedButtonListener onSelectedButtonListener = (OnSelectedButtonListener) getActivity();
        onSelectedButtonListener.onSelectedFragment(buttonIndex);
    }

    /**
     * Mode 1 maps to 1, mode 2 to 2, back to 3, and any other id to -1, as
     * MainActivity.onSelectedFragment expects.
     */
    int translateIdToIndex(int id) {
        int buttonIndex = -1;

        switch (id) {
            case R.id.textViewMode1:
                buttonIndex = 1;
                break;
            case R.id.textViewMode2:
                buttonIndex = 2;
                break;
            case R.id.textViewBack:
                buttonIndex = 3;
                break;
        }

        return buttonIndex;
    }

}
