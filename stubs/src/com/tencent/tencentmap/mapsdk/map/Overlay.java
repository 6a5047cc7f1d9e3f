/* Stand-in for the Tencent map SDK (a map renderer, not rebuilt: a layer drawn over the map), which no registry serves: only the members this app calls. */
package com.tencent.tencentmap.mapsdk.map;

public class Overlay {
}
