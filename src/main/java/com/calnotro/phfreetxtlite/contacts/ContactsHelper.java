/*
 * Reports, through a nested static holder, whether the device runs API level 11 (Honeycomb) or
 * later.
 */
package com.calnotro.phfreetxtlite.contacts;

import android.os.Build;

public class ContactsHelper {

    public static class ContactsAccess {

        // The action bar's Up affordance came with API 11.
        public static boolean canShowHomeAsUp() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
        }
    }
}
