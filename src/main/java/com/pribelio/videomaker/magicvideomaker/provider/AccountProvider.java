package com.pribelio.videomaker.magicvideomaker.provider;

import android.content.Context;

/**
 * The app-wide account holder that the screens share; sharedClass gives the single instance.
 */
public class AccountProvider {

    private static AccountProvider mInstance;

    public static AccountProvider sharedClass(Context context) {
        if (mInstance == null) {
            mInstance = new AccountProvider();
        }
        return mInstance;
    }
}
