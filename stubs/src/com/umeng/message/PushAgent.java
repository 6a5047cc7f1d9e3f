/* Stand-in for the Umeng push SDK (push service, not rebuilt: it keeps its switch and aliases locally), which no registry serves: only the members this app calls. */
package com.umeng.message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import android.content.Context;

public class PushAgent {
	private static PushAgent instance;
	private boolean enabled;
	private final Map<String, String> aliases = new HashMap<String, String>();
	private Class<? extends UmengBaseIntentService> serviceClass;

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void enable() {
		enabled = true;
	}

	public void disable() {
		enabled = false;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/** 别名按类型保存 */
	public boolean addAlias(String alias, String type) throws JSONException {
		aliases.put(type, alias);
		return true;
	}

	public boolean removeAlias(String alias, String type) throws JSONException {
		return alias != null && alias.equals(aliases.remove(type));
	}

	public void setPushIntentServiceClass(Class<? extends UmengBaseIntentService> clazz) {
		serviceClass = clazz;
	}
}
