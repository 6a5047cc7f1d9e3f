/* Stand-in for the Tencent map SDK (a map renderer, not rebuilt: a plain Activity), which no registry serves: only the members this app calls. */
package com.tencent.tencentmap.mapsdk.map;

import android.app.Activity;

public class MapActivity extends Activity {
}
