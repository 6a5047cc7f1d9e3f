/*
 * Reads the device's position from the network location provider and copies it into the shared
 * static LocationHelper.tlocation as latitude and longitude strings. startLocalLocation must be
 * called first, because it sets locationManager. It publishes the last known fix at once, then
 * listens for updates until one network fix arrives.
 */
package com.pelvevex.quickquan.help;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.pelvevex.quickquan.model.TLocation;

public class AndroidLocationHelper {
	private LocationManager locationManager;
	private Location currentLocation;
	
	public void startLocalLocation(Context context){
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// getLastKnownLocation may return null, and setTLocation then leaves tlocation unchanged.
		currentLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		setTLocation();
		// A minimum time and distance of zero ask for every update; the listener removes itself
		// after the first network fix.
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
	}
	
	private LocationListener locationListener = new LocationListener(){

		@Override
		public void onLocationChanged(Location location) {
			// Called when a new location is found by the network location provider.
			if(location!=null){
				currentLocation = location;
			}
			setTLocation();
			// a network fix is enough, stop listening
			if (location != null && LocationManager.NETWORK_PROVIDER.equals(location.getProvider()))
				locationManager.removeUpdates(locationListener);
		}

		@Override
		public void onProviderDisabled(String provider) {
	
		}

		@Override
		public void onProviderEnabled(String provider) {
			
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
	
		}
	};
	
	private void setTLocation(){
		if(currentLocation!=null){
			// tlocation is created on first use and then updated in place.
			if(LocationHelper.tlocation==null){
				LocationHelper.tlocation = new TLocation();
			}
			LocationHelper.tlocation.setLatitude(String.valueOf(currentLocation.getLatitude()));
			LocationHelper.tlocation.setLongitude(String.valueOf(currentLocation.getLongitude()));
		}
	}
}
