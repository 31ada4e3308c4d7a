/*
 * Forwards a fragment, its back-stack name and the back-stack flag unchanged to the TuRadioInfo
 * instance given at construction.
 */
package app.net;

import admin.TuRadioInfo;

public class ActivityBridge {

    private TuRadioInfo radioInfo;

    public ActivityBridge(TuRadioInfo radioInfo) {
        this.radioInfo = radioInfo;
    }

    public void showMessage(android.support.v4.app.Fragment _main, String backStackStateName, boolean addToBackStack){

        radioInfo.showFragment(_main, backStackStateName, addToBackStack);
    }

}
