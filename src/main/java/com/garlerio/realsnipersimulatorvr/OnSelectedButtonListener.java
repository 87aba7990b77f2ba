/*
 * Callbacks the activity implements; fragments cast getActivity() to this type and pass integer
 * button codes.
 */
package com.garlerio.realsnipersimulatorvr;

public interface OnSelectedButtonListener {
    void onStartFragmentSelected(int buttonIndex);
    void onDialogSelected(int buttonIndex);
    void onSelectedFragment(int buttonIndex);
    void onEndClickButton(int buttonIndex);
    void onGameFragment(int button);

}
