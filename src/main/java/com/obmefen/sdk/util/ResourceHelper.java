/*
 * Looks up resources by name and type through getIdentifier against the host app's package, so
 * callers pass strings such as a layout or string name instead of compile-time ids. One shared
 * instance keeps the application context from the first call, and every lookup below goes through
 * id.
 */
package com.obmefen.sdk.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 按资源名称读取 SDK 资源（getIdentifier，宿主应用的包名），SDK 因此不依赖某一个 R 类。
 */
public class ResourceHelper {
	public static ResourceHelper instance = null;
	private Context context = null;

	public ResourceHelper() {
	}

	public static ResourceHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ResourceHelper();
		}
		// The context is stored only once; later calls with other contexts reuse the stored
		// application context.
		if (instance.context == null) {
			instance.context = context.getApplicationContext();
		}
		return instance;
	}

	/**
	 * getIdentifier returns 0 when the package has no resource with that name and type.
	 */
	private int id(String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public View findView(View parent, String name) {
		return parent.findViewById(id(name, "id"));
	}

	public int getColor(String name) {
		return context.getResources().getColor(id(name, "color"));
	}

	public String getString(String name) {
		return context.getString(id(name, "string"));
	}

	public Drawable getDrawable(String name) {
		return context.getResources().getDrawable(id(name, "drawable"));
	}

	public View inflateLayout(Context context, String name) {
		return LayoutInflater.from(context).inflate(id(name, "layout"), null);
	}
}
