/*
 * Umeng share callback activity with no behaviour beyond its superclass.
 */
package com.fenriren.fenriren;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
