/*
 * Shows a yes/no dialog whose three text views use a font loaded from the asset file font.ttf.
 * Every click, including one on the layout background, goes to the activity's onDialogSelected as
 * an index.
 */
package com.garlerio.realsnipersimulatorvr;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogFragment extends Fragment implements View.OnClickListener{

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_dialog, container, false);

        LinearLayout linearLayout = rootView.findViewById(R.id.dialogLayout);
        // The background layout also listens, so a tap outside the buttons sends -1, which the
        // activity answers only with a click sound.
        linearLayout.setOnClickListener(this);

        TextView textViewNO = rootView.findViewById(R.id.textViewNO);
        TextView textViewYES = rootView.findViewById(R.id.textViewYES);
        TextView textView = rootView.findViewById(R.id.textViewDialog);

        // Each of these calls creates a new Typeface from the same asset.
        textView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font.ttf"));
        textViewNO.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font.ttf"));
        textViewYES.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font.ttf"));

        textViewNO.setOnClickListener(this);
        textViewYES.setOnClickListener(this);


        return rootView;
    }



    @Override
    public void onClick(View view) {
        int buttonIndex = translateIdToIndex(view.getId());

        OnSelectedButtonListener onSelectedButtonListener = (OnSelectedButtonListener) getActivity();
        onSelectedButtonListener.onDialogSelected(buttonIndex);

    }

    /**
     * Maps NO to 1 and YES to 2, the codes onDialogSelected expects; any other id, such as
     * dialogLayout, gives -1.
     */
    int translateIdToIndex(int id){
        int buttonIndex=-1;

        switch (id) {
            case R.id.textViewNO:
                buttonIndex = 1;
                break;
            case R.id.textViewYES:
                buttonIndex = 2;
                break;
        }

        return buttonIndex;
    }

}
