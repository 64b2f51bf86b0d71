package com.jaltavan.bind;

/**
 * Binding states that NotifyHandler reads from the lamp's 0xAC answers.
 */
public class BindManager {

    /**
     * 1 Wi-Fi password wrong, 2 Wi-Fi name wrong, 3 cloud not reached, 4 Wi-Fi signal weak, 5 the
     * lamp reached the cloud.
     */
    public interface OnBindStateListener {
        /**
         * state is one of the five codes listed above.
         */
        void onBindState(int state);
    }
}
