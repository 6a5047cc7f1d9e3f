/* Stand-in for the Tencent map SDK (a map renderer, not rebuilt: a plain View that keeps its centre, zoom, markers and overlays), which no registry serves: only the members this app calls. */
package com.tencent.tencentmap.mapsdk.map;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
	private final MapController controller = new MapController();
	private final List<OverlayItem> items = new ArrayList<OverlayItem>();
	private final List<Overlay> overlays = new ArrayList<Overlay>();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public void setBuiltInZoomControls(boolean on) {
	}

	public void addOverlay(Overlay overlay) {
		overlays.add(overlay);
	}

	public void add(OverlayItem item) {
		items.add(item);
	}
}
